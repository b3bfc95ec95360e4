package com.heytap.appstore.watch.domain.v2;

import java.util.List;

import serialization.SerializedField;

/**
 * Holds one page of cards. The getters return pageKey, cards and isEnd unchanged.
 */
public class ViewLayerDto {
    @SerializedField(1)
    private String title;
    @SerializedField(2)
    private int pageKey;
    @SerializedField(3)
    private List<CardDto> cards;
    /**
     * isEnd is an int flag, not a boolean. getIsEnd returns it raw, so callers must compare the
     * value themselves.
     */
    @SerializedField(4)
    private int isEnd;

    public String getTitle() {
        return title;
    }

    public int getPageKey() {
        return pageKey;
    }

    public List<CardDto> getCards() {
        return cards;
    }

    public int getIsEnd() {
        return isEnd;
    }

    @Override
    public String toString() {
        return "ViewLayerDto{" +
                "title='" + title + '\'' +
                ", pageKey=" + pageKey +
                ", cards=" + cards +
                ", isEnd=" + isEnd +
                '}';
    }
}
