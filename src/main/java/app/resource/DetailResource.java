/*
 * Value object holding what a detail page shows for one app version: ids, package and display
 * names, version data, size and its text, icon and screenshot links, descriptions, developer,
 * online time, local status, download count and resource type. The constructor assigns each public
 * final field once, and no code here changes them afterward. equals and hashCode both walk all
 * eighteen fields in declaration order, so two instances are equal only when every value agrees.
 */
package app.resource;

import app.model.LocalStatus;
import app.model.ResourceType;

import java.util.List;
import java.util.Objects;

/**
 * 资源在详情页面的数据体现
 */
public final class DetailResource {

    public final long appId;
    public final long verId;
    public final String pkgName;
    public final String appName;
    public final long verCode;
    public final long size;
    public final String iconUrl;
    /**
     * The constructor keeps the caller's list reference as given, so later changes to that list
     * change what equals, hashCode and toString see for this object.
     */
    public final List<String> screenshots;
    public final String desc;
    public final String developer;
    public final String sizeDesc;
    public final String verName;
    public final long onlineTime;
    public final LocalStatus localStatus;
    public final String shortDesc;
    public final long dlCount;
    public final String verExplain;
    public final ResourceType resourceType;

    /**
     * Assigns arguments with no checks. Only verExplain may be null if the object is ever hashed,
     * because hashCode dereferences every other reference field.
     */
    public DetailResource(long appId, long verId, String pkgName, String appName, long verCode, long size, String iconUrl, List<String> screenshots, String desc, String developer, String sizeDesc, String verName, long onlineTime, LocalStatus localStatus, String shortDesc, long dlCount, String verExplain, ResourceType resourceType) {
        this.appId = appId;
        this.verId = verId;
        this.pkgName = pkgName;
        this.appName = appName;
        this.verCode = verCode;
        this.size = size;
        this.iconUrl = iconUrl;
        this.screenshots = screenshots;
        this.desc = desc;
        this.developer = developer;
        this.sizeDesc = sizeDesc;
        this.verName = verName;
        this.onlineTime = onlineTime;
        this.localStatus = localStatus;
        this.shortDesc = shortDesc;
        this.dlCount = dlCount;
        this.verExplain = verExplain;
        this.resourceType = resourceType;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference counts as equal without comparing the eighteen fields.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false before the cast.
        if (!(obj instanceof DetailResource)) {
            return false;
        }
        DetailResource detailResource = (DetailResource) obj;
        if (this.appId != detailResource.appId) {
            return false;
        }
        if (this.verId != detailResource.verId) {
            return false;
        }
        if (!Objects.equals(this.pkgName, detailResource.pkgName)) {
            return false;
        }
        if (!Objects.equals(this.appName, detailResource.appName)) {
            return false;
        }
        if (this.verCode != detailResource.verCode) {
            return false;
        }
        if (this.size != detailResource.size) {
            return false;
        }
        if (!Objects.equals(this.iconUrl, detailResource.iconUrl)) {
            return false;
        }
        // List equality compares elements pairwise in order, so the same screenshots in another
        // order make the objects unequal.
        if (!Objects.equals(this.screenshots, detailResource.screenshots)) {
            return false;
        }
        if (!Objects.equals(this.desc, detailResource.desc)) {
            return false;
        }
        if (!Objects.equals(this.developer, detailResource.developer)) {
            return false;
        }
        if (!Objects.equals(this.sizeDesc, detailResource.sizeDesc)) {
            return false;
        }
        if (!Objects.equals(this.verName, detailResource.verName)) {
            return false;
        }
        if (this.onlineTime != detailResource.onlineTime) {
            return false;
        }
        // localStatus here, and resourceType at the end, are compared by reference identity with
        // != rather than equals.
        if (this.localStatus != detailResource.localStatus) {
            return false;
        }
        if (!Objects.equals(this.shortDesc, detailResource.shortDesc)) {
            return false;
        }
        if (this.dlCount != detailResource.dlCount) {
            return false;
        }
        if (!Objects.equals(this.verExplain, detailResource.verExplain)) {
            return false;
        }
        // The last check returns its result directly: true only when resourceType is the identical
        // reference.
        if (this.resourceType == detailResource.resourceType) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier chain, and int overflow wraps silently. Long.hashCode folds the
        // high 32 bits into the low ones. For appId 5 and verId 2, the first two steps give 5 * 31
        // = 155, then (2 + 155) * 31 = 4867.
        int result = Long.hashCode(this.appId) * 31;
        result = (Long.hashCode(this.verId) + result) * 31;
        // pkgName and the reference fields after it are dereferenced directly, so a null in any of
        // them throws NullPointerException here.
        result = (this.pkgName.hashCode() + result) * 31;
        result = (this.appName.hashCode() + result) * 31;
        result = (Long.hashCode(this.verCode) + result) * 31;
        result = (Long.hashCode(this.size) + result) * 31;
        result = (this.iconUrl.hashCode() + result) * 31;
        result = (this.screenshots.hashCode() + result) * 31;
        result = (this.desc.hashCode() + result) * 31;
        result = (this.developer.hashCode() + result) * 31;
        result = (this.sizeDesc.hashCode() + result) * 31;
        result = (this.verName.hashCode() + result) * 31;
        result = (Long.hashCode(this.onlineTime) + result) * 31;
        result = (this.localStatus.hashCode() + result) * 31;
        result = (this.shortDesc.hashCode() + result) * 31;
        result = (Long.hashCode(this.dlCount) + result) * 31;
        // verExplain alone is null-checked, and it contributes 0 when absent.
        String str = this.verExplain;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        // resourceType is added last, with no trailing multiply.
        return this.resourceType.hashCode() + result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order as DetailResource(name=value, ...). The list
        // appears through its own string form, and null references print as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append("DetailResource(appId=");
        builder.append(this.appId);
        builder.append(", verId=");
        builder.append(this.verId);
        builder.append(", pkgName=");
        builder.append(this.pkgName);
        builder.append(", appName=");
        builder.append(this.appName);
        builder.append(", verCode=");
        builder.append(this.verCode);
        builder.append(", size=");
        builder.append(this.size);
        builder.append(", iconUrl=");
        builder.append(this.iconUrl);
        builder.append(", screenshots=");
        builder.append(this.screenshots);
        builder.append(", desc=");
        builder.append(this.desc);
        builder.append(", developer=");
        builder.append(this.developer);
        builder.append(", sizeDesc=");
        builder.append(this.sizeDesc);
        builder.append(", verName=");
        builder.append(this.verName);
        builder.append(", onlineTime=");
        builder.append(this.onlineTime);
        builder.append(", localStatus=");
        builder.append(this.localStatus);
        builder.append(", shortDesc=");
        builder.append(this.shortDesc);
        builder.append(", dlCount=");
        builder.append(this.dlCount);
        builder.append(", verExplain=");
        builder.append(this.verExplain);
        builder.append(", resourceType=");
        builder.append(this.resourceType);
        builder.append(")");
        return builder.toString();
    }
}
