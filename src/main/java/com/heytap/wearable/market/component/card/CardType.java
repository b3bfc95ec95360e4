/*
 * Lists card kinds with fixed numeric codes grouped by tens (1 to 3, 10, 20s, 30s, 40), so a code
 * is not the constant's ordinal.
 */
package com.heytap.wearable.market.component.card;

public enum CardType {
    UNKNOWN(0),
    HEADER(1),
    HEADER_MAIN(2),
    FOOTER(3),
    BANNER(10),
    TOPIC_HEADER(20),
    TOPIC_RESOURCE(21),
    TOPIC_FOOTER(22),
    BANNER_HEADER(30),
    BANNER_RESOURCE(31),
    BANNER_FOOTER(32),
    BANNER_RESOURCE_FIRST(33),
    BANNER_RESOURCE_LAST(34),
    BANNER_RESOURCE_FIRST_AND_LAST(35),
    UPGRADE(40);

    public final int code;

    CardType(int code) {
        this.code = code;
    }
}
