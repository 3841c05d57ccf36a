/*
 * Stream extractor for sync-framed audio that keeps one payload reader and one 16384-byte buffer.
 * sniff skips leading tagged headers. It then needs four back-to-back frames starting with one of
 * two sync words, with the first found within 8192 bytes of the headers' end. init declares the
 * reader's tracks and a fixed seek map. read feeds each chunk of input to the reader, and seek
 * resets it so the next read restarts the timestamp.
 */
package unnamed;

import java.io.IOException;

public final class SyncFrameExtractor implements StreamExtractor {
    public static final int HEADER_TAG = ArrayUtil.packTag("");

    public final AdtsPayloadReader payloadReader;
    public final ParsableBuffer buffer;
    public final long timestampOffset;

    public boolean outputStarted;

    public SyncFrameExtractor() {
        // The offset is always 0, so the reader's time restarts at 0 on the first read and after
        // each seek.
        timestampOffset = 0L;
        payloadReader = new AdtsPayloadReader(null);
        buffer = new ParsableBuffer(16384);
    }

    @Override
    public boolean sniff(StreamInput input) throws IOException, InterruptedException {
        // Skip any tagged headers.
        ParsableBuffer scratch = new ParsableBuffer(10);
        int startPosition = 0;
        while (true) {
            // Each header is 10 bytes: a 3-byte tag, 3 skipped bytes and a syncsafe length; a
            // header with length 100 moves startPosition on by 110.
            input.peekFully(scratch.data, 0, 10, false);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != HEADER_TAG) {
                break;
            }
            scratch.skipBytes(3);
            int length = scratch.readSynchSafeInt();
            startPosition += 10 + length;
            input.advancePeekPosition(length, false);
        }
        // Peeking restarts from 0 and jumps to just past the headers, where frame scanning begins.
        input.peekPosition = 0;
        input.advancePeekPosition(startPosition, false);

        // Look for four consecutive sync frames, moving the start one byte on after each miss.
        int headerPosition = startPosition;
        while (true) {
            int syncFrames = 0;
            while (true) {
                input.peekFully(scratch.data, 0, 7, false);
                scratch.setPosition(0);
                int syncWord = scratch.readUnsignedShort();
                // On a miss the scan restarts one byte later, giving up once 8192 offsets past
                // startPosition have been tried, e.g. at headerPosition 8302 when startPosition is
                // 110.
                if (syncWord != 44096 && syncWord != 44097) {
                    input.peekPosition = 0;
                    headerPosition++;
                    if (headerPosition - startPosition >= 8192) {
                        return false;
                    }
                    input.advancePeekPosition(headerPosition, false);
                    break;
                }
                // The count is checked before the size lookup, so the fourth frame's size is never
                // read.
                if (++syncFrames >= 4) {
                    return true;
                }
                int frameSize = SyncFrameUtil.getFrameSize(scratch.data, syncWord);
                // An unreadable frame size ends sniffing with false at once instead of trying the
                // next offset.
                if (frameSize == -1) {
                    return false;
                }
                // The frame size includes the 7 bytes already peeked, so only the rest is skipped
                // to reach the next frame.
                input.advancePeekPosition(frameSize - 7, false);
            }
        }
    }

    @Override
    public void init(StreamOutput output) {
        payloadReader.createTracks(output, new TransportStreamReader.TrackIdSource(Integer.MIN_VALUE, 0, 1));
        output.endTracks();
        output.seekMap(new SeekTable.FixedTimeline(-9223372036854775807L, 0L));
    }

    @Override
    public void seek(long position, long timeUs) {
        // Clearing the flag makes the next read set the reader's time to the offset again.
        outputStarted = false;
        payloadReader.seek();
    }

    @Override
    public void release() {
        // Do nothing
    }

    @Override
    public int read(StreamInput input, SeekPosition unused) throws IOException,
            InterruptedException {
        // Reads at most one buffer's worth; the limit is then set to the bytes actually read so
        // the reader sees only new data, and 0 asks to be called again.
        int bytesRead = input.read(buffer.data, 0, 16384);
        if (bytesRead == -1) {
            return -1;
        }
        buffer.setPosition(0);
        buffer.setLimit(bytesRead);

        if (!outputStarted) {
            payloadReader.timeUs = timestampOffset;
            outputStarted = true;
        }

        payloadReader.consume(buffer);
        return 0;
    }
}
