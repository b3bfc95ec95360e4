package entity;

/**
 * Row of the BreakPointDirty table: the id of a breakpoint marked dirty.
 */
public final class BreakPointDirty {
    public final int id;

    public BreakPointDirty(int id) {
        this.id = id;
    }
}
