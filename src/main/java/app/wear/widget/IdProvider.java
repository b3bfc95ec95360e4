package app.wear.widget;

/**
 * A view state that names the task it shows.
 */
public interface IdProvider {
    long getTaskId();

    default long getId() {
        return getTaskId();
    }
}
