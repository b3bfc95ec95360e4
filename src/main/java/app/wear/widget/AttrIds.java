/*
 * Holds the int attribute-id arrays that views pass to obtainStyledAttributes; a value's position
 * in its array is the index the TypedArray getters use, as ProgressButtonView does with
 * progressButtonAttrs. Each array is in ascending order, which obtainStyledAttributes expects, so
 * a new id must go in at its sorted place and every reader's indices after it must shift. Some ids
 * appear in several arrays (2130968935 is in four), so one attribute can feed several views at
 * different indices.
 */
package app.wear.widget;

public final class AttrIds {
    /**
     * ProgressButtonView reads indices 0 to 3 of this array; entries 4 and 5 are not read by that
     * constructor.
     */
    public static final int[] progressButtonAttrs = {
            2130968576,
            2130968577,
            2130968578,
            2130968579,
            2130968580,
            2130968581
    };

    public static final int[] loadingViewAttrs = {
            2130968644,
            2130968747,
            2130969079,
            2130969086,
            2130969153,
            2130969156
    };

    public static final int[] expandableTextAttrs = {
            2130968888,
            2130968928,
            2130968930,
            2130968935
    };

    public static final int[] expandableTextViewAttrs = {
            2130968910,
            2130968912,
            2130968930,
            2130968931,
            2130968934,
            2130968935
    };

    public static final int[] progressAttrs = {
            2130968875,
            2130968934,
            2130968935
    };

    /**
     * At 28 entries this is the longest array, and an index into it only holds for this exact
     * ordering, for example index 27 is 2130968954.
     */
    public static final int[] viewAttrs = {
            2130968868,
            2130968869,
            2130968870,
            2130968880,
            2130968881,
            2130968882,
            2130968883,
            2130968889,
            2130968898,
            2130968903,
            2130968904,
            2130968906,
            2130968907,
            2130968908,
            2130968909,
            2130968919,
            2130968920,
            2130968929,
            2130968932,
            2130968936,
            2130968937,
            2130968938,
            2130968939,
            2130968940,
            2130968941,
            2130968942,
            2130968943,
            2130968954
    };

    /**
     * Ids 2130968774 to 2130968781 are consecutive, then one far higher id closes the array at
     * index 8.
     */
    public static final int[] roundedAttrs = {
            2130968774,
            2130968775,
            2130968776,
            2130968777,
            2130968778,
            2130968779,
            2130968780,
            2130968781,
            2130969382
    };

    public static final int[] buttonAttrs = {
            2130968913,
            2130968953
    };

    public static final int[] iconAttrs = {
            2130968871,
            2130968877,
            2130968953
    };

    public static final int[] textAttrs = {
            2130968910,
            2130968912,
            2130968931,
            2130968935
    };

    public static final int[] themeAttrs = {
            2130968649,
            2130968650,
            2130968651,
            2130968653,
            2130968654,
            2130968655,
            2130968692,
            2130968872,
            2130968873,
            2130968980,
            2130968981,
            2130968982,
            2130968983,
            2130968985,
            2130969073,
            2130969125,
            2130969126,
            2130969127,
            2130969128,
            2130969129,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354
    };
}
