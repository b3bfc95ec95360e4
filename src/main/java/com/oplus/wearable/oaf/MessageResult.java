/*
 * Pending result whose createResult hands back the given Status itself as the StatusProvider.
 */
package com.oplus.wearable.oaf;

import com.oplus.wearable.appcompat.pending.Status;

import app.pending.PendingResultDefault;
import app.pending.StatusProvider;

public final class MessageResult extends PendingResultDefault {

    @Override
    public StatusProvider createResult(Status status) {
        return status;
    }
}
