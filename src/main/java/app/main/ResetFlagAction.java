package app.main;

import io.reactivex.functions.Action;

public final class ResetFlagAction implements Action {

    public static final ResetFlagAction INSTANCE;

    /**
     * Sets ProfileViewModel.loadingMore back to false; the single shared INSTANCE serves every
     * caller.
     */
    @Override
    public final void run() {
        ProfileViewModel.loadingMore.set(false);
    }

    static {
        INSTANCE = new ResetFlagAction();
    }
}
