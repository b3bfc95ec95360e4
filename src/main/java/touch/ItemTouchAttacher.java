/*
 * Gives a list's rows a pressed look while a finger rests on them. The constructor registers the
 * listener on the wrapped RecyclerView. A down event marks the child under the finger as pressed
 * and keeps it in pressedView, and an up, a cancel or a move during a drag clears it again. The
 * listener never intercepts, so the list and its rows still handle the gesture.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import wrapper.RecyclerViewWrapper;

/**
 * Shows the row under the finger as pressed until the touch ends; it attaches itself to the list.
 */
public final class ItemTouchAttacher implements RecyclerView.OnItemTouchListener {
    public final RecyclerViewWrapper wrapper;
    /**
     * Null while no row is pressed; it holds only the row found at the last ACTION_DOWN.
     */
    public View pressedView;

    public ItemTouchAttacher(RecyclerViewWrapper wrapper) {
        this.wrapper = wrapper;
        wrapper.recyclerView.addOnItemTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // findChildViewUnder returns null when the touch lands outside every row, so
                // nothing is pressed in that case.
                pressedView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (pressedView != null) {
                    pressedView.setPressed(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A scroll takes the touch away from the row.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A move without dragging keeps the press; while dragging, control falls
                    // through to the up and cancel case and the press is cleared.
                    break;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedView != null) {
                    pressedView.setPressed(false);
                    pressedView = null;
                }
                break;
            default:
                break;
        }
        // Returning false leaves every event to the RecyclerView and its rows.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
