package unnamed;

import java.util.Arrays;

/**
 * A buffer that aggregates chunk data.
 */
public final class ChunkBuffer {

  public byte[] data;

  public final int trackId;

  public int writeOffset;
  public boolean started;
  public boolean discarded;

  /**
   * @param trackId The track of the samples aggregated by this buffer.
   * @param initialCapacity The initial capacity of the buffer.
   */
  public ChunkBuffer(int trackId, int initialCapacity) {
    this.trackId = trackId;
    data = new byte[3 + initialCapacity];
    // The three-byte prefix ends with 0x01.
    data[2] = 0x01;
  }

  /** Resets the buffer so it can receive source samples. */
  public void reset() {
    started = false;
    discarded = false;
  }

  /** Starts loading from the beginning of the next sample. */
  public void start(int trackId) {
    Checks.checkState(!started);
    started = trackId == this.trackId;
    if (started) {
      writeOffset = 3;
      discarded = false;
    }
  }

  /**
   * Appends data to the buffer.
   *
   * @param data Array containing the data to be appended.
   * @param offset The offset to start reading data.
   * @param limit The maximum offset to read.
   */
  public void append(byte[] data, int offset, int limit) {
    if (!started) {
      return;
    }
    int readLength = limit - offset;
    if (this.data.length < writeOffset + readLength) {
      this.data = Arrays.copyOf(this.data, (writeOffset + readLength) * 2);
    }
    System.arraycopy(data, offset, this.data, writeOffset, readLength);
    writeOffset += readLength;
  }

  /**
   * Drops the given number of trailing bytes and ends the current sample.
   *
   * @param bufferedBytes The number of bytes to remove from the end of the buffer.
   * @return True if a sample was being loaded, false otherwise.
   */
  public boolean discardBytes(int bufferedBytes) {
    if (!started) {
      return false;
    }
    writeOffset -= bufferedBytes;
    started = false;
    discarded = true;
    return true;
  }
}
