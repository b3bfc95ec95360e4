/*
 * Reads a stored int code back into LocalStatus by scanning the enum constants in declaration
 * order.
 */
package app.status;

import app.model.LocalStatus;

/**
 * Reads the localStatus and downloadStatus columns back into LocalStatus.
 */
public final class LocalStatusConverter {
    public LocalStatusConverter(int kind) {
    }

    public final LocalStatus toLocalStatus(int code) {
        return find(code);
    }

    /**
     * The codes in LocalStatus are unique, so the first match is the only one. A code that no
     * constant carries, such as 99, reads back as UNKNOWN and does not throw.
     */
    static LocalStatus find(int code) {
        for (LocalStatus status : LocalStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return LocalStatus.UNKNOWN;
    }
}
