/*
 * Handles any broadcast delivered to it by writing a single debug log entry and doing nothing
 * else.
 */
package com.heytap.wearable.market.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("BootReceiver", "BOOT");
    }
}
