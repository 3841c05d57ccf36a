/*
 * Parses an MPEG-4 LOAS/LATM audio elementary stream carried in transport-stream PES packets and
 * emits raw AAC frames to one audio track. consume runs a byte-driven state machine: it finds the
 * sync bytes, reads the 13-bit frame length, gathers the whole frame into sampleBuffer, which
 * shares its array with bitArray, and then parses that frame bit by bit. A StreamMuxConfig inside
 * a frame sets the track Format and the frame duration, and later frames may reuse it.
 * createTracks must run before data is consumed, and packetStarted supplies each packet's base
 * timestamp.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;

import java.util.Collections;

public final class LatmReader implements ElementaryStreamReader {
    /**
     * Bit-level reader over the same array as sampleBuffer, so bytes gathered in state 3 are
     * parsed without copying. Both are re-pointed together when the array grows.
     */
    public final ParsableBitArray bitArray;
    /**
     * Timestamp for the next emitted frame. It is set from each PES header and then advanced by
     * frameDurationUs for every frame emitted.
     */
    public long timeUs;
    public int numSubframes;
    public final ParsableByteArray sampleBuffer;
    public final String language;
    public String formatId;
    public TrackOutput output;
    /**
     * Parser state: 0 seeks a 0x56 byte, 1 checks the next byte's top three bits, 2 reads the rest
     * of the length, and 3 gathers and parses the frame.
     */
    public int state;

    /**
     * Number of bytes of the current frame already copied. It is kept across consume calls, so a
     * frame may span several PES payloads.
     */
    public int bufferOffset;
    /**
     * Second sync byte; its low five bits are the high bits of frameLength.
     */
    public int syncHeader;

    public int frameLength;

    /**
     * Duration of one 1024-sample AAC frame in microseconds. It stays 0 until a config sets the
     * format.
     */
    public long frameDurationUs;
    public Format format;

    /**
     * These values come from the most recent StreamMuxConfig and are kept so that frames with
     * useSameStreamMux set can reuse them.
     */
    public int frameLengthType;
    public int audioMuxVersionA;


    public int channelCount;
    public int sampleRate;
    //流中是否带有 otherData 字段
    public boolean otherDataPresent;
    public long otherDataLength;

    /**
     * True once a StreamMuxConfig has been parsed since creation or the last seek. Until then,
     * frames that reuse a config are dropped.
     */
    public boolean seenConfig;

    /**
     * Starts with a 1024-byte buffer, which state 2 enlarges when a frame is longer.
     */
    public LatmReader(@Nullable String language) {
        this.language = language;
        sampleBuffer = new ParsableByteArray(1024);
        bitArray = new ParsableBitArray(sampleBuffer.data);
    }

    // 先读2位得到字节数，再读取相应长度的值
    public static long readVarBits(ParsableBitArray bitArray) {
        // The 2-bit prefix n selects n+1 bytes of value: a prefix of 1 reads 16 bits, and a prefix
        // of 3 reads 32 bits.
        return bitArray.readBits(((bitArray.readBits(2) + 1) * 8));
    }

    @Override
    public void seek() {
        // Clearing seenConfig makes frames after a seek be dropped until a new StreamMuxConfig is
        // read.
        state = 0;
        seenConfig = false;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        idGenerator.maybeThrowUninitializedError();
        // Registers a single audio track (type 1) and keeps its format id for the Format built
        // from the first config.
        TrackOutput externalExtractor = extractorOutput.track(idGenerator.trackId, 1);
        this.output = externalExtractor;
        idGenerator.maybeThrowUninitializedError();
        this.formatId = idGenerator.formatId;

    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        // Only the PES timestamp is recorded here. Later frames in the same packet get times
        // extrapolated by adding frameDurationUs.
        this.timeUs = pesTimeUs;
    }

    @Override
    public void consume(ParsableByteArray data) throws ParserException {
        // Progress lives in state and bufferOffset, so a frame split across PES payloads resumes
        // on the next call.
        while (data.bytesLeft() > 0) {
            switch (state) {
                case 0: {
                    // Together with the top three bits checked in state 1, this byte forms the
                    // 11-bit LOAS sync word 0x2B7.
                    if (data.readUnsignedByte() == 0x56 /* 0x56 对应86 LATM Audio Syncword */) {
                        state = 1;
                    }
                }
                break;
                case 1: {
                    // 0xe0的二进制值是11100000 如果&224不等于224 验证失败，
                    // 该字节不是新的0x56时，指定下一个状态为0
                    int i = data.readUnsignedByte();
                    if ((i & 0xe0) == 0xe0) {
                        syncHeader = i;
                        state = 2;
                    } else if (i != 0x56) {
                        state = 0;
                    }
                }
                break;
                case 2: {
                    //13 位帧长度
                    frameLength = ((syncHeader & ~0xe0) << 8) | data.readUnsignedByte();

                    // The 13-bit length joins the low five sync bits with this byte; for example,
                    // 0xE1 followed by 0x20 gives 0x120 = 288 bytes. A longer frame gets a new
                    // array, and bitArray is re-pointed so the two still share storage.
                    if (frameLength > sampleBuffer.data.length) {
                        ParsableByteArray sampleBuffer = this.sampleBuffer;
                        byte[] bytes = sampleBuffer.data;
                        if (bytes.length < frameLength) {
                            bytes = new byte[frameLength];
                        }
                        sampleBuffer.reset(bytes, frameLength);
                        bitArray.reset(this.sampleBuffer.data);
                    }
                    bufferOffset = 0;
                    state = 3;
                }
                break;
                case 3: {
                    // Takes only what this payload holds and what the frame still needs. For
                    // example, with 288 bytes needed, 100 already copied and 500 available, 188
                    // bytes are taken and the rest feeds the next sync search.
                    int bytesToRead = Math.min(data.bytesLeft(),
                            frameLength - bufferOffset);
                    data.readBytes(bitArray.data, bufferOffset, bytesToRead);

                    bufferOffset += bytesToRead;
                    if (bufferOffset == frameLength) {
                        // The frame is complete, so parsing starts from bit 0 of the shared array.
                        bitArray.setPosition(0);
                        // isParseSuccess stays false when the frame reuses an earlier
                        // StreamMuxConfig; seenConfig then decides whether the payload can still
                        // be emitted.
                        boolean isParseSuccess;
                        {
                            byte[] initData;
                            // useSameStreamMux 为1时沿用之前读到的 StreamMuxConfig
                            if (bitArray.readBit()) {
                                isParseSuccess = false;
                            } else {
                                seenConfig = true;
                                // audioMuxVersion
                                int audioMuxVersion = bitArray.readBits(1);
                                // audioMuxVersionA
                                audioMuxVersionA = audioMuxVersion == 1 ? bitArray.readBits(1) : 0;
                                if (audioMuxVersionA != 0) {
                                    throw new ParserException();
                                } else {
                                    // Version 1 carries an extra variable-length value at this
                                    // point, which is read only to advance the position.
                                    if (audioMuxVersion == 1) {
                                        readVarBits(bitArray);
                                    }
                                    // allStreamsSameTimeFraming must be set, or the frame is
                                    // rejected.
                                    if (!bitArray.readBit()) {
                                        throw new ParserException();
                                    } else {
                                        //subframes
                                        numSubframes = bitArray.readBits(6);

                                        // 仅支持单个 program 和单个 layer
                                        int programCount = bitArray.readBits(4);
                                        int layerCount = bitArray.readBits(3);
                                        if ((programCount != 0) || (layerCount != 0)) {
                                            throw new ParserException();
                                        } else {
                                            if (audioMuxVersion == 0) {
                                                // In version 0, the AudioSpecificConfig is parsed
                                                // once to learn its bit length and audio parameters.
                                                // It is then reread from the saved position as raw
                                                // bytes for the codec initialization data; for
                                                // example, 13 bits become 2 bytes, with the last
                                                // byte padded.
                                                int startPosition = bitArray.getPosition();
                                                int bitsRead = parseAudioSpecificConfig(bitArray);
                                                bitArray.setPosition(startPosition);
                                                initData = new byte[(bitsRead + 7) / 8];
                                                bitArray.readBits(initData, 0, bitsRead);

                                                Format format = Format.createAudioSampleFormat(formatId, "audio/mp4a-latm", null, -1, -1,
                                                        channelCount, sampleRate, Collections.singletonList(initData), null, 0, language);
                                                // The format and the duration change only when the
                                                // config differs, so repeated configs do not resend
                                                // the format. At 48000 Hz the duration is 1024000000
                                                // / 48000 = 21333 us.
                                                if (!format.equals(this.format)) {
                                                    this.format = format;
                                                    this.frameDurationUs = 1024000000L / format.sampleRate;
                                                    output.format(format);
                                                }
                                            } else {
                                                // audioMuxLengthBytes
                                                int ascLen = (int) readVarBits(bitArray);
                                                // Version 1 prefixes the config with its length in
                                                // bits, so the bits the parser did not consume are
                                                // skipped. sampleRate and channelCount are updated
                                                // here, but no Format is built.
                                                int bitsRead = parseAudioSpecificConfig(bitArray);
                                                bitArray.skipBits(ascLen - bitsRead);
                                            }
                                            // Each frameLengthType is followed by a fixed-width
                                            // field, which is skipped. Type 2 has no branch and
                                            // raises IllegalStateException, and only type 0 passes
                                            // the later payload checks.
                                            frameLengthType = bitArray.readBits(3);
                                            switch (frameLengthType) {
                                                case 0:
                                                    bitArray.skipBits(8);
                                                    break;
                                                case 1:
                                                    bitArray.skipBits(9);
                                                    break;
                                                case 3:
                                                case 4:
                                                case 5:
                                                    bitArray.skipBits(6);
                                                    break;
                                                case 6:
                                                case 7:
                                                    bitArray.skipBits(1);
                                                    break;
                                                default:
                                                    throw new IllegalStateException();
                                            }

                                            // otherDataLength is reset for every config, so a
                                            // config without otherData clears the previous length.
                                            this.otherDataPresent = bitArray.readBit();
                                            this.otherDataLength = 0L;
                                            if (otherDataPresent) {
                                                if (audioMuxVersion == 1) {
                                                    otherDataLength = readVarBits(bitArray);
                                                } else {
                                                    boolean rh;
                                                    // Version 0 stores the length in 9-bit groups, each
                                                    // an escape bit plus a byte, accumulated big-endian.
                                                    // For example, an escape of 1 with 0x01, then an
                                                    // escape of 0 with 0x10, gives 0x0110 = 272 bits.
                                                    do {
                                                        rh = bitArray.readBit();
                                                        otherDataLength = (otherDataLength << 8) + (long) bitArray.readBits(8);
                                                    } while (rh);
                                                }
                                            }
                                            // When the crcCheckPresent bit is set, it is followed
                                            // by an 8-bit checksum, which is skipped rather than
                                            // verified.
                                            if (bitArray.readBit()) {
                                                bitArray.skipBits(8);
                                            }
                                            isParseSuccess = true;

                                        }
                                    }
                                }
                            }
                            // This point is reached after a new config and after a reused one. The
                            // checks below read the stored fields, so they also apply to frames
                            // that reuse a config.
                            if (!isParseSuccess && !seenConfig) {
                                // 尚未读到 StreamMuxConfig，丢弃该帧
                            } else {
                                // audioMuxVersionA 必须为0
                                if (audioMuxVersionA != 0) {
                                    throw new ParserException();
                                } else if (numSubframes != 0) {
                                    // More than one AAC frame per LATM frame is not supported.
                                    throw new ParserException();
                                } else if (frameLengthType != 0) {
                                    throw new ParserException();
                                } else {
                                    // PayloadLengthInfo
                                    int muxSlotLengthBytes = 0;
                                    int tmp;
                                    // Each length byte of 255 means another length byte follows;
                                    // for example, 255 then 10 gives 265 payload bytes.
                                    do {
                                        tmp = bitArray.readBits(8);
                                        muxSlotLengthBytes += tmp;
                                    } while (tmp == 255);

                                    // PayloadMux
                                    int bitPosition = bitArray.getPosition();
                                    // Rejects a payload that would run past the end of the frame.
                                    // Both sides are widened to long, so the products cannot
                                    // overflow an int.
                                    if (bitPosition + muxSlotLengthBytes * 8L > frameLength * 8L) {
                                        throw new ParserException();
                                    }
                                    // sampleBuffer shares bitArray's array, so a byte-aligned
                                    // payload is read in place from its byte offset. An unaligned
                                    // payload is first shifted to the start of the array.
                                    if ((bitPosition & 7) == 0) {
                                        // Optimized case for byte-aligned payload data.
                                        sampleBuffer.setPosition(bitPosition >> 3);
                                    } else {
                                        // Not byte-aligned. We'll need to copy the payload.
                                        bitArray.readBits(sampleBuffer.data, 0, muxSlotLengthBytes * 8);
                                        sampleBuffer.setPosition(0);
                                    }
                                    output.sampleData(sampleBuffer, muxSlotLengthBytes);
                                    // Flag 1 marks each AAC frame as a key frame, and the whole
                                    // payload is written as one sample at timeUs.
                                    output.sampleMetadata(timeUs, 1, muxSlotLengthBytes, 0, null);
                                    //时间戳累加1帧持续时间
                                    timeUs += frameDurationUs;
                                    // OtherData
                                    if (otherDataPresent) {
                                        bitArray.skipBits((int) otherDataLength);
                                    }
                                }
                            }
                        }
                        // Returns to the sync search whether the frame was emitted or dropped.
                        state = 0;
                    }
                }
                break;
                default: {
                    throw new IllegalStateException();
                }
            }
        }
    }

    public final int parseAudioSpecificConfig(ParsableBitArray data) throws ParserException {
        // Counts the bits consumed by the AAC config parser from the drop in bitsLeft. It also
        // stores the parsed sample rate and channel count, which the caller uses to build a
        // Format.
        int startOffset = data.bitsLeft();
        Pair<Integer, Integer> audioSpecificConfig = CodecSpecificDataUtil.parseAacAudioSpecificConfig(data, true);
        sampleRate = audioSpecificConfig.first;
        channelCount = audioSpecificConfig.second;
        return startOffset - data.bitsLeft();
    }
}
