/*
 * Names the places a card can come from, each with a numeric code and a lowercase label; id always
 * equals code, and UNKNOWN has code 0 and an empty label.
 */
package com.heytap.wearable.market.component.card;

public enum CardFrom {
    UNKNOWN(0, ""),
    HOME(1, "home"),
    TOPIC(2, "topic"),
    DOWNLOAD(3, "download"),
    UPGRADE(4, "upgrade"),
    NOTIFICATION(5, "notification"),
    ACTION(6, "action"),
    MMI(7, "mmi");
    public final int code;
    public final String label;
    public final int id;

    CardFrom(int code, String label) {
        this.code = code;
        this.label = label;
        this.id = code;
    }
}
