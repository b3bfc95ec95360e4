package app.download4;

import java.io.IOException;

/**
 * Interface for writable data sinks
 */
public interface WritableSink {

    /**
     *
     * Marker interface
     *
     */
    interface SinkMarker {
    }

    /**
     * In ParcelFileSink this flushes the buffer, then fsyncs the descriptor.
     */
    void sync2() throws IOException;

    void writeBytes(byte[] bytes, int index, int length) throws IOException;

    void close();
}
