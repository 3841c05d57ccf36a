/*
 * Contract for stream readers: sniff probes the input, init binds an output, and read takes a
 * PositionHolder through which it can report a seek position.
 */
package unnamed;

import java.io.IOException;

public interface Extractor {

    boolean sniff(ExtractorInput input) throws IOException, InterruptedException;
    void init(ExtractorOutput output);
    int read(ExtractorInput input, PositionHolder seekPositionHolder)
            throws IOException, InterruptedException;
    void seek(long position, long timeUs);

    void release();

}
