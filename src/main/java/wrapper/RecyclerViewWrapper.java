package wrapper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list a touch effect is attached to.
 */
public final class RecyclerViewWrapper {
    public final RecyclerView recyclerView;

    public RecyclerViewWrapper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
