package l;

/**
 * Reply codes of command 7: 1 queued, 2 no consent, 3 up to date or mismatch, 4 busy, 5 nothing to
 * cancel, 6 installing, 7 bad request, 8 school mode. They go to the phone as they are.
 */
public final class ResultCodes {
    public static int toCode(int code) {
        return code;
    }
}
