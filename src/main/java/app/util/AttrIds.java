/*
 * Exposes one fixed five-element int array as a shared static field.
 */
package app.util;

public final class AttrIds {
    public static final int[] attrs = {2130968960, 2130968961, 2130968962, 2130968963, 2130968964};
}
