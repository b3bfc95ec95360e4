/*
 * One page layer: a title, an int page key, the list of cards shown on it and an int isEnd, filled
 * by Protostuff from tags 1 to 4.
 */
package com.heytap.appstore.watch.domain.v2;

import java.util.List;

import io.protostuff.Tag;

public class ViewLayerDto {
    @Tag(1)
    private String title;
    @Tag(2)
    private int pageKey;
    /**
     * Declared as List<CardDto>, so it can hold any card subclass such as BannerCardDto,
     * NavCardDto or ResourceListCardDto.
     */
    @Tag(3)
    private List<CardDto> cards;
    @Tag(4)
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
