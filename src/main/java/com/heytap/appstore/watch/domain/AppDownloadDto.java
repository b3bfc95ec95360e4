/*
 * Download details for one app version, bound to protostuff tags 1 to 6 and read only through
 * getters. They cover the app and version ids, the download URL, two checksum strings and the
 * package name.
 */
package com.heytap.appstore.watch.domain;

import io.protostuff.Tag;

/**
 * 应用下载信息
 */
public class AppDownloadDto {
    /**
     * Each tag fixes a field's position on the wire. Renumbering or reusing a tag breaks messages
     * encoded with the old numbers, even if the field name stays the same.
     */
    @Tag(1)
    private long appId;
    @Tag(2)
    private long verId;
    @Tag(3)
    private String downUrl;
    @Tag(4)
    private String md5;
    @Tag(5)
    private String headerMd5;
    @Tag(6)
    private String pkgName;


    public long getAppId() {
        return appId;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getHeaderMd5() {
        return headerMd5;
    }

    public String getMd5() {
        return md5;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getVerId() {
        return verId;
    }

    @Override
    public String toString() {
        return "AppDownloadDto{" +
                "appId=" + appId +
                ", verId=" + verId +
                ", downUrl='" + downUrl + '\'' +
                ", md5='" + md5 + '\'' +
                ", headerMd5='" + headerMd5 + '\'' +
                '}';
    }
}
