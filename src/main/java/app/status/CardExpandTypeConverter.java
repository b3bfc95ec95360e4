package app.status;

import app.model.CardExpandType;
import app.model.LocalStatus;

/**
 * Room type converter for the CardExpandType and LocalStatus columns (one merged class; the
 * constructor argument only told the merged jobs apart).
 */
public final class CardExpandTypeConverter {
    public CardExpandTypeConverter(int kind) {
    }

    public final int fromCardExpandType(CardExpandType type) {
        return type.value;
    }

    public final CardExpandType toCardExpandType(int value) {
        for (CardExpandType type : CardExpandType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return CardExpandType.UNKNOWN;
    }

    public final int fromLocalStatus(LocalStatus status) {
        return status.code;
    }

    public final LocalStatus toLocalStatus(int code) {
        return LocalStatusConverter.find(code);
    }
}
