package app.wear.widget;

/**
 * A view that shows the download state bound to it by LoaderHelper.bindView.
 */
public interface BinderStateListener {
    void bindState(IdProvider state);
}
