package com.heytap.appstore.watch.domain.v2;

import com.heytap.appstore.watch.domain.ResourceDto;

import java.util.List;

import serialization.SerializedField;

/**
 * The serialized field numbers, not the field names, identify each value in the payload.
 * Renumbering them breaks decoding. CardDto subclasses here number their own fields from 101.
 */
public class BannerCardDto extends CardDto {
    @SerializedField(101)
    private String title;
    @SerializedField(102)
    private String desc;
    @SerializedField(103)
    private List<BannerDto> banners;
    @SerializedField(104)
    private List<ResourceDto> apps;
    @SerializedField(105)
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
