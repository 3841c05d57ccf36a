/*
 * Buffers sample bytes in a chain of fixed-size chunks from a BufferAllocator and records
 * per-sample metadata in a SampleInfoQueue. Writers call appendFromInput or appendFromBuffer to
 * add bytes, then call commitSample to mark the last size bytes as one sample. Readers call
 * readBytes or trySeekTo, which free the chunks they have passed. An AtomicInteger state guards
 * writes: while the queue is disabled, input is skipped rather than stored. If the queue is
 * disabled during a write, the writer clears it when it releases the lock.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgw;

import java.io.EOFException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class SampleQueue {
    public final ParsableBuffer scratch;
    public zzgw upstreamFormat;
    public FormatChangeListener listener;
    public final SampleExtras bufferQueue;
    /**
     * Counts the bytes appended since the last clear. commitSample derives each sample's start
     * offset from it.
     */
    public long totalBytesWritten;
    /**
     * Write position inside the current write chunk. When it equals allocationLength, the chunk is
     * full and prepareWrite must allocate the next one.
     */
    public int allocationOffset;
    /**
     * The node currently being filled. readHead is the oldest node that still holds unread data.
     */
    public BufferNode writeHead;
    public final int allocationLength;
    public final BufferAllocator allocator;
    public final SampleInfoQueue infoQueue;
    public BufferNode readHead;
    public final AtomicInteger state;

    public SampleQueue(BufferAllocator allocator) {
        this.allocator = allocator;
        int chunkLength = allocator.chunkLength;
        this.allocationLength = chunkLength;
        // Starting at the full chunk length makes the first prepareWrite allocate a chunk for the
        // initial node.
        this.allocationOffset = chunkLength;
        this.infoQueue = new SampleInfoQueue();
        this.bufferQueue = new SampleExtras();
        this.scratch = new ParsableBuffer(32);
        this.state = new AtomicInteger();
        this.readHead = new BufferNode(0L, chunkLength);
        BufferNode head = this.readHead;
        // Both heads start on the same empty node at position 0.
        this.writeHead = head;
    }

    public final void reset(boolean enable) {
        // State 0 accepts writes, 1 is writing, 2 is disabled.
        int newState;
        if (enable) {
            newState = 0;
        } else {
            newState = 2;
        }

        // getAndSet makes the switch atomic with respect to a writer's tryAcquireWriteLock and
        // releaseWriteLock.
        int previousState = this.state.getAndSet(newState);
        this.clearQueue();
        SampleInfoQueue info = this.infoQueue;
        // Long.MIN_VALUE means no timestamp has been queued or discarded yet, so any real
        // timestamp compares greater.
        info.largestDiscardedTimestampUs = -9223372036854775808L;
        info.largestQueuedTimestampUs = -9223372036854775808L;
        // The upstream zzgw value is dropped only when leaving state 2. A reset from state 0 or 1
        // keeps it.
        if (previousState == 2) {
            this.upstreamFormat = null;
        }
    }

    public final long getLargestQueuedTimestampUs() {
        return this.infoQueue.getLargestQueuedTimestampUs();
    }

    public final void clearQueue() {
        SampleInfoQueue info = this.infoQueue;
        info.length = 0;
        info.absoluteStartIndex = 0;
        info.relativeStartIndex = 0;
        info.readPosition = 0;
        info.upstreamKeyframeRequired = true;
        // The read node holds a chunk only after prepareWrite has initialized it; until then there
        // is nothing to release.
        if (this.readHead.initialized) {
            BufferNode write = this.writeHead;
            BufferNode node = this.readHead;
            int extraChunk = write.initialized ? 1 : 0;
            long writeStart = write.startPosition;
            long readStart = node.startPosition;
            int chunkLength = this.allocationLength;
            // Counts the full chunks between the read and write nodes, plus the write node's own
            // chunk if it has one. For example, with 100-byte chunks, readStart 0, writeStart 200
            // and an initialized write node, 200/100+1 = 3 chunks are released.
            BufferChunk[] chunks = new BufferChunk[(int) (writeStart - readStart) / chunkLength + extraChunk];

            for (int index = 0; index < chunks.length; ++index) {
                chunks[index] = node.chunk;
                node = node.advance();
            }

            this.allocator.releaseAll(chunks);
        }

        // Both heads point to one fresh node at position 0, and allocationOffset is set to full,
        // so the next write allocates a chunk just as after construction.
        BufferNode emptyNode = new BufferNode(0L, this.allocationLength);
        this.readHead = emptyNode;
        this.writeHead = emptyNode;
        this.totalBytesWritten = 0L;
        this.allocationOffset = this.allocationLength;
        this.allocator.trim();
    }

    public final zzgw getUpstreamFormat() {
        return this.infoQueue.getUpstreamFormat();
    }

    public final boolean tryAcquireWriteLock() {
        // Succeeds only from state 0. A disabled queue (2) or a write already in progress (1)
        // makes the caller skip its data.
        return this.state.compareAndSet(0, 1);
    }

    public final void releaseWriteLock() {
        // Fails when invalidate or reset changed the state during the write. The bytes just
        // written are then discarded by clearing the queue.
        if (!this.state.compareAndSet(1, 0)) {
            this.clearQueue();
        }
    }

    public final void invalidate() {
        int previousState = this.state.getAndSet(2);
        // If a write was in progress (state 1), that writer's releaseWriteLock does the clearing
        // when its compareAndSet fails.
        if (previousState == 0) {
            this.clearQueue();
        }
    }

    public final void discardDownstreamTo(long position) {
        while (true) {
            BufferNode node = this.readHead;
            // Frees every chunk that ends at or before position. For example, with 100-byte chunks
            // and position 250, nodes 0-100 and 100-200 are released and the loop stops at node
            // 200-300.
            if (position < node.endPosition) {
                return;
            }

            BufferAllocator allocator = this.allocator;
            allocator.release(node.chunk);
            this.readHead = this.readHead.advance();
        }
    }

    public final void setFormat(zzgw format) {
        boolean changed = this.infoQueue.setUpstreamFormat(format);
        FormatChangeListener listener = this.listener;
        // The listener is told only when the infoQueue reports a change. The callback is posted to
        // the ExtractorPeriod's handler rather than run on this thread.
        if (listener != null && changed) {
            ((ExtractorPeriod) listener).handler.post(((ExtractorPeriod) listener).formatChangedRunnable);
        }
    }

    public final int appendFromInput(InputSource input, int length) throws IOException, InterruptedException {
        // Without the write lock, the bytes are still consumed from the input so the stream stays
        // in step, but they are not stored.
        if (!this.tryAcquireWriteLock()) {
            DefaultInputSource source = (DefaultInputSource) input;
            int skipped = source.skipFromPeek(length);
            // Peeked bytes are skipped first. Only when none are available is data read into the
            // shared skip buffer, capped at that buffer's length.
            if (skipped == 0) {
                byte[] skipBuffer = DefaultInputSource.SKIP_BUFFER;
                skipped = source.readFromSource(skipBuffer, 0, Math.min(length, skipBuffer.length), 0, true);
            }

            source.commitRead(skipped);
            // A result of -1 from the read means the input ended, which is reported as
            // EOFException.
            if (skipped == -1) {
                throw new EOFException();
            } else {
                return skipped;
            }
        } else {
            try {
                // Limits the read to what fits in the current chunk, allocating a new chunk if it
                // is full, so one call may read fewer than length bytes. For example, with 30
                // bytes left in the chunk and length 50, at most 30 bytes are read.
                length = this.prepareWrite(length);
                BufferNode node = this.writeHead;
                BufferChunk chunk = node.chunk;
                byte[] data = chunk.data;
                int writeOffset = this.allocationOffset;
                // chunk.offset is where the chunk starts inside its data array, so the array index
                // is that offset plus the position within the chunk.
                writeOffset += chunk.offset;
                DefaultInputSource source = (DefaultInputSource) input;
                int bytesRead = source.readFromPeek(data, writeOffset, length);
                if (bytesRead == 0) {
                    bytesRead = source.readFromSource(data, writeOffset, length, 0, true);
                }

                source.commitRead(bytesRead);
                if (bytesRead == -1) {
                    throw new EOFException();
                }

                this.allocationOffset = this.allocationOffset + bytesRead;
                long bytesWritten = (long) bytesRead;
                this.totalBytesWritten += bytesWritten;
                return bytesRead;
            } finally {
                // Releasing in finally keeps an EOFException or IOException from leaving the state
                // stuck at 1.
                this.releaseWriteLock();
            }
        }
    }

    public final void appendFromBuffer(ParsableBuffer buffer, int length) {
        if (!this.tryAcquireWriteLock()) {
            // When the queue is disabled or busy, the bytes are skipped by moving the buffer
            // position past them.
            buffer.setPosition(buffer.position + length);
        } else {
            // Unlike appendFromInput, this loops until all length bytes are written, spanning as
            // many chunks as needed.
            while (length > 0) {
                int chunkBytes = this.prepareWrite(length);
                BufferNode node = this.writeHead;
                BufferChunk chunk = node.chunk;
                byte[] data = chunk.data;
                int writeOffset = this.allocationOffset;
                writeOffset += chunk.offset;
                buffer.readBytes(data, writeOffset, chunkBytes);
                length -= chunkBytes;
                this.allocationOffset = this.allocationOffset + chunkBytes;
                long bytesWritten = (long) chunkBytes;
                this.totalBytesWritten += bytesWritten;
            }

            this.releaseWriteLock();
        }
    }

    public final void commitSample(long timeUs, int flags, int size, EncryptionData encryptionData) {
        if (!this.tryAcquireWriteLock()) {
            // Without the lock, only the timestamp is recorded in the infoQueue and no sample is
            // added.
            this.infoQueue.commitSampleTimestamp(timeUs);
        } else {
            try {
                // The sample is the last size bytes appended. For example, after 1000 bytes
                // written, a 200-byte sample starts at offset 800.
                long offset = this.totalBytesWritten - size;
                this.infoQueue.commitSample(timeUs, flags, offset, size, encryptionData);
            } finally {
                this.releaseWriteLock();
            }
        }
    }

    public final boolean trySeekTo(long timeUs, boolean allowBeyondBuffer) {
        // advanceTo returns -1 when no sample matches. Otherwise it returns the byte position
        // where reading resumes, and the chunks before that position are freed.
        long position = this.infoQueue.advanceTo(timeUs, allowBeyondBuffer);
        boolean found;
        if (position == -1L) {
            found = false;
        } else {
            this.discardDownstreamTo(position);
            found = true;
        }

        return found;
    }

    public final void readBytes(long position, byte[] target, int length) {
        // Chunks that lie wholly before position are released first, so readHead holds the first
        // byte to copy.
        this.discardDownstreamTo(position);
        int bytesRead = 0;

        while (bytesRead < length) {
            int positionInChunk = (int) (position - this.readHead.startPosition);
            // Copies at most the rest of the current chunk. For example, with 100-byte chunks,
            // readHead at 100 and position 150, 50 bytes come from this chunk before moving on.
            int toCopy = Math.min(length - bytesRead, this.allocationLength - positionInChunk);
            BufferNode node = this.readHead;
            BufferChunk chunk = node.chunk;
            byte[] data = chunk.data;
            int chunkOffset = chunk.offset;
            System.arraycopy(data, positionInChunk + chunkOffset, target, bytesRead, toCopy);
            position += toCopy;
            bytesRead += toCopy;
            // A chunk is returned to the allocator as soon as reading reaches its end.
            if (position == this.readHead.endPosition) {
                BufferAllocator allocator = this.allocator;
                allocator.release(chunk);
                this.readHead = this.readHead.advance();
            }
        }

    }

    public final int prepareWrite(int length) {
        int offset = this.allocationOffset;
        BufferNode node;
        // A full current chunk, or the initial state, means a new chunk must be allocated.
        if (offset == this.allocationLength) {
            this.allocationOffset = 0;
            node = this.writeHead;
            // An uninitialized write node, just constructed or cleared, takes the chunk itself.
            // Otherwise writing moves on to the next node created by the previous allocation.
            if (node.initialized) {
                this.writeHead = node.next;
            }

            node = this.writeHead;
            BufferAllocator allocator = this.allocator;
            BufferChunk chunk = allocator.allocate();
            // The new next node starts where this node ends, so positions stay contiguous along
            // the chain.
            BufferNode nextNode = new BufferNode(this.writeHead.endPosition, this.allocationLength);
            node.chunk = chunk;
            node.next = nextNode;
            node.initialized = true;
        }

        // Returns how many bytes fit in the current chunk, never more than length.
        return Math.min(length, this.allocationLength - this.allocationOffset);
    }
}
