package attrs;

/**
 * Attribute ids of a styleable attribute set.
 */
public final class ThemeAttrs {
  /**
   * Ids are kept in ascending numeric order; keep that order when adding one.
   */
  public static final int[] attrIds = {
      16842948,
      16842987,
      16842993,
      2130968804,
      2130968805,
      2130968806,
      2130968807,
      2130968808,
      2130968993,
      2130969184,
      2130969219,
      2130969293
  };
}
