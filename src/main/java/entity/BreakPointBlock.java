package entity;

/**
 * Row of the BreakPointBlock table: one block of the download with id hostId.
 */
public final class BreakPointBlock {
    public final int hostId;
    public final int blockIndex;
    public final long startOffset;
    public final long contentLength;
    public final long contentOffset;

    public BreakPointBlock(int hostId, int blockIndex, long startOffset, long contentLength, long contentOffset) {
        this.hostId = hostId;
        this.blockIndex = blockIndex;
        this.startOffset = startOffset;
        this.contentLength = contentLength;
        this.contentOffset = contentOffset;
    }
}
