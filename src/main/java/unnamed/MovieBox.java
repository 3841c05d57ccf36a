/*
 * Represents a box of type moov that records where its content lies instead of reading it. parse
 * notes whether the header had 16 bytes left and hands off to parseContent. parseContent stores
 * the channel, the reader, and the content's start and end positions.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class MovieBox extends BaseBox implements Box {

    public String type = "moov";
    public boolean sizeIs16;


    @Override
    public final String getType() {
        return type;
    }

    @Override
    public final void setContainer(BoxContainer container) {

    }

    @Override
    public final void parse(ByteBufferChannel byteBufferChannel, ByteBuffer header, long position, BoxReader boxReader) {
        byteBufferChannel.getPosition();
        sizeIs16 = header.remaining() == 16;
        parseContent(byteBufferChannel, position, boxReader);
    }

    @Override
    public final void parseContent(ByteBufferChannel byteBufferChannel, long size, BoxReader boxReader) {
        channel = byteBufferChannel;
        // contentStart is taken before the skip. For example, at position 40 with a size of 100,
        // contentStart is 40 and contentEnd is 140.
        contentStart = byteBufferChannel.getPosition();

        // Skip over the content and remember where it ends.
        byteBufferChannel.setPosition(byteBufferChannel.getPosition() + size);
        contentEnd = byteBufferChannel.getPosition();
        reader = boxReader;
    }

}
