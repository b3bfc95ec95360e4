package image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An {@link ImageViewTarget} that sets a {@link Drawable} as the contents of an {@link ImageView}.
 */
public class DrawableImageViewTarget extends ImageViewTarget<Drawable> {

    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Called through setResourceInternal; a null drawable empties the view before a placeholder or
     * error drawable is set.
     */
    @Override
    public void setResource(Drawable resource) {
        view.setImageDrawable(resource);
    }
}
