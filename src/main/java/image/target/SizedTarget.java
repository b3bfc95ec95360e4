package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * A base target that always asks for the original size of the resource.
 */
public abstract class SizedTarget<T> implements Target<T> {

    public final int targetWidth;
    public final int targetHeight;

    /**
     * Stored only through setRequest and read back through getRequest; null until set.
     */
    public Request request;


    /**
     * Both dimensions are fixed at Integer.MIN_VALUE, so construction throws unless Util accepts
     * that pair as valid.
     */
    public SizedTarget() {
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
                    + " but given width: -2147483648 and height: -2147483648");
        }
        this.targetWidth = Integer.MIN_VALUE;
        this.targetHeight = Integer.MIN_VALUE;
    }

    @Override
    public void onDestroy() { }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final Request getRequest() {
        return request;
    }

    @Override
    public final void removeCallback(SizeReadyCallback cb) {
        // Do nothing, we don't retain a reference to our SizeReadyCallback.
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    /**
     * Answers at once on the caller's thread with the fixed size.
     */
    @Override
    public final void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(targetWidth, targetHeight);
    }
}
