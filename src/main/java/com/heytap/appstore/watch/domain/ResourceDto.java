/*
 * Carries one app's listing data as a protostuff message, from ids and version through size,
 * download count, descriptions, screenshots, checksums and privacy text. Each field is bound to a
 * fixed tag from 1 to 28, and the class offers only getters, so nothing shown here fills it.
 * BaseDetailDto and UpgradeDto inherit this whole tag set, so their own fields need tags outside 1
 * to 28, as UpgradeDto does with 101 and 102.
 */
package com.heytap.appstore.watch.domain;

import java.util.List;
import java.util.Map;

import io.protostuff.Tag;

/**
 * 应用资源
 */
public class ResourceDto {

    /**
     * A numeric field absent from a message keeps Java's default of 0. So an appId of 0 cannot be
     * told apart from no id at all.
     */
    @Tag(1)
    private long appId;// 应用id
    @Tag(2)
    private long verId;// 版本id
    @Tag(3)
    private String appName;// 应用名称
    @Tag(4)
    private String pkgName;// 包名
    @Tag(5)
    private String verName;// 版本名称
    @Tag(6)
    private long verCode;// 版本号
    @Tag(7)
    private String iconUrl;// 应用图标
    /**
     * size holds the raw number and sizeDesc holds separate text for display. Nothing here keeps
     * the two in step.
     */
    @Tag(8)
    private long size;// 文件大小
    @Tag(9)
    private String sizeDesc;// 文件大小描述
    /**
     * dlCount and dlDesc follow the same split, pairing a number with a separately supplied
     * description.
     */
    @Tag(10)
    private long dlCount;// 下载量
    @Tag(11)
    private String dlDesc;// 下载量描述
    /**
     * url is the download address, read through getDownloadUrl.
     */
    @Tag(12)
    private String url;



    @Tag(13)
    private String desc;// 简介
    @Tag(14)
    private List<String> screenshots;// screenshots
    @Tag(15)
    private String md5;// 文件md5
    @Tag(16)
    private String checksum; // 文件checksum
    @Tag(17)
    private String shortDesc;// 简短介绍
    /**
     * ext and stat are free-form string maps that stay null when absent. toString prints them, but
     * neither has a getter.
     */
    @Tag(18)
    private Map<String, String> ext;// 扩展字段
    @Tag(19)
    private Map<String, String> stat;
    @Tag(20)
    private long onlineTime;
    @Tag(21)
    private int type;// 应用类型
    @Tag(22)
    private String englishName;// 英文名称
    @Tag(23)
    private String privacyPolicy;// 隐私政策
    @Tag(24)
    private String privacyRights;// 隐私权限
    @Tag(25)
    private String versionExplain;// 版本说明
    /**
     * Unlike the other numeric fields, iphoneLink is a boxed Integer, so an absent value stays
     * null instead of becoming 0.
     */
    @Tag(26)
    private Integer iphoneLink;
    @Tag(27)
    private String iphoneLinkDetail;
    @Tag(28)
    private String quickAppUrl;// 快应用地址

    public long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getDownloadUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public long getDlCount() {
        return dlCount;
    }

    public String getDlDesc() {
        return dlDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public String getPkgName() {
        return pkgName;
    }

    public List<String> getScreenshots() {
        return screenshots;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public long getSize() {
        return size;
    }

    public String getSizeDesc() {
        return sizeDesc;
    }

    public int getType() {
        return type;
    }

    public long getVerCode() {
        return verCode;
    }

    public long getVerId() {
        return verId;
    }

    public String getVerName() {
        return verName;
    }

    public String getVersionExplain() {
        return versionExplain;
    }

    /**
     * Concatenation turns a null field into the text null, so a missing app name prints as
     * appName='null'.
     */
    @Override
    public String toString() {
        return "ResourceDto{" +
                "appId=" + appId +
                ", verId=" + verId +
                ", appName='" + appName + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", verName='" + verName + '\'' +
                ", verCode=" + verCode +
                ", iconUrl='" + iconUrl + '\'' +
                ", size=" + size +
                ", sizeDesc='" + sizeDesc + '\'' +
                ", dlCount=" + dlCount +
                ", dlDesc='" + dlDesc + '\'' +
                ", url='" + url + '\'' +
                ", desc='" + desc + '\'' +
                ", screenshots=" + screenshots +
                ", md5='" + md5 + '\'' +
                ", checksum='" + checksum + '\'' +
                ", shortDesc='" + shortDesc + '\'' +
                ", ext=" + ext +
                ", stat=" + stat +
                ", onlineTime=" + onlineTime +
                ", type=" + type  +
                ", englishName='" + englishName + '\'' +
                ", privacyPolicy='" + privacyPolicy + '\'' +
                ", privacyRights='" + privacyRights + '\'' +
                ", versionExplain='" + versionExplain + '\'' +
                ", iphoneLink=" + iphoneLink +
                ", iphoneLinkDetail='" + iphoneLinkDetail + '\'' +
                '}';
    }
}
