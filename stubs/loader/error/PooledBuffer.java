/* Stand-in for the accessory SDK's pooled buffer: the bytes and the length in use. */
package loader.error;

public final class PooledBuffer {

    public final byte[] data;
    public int size;

    public PooledBuffer(byte[] data, int size) {
        this.data = data;
        this.size = size;
    }
}
