/*
 * Splits a byte stream that arrives in chunks of any size into frames and writes each frame to a
 * TrackOutput with a timestamp. Each frame starts with a 4-byte sync word that AdtsUtil
 * recognises. consume runs a three-state loop: scan for the sync word, collect an 18-byte header
 * into adtsScratch, then copy the frame body. The header bytes are also written as sample data, so
 * each sample is exactly frameSize bytes counted from the sync word. createTracks must run before
 * consume, because output is set only there.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Parses a continuous elementary stream and extracts individual frames.
 */
public final class AdtsReader implements ElementaryStreamReader {

    /**
     * States of the consume loop, which cycles from finding to header to sample and back to
     * finding.
     */
    private static final int STATE_FINDING_SAMPLE = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;
    public final String language;
    /**
     * Holds the 18 header bytes of the current frame; findNextSample fills the first 4 with the
     * sync word.
     */
    public final ParsableByteArray adtsScratch;

    public String                trackId;
    public TrackOutput           output;
    public int                   state;
    /**
     * Bytes of the current frame gathered so far, counted from the sync word; it is not reset
     * between header and body, so the body read stops once it reaches frameSize.
     */
    public int                   bytesRead;

    // Used to find the header.
    public int              syncWord;

    // Used when parsing the header.
    public int              frameSize;

    // Used to access the output.
    public long             timeUs;
    /**
     * Added to timeUs after each frame, so frames within one packet get successive timestamps.
     */
    public long             frameDurationUs;
    /**
     * Set from the first parsed header only and kept for later frames; its sampleRate sets
     * frameDurationUs.
     */
    public Format           format;


    public AdtsReader(String language) {
        this.adtsScratch = new ParsableByteArray(
                new byte[18]);
        state = STATE_FINDING_SAMPLE;
        this.language = language;
    }

    @Override
    public void reset() {
        // Clearing syncWord keeps bytes seen before the reset from completing a sync word with
        // later input.
        state = STATE_FINDING_SAMPLE;
        bytesRead = 0;
        syncWord = 0;
    }

    @Override
    public void createTracks(MapTileRenderer extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        // A new id must be generated and checked before trackId and outputId are read.
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        trackId = idGenerator.trackId;
        idGenerator.checkInitialized();
        output = extractorOutput.getTile(idGenerator.outputId, 1);
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        // Restarts the running timestamp at each packet; later frames in the same packet are
        // stamped by adding frameDurationUs.
        timeUs = pesTimeUs;
    }

    @Override
    public void consume(ParsableByteArray data) {
        // A frame split across calls resumes in its saved state, with bytesRead kept.
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SAMPLE:
                    if (findNextSample(data)) {
                        state = STATE_READING_HEADER;
                    }
                    break;
                case STATE_READING_HEADER:
                    // bytesRead is already 4 here, so only bytes 4 to 17 come from the input.
                    if (continueRead(data, adtsScratch.data, 18)) {
                        parseHeader();
                        // Rewinds so all 18 header bytes, sync word included, open the sample.
                        adtsScratch.setPosition(0);
                        output.sampleData(adtsScratch, 18);
                        state = STATE_READING_SAMPLE;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    // Example: with frameSize 400, the 18 header bytes leave 382 body bytes, which
                    // may be taken across several chunks.
                    int bytesToRead = Math.min(data.bytesLeft(), this.frameSize - bytesRead);
                    output.sampleData(data, bytesToRead);
                    bytesRead += bytesToRead;
                    if (bytesRead == this.frameSize) {
                        // The size frameSize covers the header written earlier plus the body.
                        output.sampleMetadata(timeUs, 1, this.frameSize, 0, null);
                        timeUs += frameDurationUs;
                        state = STATE_FINDING_SAMPLE;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    /** Continues a read from the provided {@code source} into a given {@code target}. */
    private boolean continueRead(ParsableByteArray source, byte[] target, int targetLength) {
        // Copies only what the source holds, so a partial read returns false and resumes at
        // bytesRead on the next call.
        int bytesToRead = Math.min(source.bytesLeft(), targetLength - bytesRead);
        System.arraycopy(source.data, source.position, target, bytesRead, bytesToRead);
        source.position += bytesToRead;
        bytesRead += bytesToRead;
        return bytesRead == targetLength;
    }

    /** Locates the start of the next sample, searching from the current position. */
    private boolean findNextSample(ParsableByteArray pesBuffer) {
        while (pesBuffer.bytesLeft() > 0) {
            // Shifting each byte into the low end keeps the last four bytes read, so a sync word
            // split across chunks is still found.
            syncWord <<= 8;
            syncWord |= pesBuffer.readUnsignedByte();
            if (AdtsUtil.isAdtsSyncWord(syncWord)) {
                byte[] data = adtsScratch.data;
                data[0] = (byte) ((syncWord >> 24) & 0xFF);
                data[1] = (byte) ((syncWord >> 16) & 0xFF);
                data[2] = (byte) ((syncWord >> 8) & 0xFF);
                data[3] = (byte) (syncWord & 0xFF);
                bytesRead = 4;
                // Cleared so the matched bytes cannot take part in the next search.
                syncWord = 0;
                return true;
            }
        }
        return false;
    }

    private void parseHeader() {
        byte[] frame = adtsScratch.data;
        if (format == null) {
            format = AdtsUtil.parseAdtsFormat(frame, trackId, language, null);
            output.format(format);
        }
        frameSize = AdtsUtil.parseAdtsFrameSize(frame);

        // The header layout depends on the first byte of the frame.
        int objectType;
        // The first byte decides which header bits form objectType.
        switch (frame[0]) {
            case (byte) 0xFF:
                objectType = ((frame[4] & 0x07) << 4);
                objectType += (frame[7] & 0x3C) >> 2;
                break;
            case (byte) 0xFE:
                objectType = ((frame[5] & 0x01) << 6);
                objectType += (frame[4] & 0xFC) >> 2;
                break;
            case (byte) 0x1F:
                objectType = ((frame[5] & 0x07) << 4);
                objectType += (frame[6] & 0x3C) >> 2;
                break;
            default:
                objectType = ((frame[4] & 0x01) << 6);
                objectType += (frame[5] & 0xFC) >> 2;
                break;
        }

        // Example: objectType 31 at 48000 Hz gives 32 × 32 × 1000000 / 48000 = 21333 µs after
        // truncation.
        int sampleDuration = (int) ((objectType + 1) * 32 * 1000000L / format.sampleRate);
        frameDurationUs = sampleDuration;
    }
}
