/*
 * Lists QR page types; each code equals its ordinal and goes into statistics.
 */
package com.heytap.wearable.market.component.activity.qr;

public enum QrType {
    UNKNOWN(0),
    PROTOCOL(1),
    ANNOUNCE(2);

    public final int code;

    QrType(int code) {
        this.code = code;
    }
}
