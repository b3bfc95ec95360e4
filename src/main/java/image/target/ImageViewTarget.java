package image.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

/**
 * A base {@link Target} for displaying resources in an {@link ImageView}.
 *
 * @param <Z> The type of resource that will be displayed in the wrapped {@link ImageView}.
 */
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {
    public Animatable animation;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Subclasses should implement this to load the resource into their {@link ImageView}.
     *
     * @param resource The resource to load.
     */
    public abstract void setResource(Z resource);

    /**
     * Every resource change goes through here, so the animation field always matches what the view
     * shows.
     */
    public final void setResourceInternal(Z resource) {
        setResource(resource);
        maybeUpdateAnimatable(resource);
    }

    /**
     * An Animatable starts as soon as it is displayed; anything else, including null, drops the
     * reference so onStart and onStop leave stale animations alone.
     */
    private void maybeUpdateAnimatable(Z resource) {
        if (resource instanceof Animatable) {
            animation = (Animatable) resource;
            animation.start();
        } else {
            animation = null;
        }
    }


    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Clearing first drops the previous resource and its animation before the placeholder
        // replaces it.
        setResourceInternal(null);
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        setResourceInternal(null);
        view.setImageDrawable(errorDrawable);
    }

    /**
     * The transition is ignored; the resource is shown directly.
     */
    @Override
    public void onResourceReady(Z resource,
                               Transition<? super Z> transition) {
            setResourceInternal(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Stop before clearing, because setResourceInternal(null) nulls the reference and the old
        // animation could no longer be stopped.
        sizeDeterminer.clearCallbacks();
        if (animation != null) {
            animation.stop();
        }
        setResourceInternal(null);
        view.setImageDrawable(placeholder);
    }

    /**
     * Lifecycle pause and resume only touch the animation; no-ops when nothing animates.
     */
    @Override
    public void onStart() {
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    public void onStop() {
        if (animation != null) {
            animation.stop();
        }
    }
}
