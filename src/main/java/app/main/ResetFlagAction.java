package app.main;

import rxfunc.Task;

public final class ResetFlagAction implements Task {

    public static final ResetFlagAction INSTANCE;

    /**
     * Sets ProfileViewModel.resetRunning back to false; the single shared INSTANCE serves every
     * caller.
     */
    @Override
    public final void run() {
        ProfileViewModel.resetRunning.set(false);
    }

    static {
        INSTANCE = new ResetFlagAction();
    }
}
