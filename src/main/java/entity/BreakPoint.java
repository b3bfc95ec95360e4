/*
 * An immutable record of one BreakPoint row: every column is final and set once in the
 * constructor, so a changed breakpoint needs a new object.
 */
package entity;

/**
 * Row of the BreakPoint table: one download's saved breakpoint.
 */
public final class BreakPoint {
    public final int id;
    public final String url;
    public final String etag;
    public final String parentPath;
    public final String fileName;
    public final boolean onlyParentPath;
    public final boolean chunked;

    /**
     * Each argument is stored as given, and no column is checked for null or for its range.
     */
    public BreakPoint(int id, String url, String etag, String parentPath, String fileName, boolean onlyParentPath, boolean chunked) {
        this.id = id;
        this.url = url;
        this.etag = etag;
        this.parentPath = parentPath;
        this.fileName = fileName;
        this.onlyParentPath = onlyParentPath;
        this.chunked = chunked;
    }
}
