package r;

/**
 * Five public static int arrays of fixed values, named by single letters; this class only declares
 * them and has no code that reads or changes them.
 */
public final class a_2 {
    public static final int[] a = {16843173, 16843551, 16844359, 2130968625, 2130968988};
    public static final int[] b = {2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849};
    public static final int[] c = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968841, 2130968850, 2130968851,
            2130968852, 2130969394};
    public static final int[] d = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static final int[] e = {16843173, 16844052};
}
