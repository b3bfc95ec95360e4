package entity;

/**
 * Row of the BreakPointFile table: the file name kept for a url.
 */
public final class BreakPointFile {
    public final String url;
    public final String fileName;

    public BreakPointFile(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }
}
