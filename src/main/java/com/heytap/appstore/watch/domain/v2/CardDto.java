package com.heytap.appstore.watch.domain.v2;

import io.protostuff.Tag;

/**
 * Base of the cards of a ViewLayerDto. It is abstract so that the serialized list carries each
 * card's own class and decoding yields the subclass. Subclasses number their fields from 101.
 */
public abstract class CardDto {
    @Tag(1)
    private int code;
    @Tag(2)
    private long id;
    @Tag(3)
    private String actionParam;

    public int getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public String getActionParam() {
        return actionParam;
    }
}
