/*
 * One banner entry: an image with its pixel size, an action parameter, a title and description, a
 * time window and a sort value, decoded by Protostuff through the field tags.
 */
package com.heytap.appstore.watch.domain.v2;

import io.protostuff.Tag;

public class BannerDto {
    /**
     * Tags 1 to 10 are the wire numbers; changing or reusing one breaks decoding of data written
     * with the old numbering.
     */
    @Tag(1)
    private long id;
    @Tag(2)
    private String image;
    @Tag(3)
    private int imageWidth;
    @Tag(4)
    private int imageHeight;
    @Tag(5)
    private String actionParam;
    @Tag(6)
    private String title;
    @Tag(7)
    private String desc;
    /**
     * startTime, endTime and sort have no getters, so outside code reaches them only through
     * toString, which prints the two times but leaves out sort.
     */
    @Tag(8)
    private long startTime;
    @Tag(9)
    private long endTime;
    @Tag(10)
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
