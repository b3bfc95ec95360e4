/*
 * Card payload that carries a heading, a description, a list of banners, a list of app resources
 * and a background image URL. Protostuff fills the fields by their tag numbers, and only toString
 * reads bgImageUrl.
 */
package com.heytap.appstore.watch.domain.v2;

import com.heytap.appstore.watch.domain.ResourceDto;

import java.util.List;

import io.protostuff.Tag;

/**
 * Extends CardDto, so a ViewLayerDto's card list can hold it.
 */
public class BannerCardDto extends CardDto {
    @Tag(101)
    private String title;
    @Tag(102)
    private String desc;
    @Tag(103)
    private List<BannerDto> banners;
    @Tag(104)
    private List<ResourceDto> apps;
    @Tag(105)
    private String bgImageUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<BannerDto> getBanners() {
        return banners;
    }

    public List<ResourceDto> getApps() {
        return apps;
    }

    @Override
    public String toString() {
        return "BannerCardDto{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", banners=" + banners +
                ", apps=" + apps +
                ", bgImageUrl='" + bgImageUrl + '\'' +
                '}';
    }

}
