/*
 * Deprecated base whose only member is an empty onDestroy; subclasses supply the rest of Target.
 */
package image.target;

@Deprecated
public abstract class AbstractTarget<Z> implements Target<Z> {

    @Override
    public void onDestroy() {
        // Do nothing.
    }
}
