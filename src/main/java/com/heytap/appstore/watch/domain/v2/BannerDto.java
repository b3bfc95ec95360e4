package com.heytap.appstore.watch.domain.v2;

import serialization.SerializedField;

/**
 * Fields 1 to 10 are keyed by these serialized numbers, so renaming or reordering fields is
 * harmless but renumbering is not. An absent numeric field keeps Java's default of 0.
 */
public class BannerDto {
    @SerializedField(1)
    private long id;
    @SerializedField(2)
    private String image;
    @SerializedField(3)
    private int imageWidth;
    @SerializedField(4)
    private int imageHeight;
    @SerializedField(5)
    private String actionParam;
    @SerializedField(6)
    private String title;
    @SerializedField(7)
    private String desc;
    /**
     * startTime, endTime and sort have no getters in this class. sort is also the only field left
     * out of toString.
     */
    @SerializedField(8)
    private long startTime;
    @SerializedField(9)
    private long endTime;
    @SerializedField(10)
    private int sort;

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "BannerDto{" +
                "id=" + id +
                ", image='" + image + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", actionParam='" + actionParam + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
