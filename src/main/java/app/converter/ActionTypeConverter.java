/*
 * Maps the two enum columns to their stored numbers and back by a linear search over values().
 * StatisticsInfo is stored as JSON through the shared ClientHolder client.
 */
package app.converter;

import app.http.common.ClientHolder;
import app.model.ActionType;
import app.model.PauseReason;
import com.heytap.wearable.market.statistics.StatisticsInfo;

/**
 * Room type converter for the ActionType, PauseReason and StatisticsInfo columns (one merged
 * class; the constructor argument only told the merged jobs apart).
 */
public final class ActionTypeConverter {
    public ActionTypeConverter(int kind) {
    }

    public final int fromActionType(ActionType type) {
        // A null type throws NullPointerException here, so the column must always be written with
        // a value.
        return type.value;
    }

    public final ActionType toActionType(int value) {
        for (ActionType type : ActionType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        // A stored number that matches no constant reads as UNKNOWN instead of failing the row
        // load.
        return ActionType.UNKNOWN;
    }

    public final int fromPauseReason(PauseReason reason) {
        return reason.code;
    }

    public final PauseReason toPauseReason(int code) {
        for (PauseReason reason : PauseReason.values()) {
            if (reason.code == code) {
                return reason;
            }
        }
        return PauseReason.UNKNOWN;
    }

    public final String fromStatisticsInfo(StatisticsInfo info) {
        return ClientHolder.CLIENT.toJson(info);
    }

    public final StatisticsInfo toStatisticsInfo(String json) {
        // Both a null column and a null result from fromJson fall back to StatisticsInfo.DEFAULT,
        // so readers never get null.
        StatisticsInfo info = json == null ? null : ClientHolder.CLIENT.fromJson(json, StatisticsInfo.class);
        return info != null ? info : StatisticsInfo.DEFAULT;
    }
}
