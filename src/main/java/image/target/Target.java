package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

/**
 * A target that receives a loaded resource and the drawables shown around the load.
 *
 * @param <R> The type of resource wrapped by this Target (such as a {@link android.graphics.Bitmap}/
 * {@link android.graphics.drawable.Drawable}).
 */
public interface Target<R> extends com.bumptech.glide.request.target.Target<R> {

    /**
     * The request stored here is the one getRequest must return.
     */
    void setRequest(Request request);

    /**
     * Called before the resource arrives; ImageViewTarget shows this drawable in place of any
     * previous resource.
     */
    void onLoadStarted(Drawable placeholder);


    void onLoadFailed(Drawable errorDrawable);

    /**
     * @param resource The loaded resource.
     * @param transition A transition for the loaded resource.
     */

    void onResourceReady(R resource, Transition<? super R> transition);

    /**
     * @param cb The callback.
     */
    void getSize(SizeReadyCallback cb);

    /**
     * Implementations must stop showing the resource here; ImageViewTarget stops its animation and
     * shows the placeholder.
     */
    void onLoadCleared(Drawable placeholder);

    /**
     * Returns the request set by {@link #setRequest(Request)}.
     */
    Request getRequest();

    /**
     * @param cb The callback.
     *
     * @see #getSize
     */
    void removeCallback(SizeReadyCallback cb);

}
