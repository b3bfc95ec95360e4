/*
 * Holds one immutable record describing a downloadable app release: identifiers, version data,
 * display strings, counts, sizes and a resource type. The constructor rejects null for seven of
 * the strings but accepts whatever is passed for verExplain and resourceType. equals, hashCode and
 * toString all walk the same sixteen fields in declaration order, so instances that compare equal
 * hash alike and print the same text.
 */
package app.download;

import app.detail.LongHashUtil;
import app.model.ResourceType;
import app.util.ObjectHashHelper;
import kotlin.jvm.internal.Intrinsics;

public final class Resource {
    public final long appId;
    public final long verId;
    public final String pkgName;
    public final long verCode;
    public final String verName;
    public final String appName;
    public final long onlineTime;
    public final String iconUrl;
    public final long dlCount;
    public final String dlDesc;
    public final long size;
    public final String sizeDesc;
    public final String shortDesc;
    public final boolean outDate;
    public final String verExplain;

    public final ResourceType resourceType;

    /**
     * Values are stored exactly as given, with no range checks, so a negative size or dlCount is
     * kept as passed.
     */
    public Resource(long appId, long verId, String pkgName, long verCode, String verName, String appName, long onlineTime, String iconUrl, long dlCount, String dlDesc, long size, String sizeDesc, String shortDesc, boolean outDate, String verExplain, ResourceType resourceType) {
        // All null checks run before any field is assigned, so a null argument throws before the
        // object holds any data; verExplain and resourceType are never checked.
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(verName, "verName");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        Intrinsics.checkNotNullParameter(dlDesc, "dlDesc");
        Intrinsics.checkNotNullParameter(sizeDesc, "sizeDesc");
        Intrinsics.checkNotNullParameter(shortDesc, "shortDesc");
        this.appId = appId;
        this.verId = verId;
        this.pkgName = pkgName;
        this.verCode = verCode;
        this.verName = verName;
        this.appName = appName;
        this.onlineTime = onlineTime;
        this.iconUrl = iconUrl;
        this.dlCount = dlCount;
        this.dlDesc = dlDesc;
        this.size = size;
        this.sizeDesc = sizeDesc;
        this.shortDesc = shortDesc;
        this.outDate = outDate;
        this.verExplain = verExplain;
        this.resourceType = resourceType;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut: comparing an instance with itself skips every field check and falls
        // through to true.
        if (this != obj) {
            // instanceof is false for null, so equals(null) returns false rather than throwing.
            if (!(obj instanceof Resource)) {
                return false;
            }
            Resource resource = (Resource) obj;
            if (this.appId != resource.appId) {
                return false;
            }
            if (this.verId != resource.verId) {
                return false;
            }
            // areEqual is null-safe, so two null strings count as equal; this matters most for
            // verExplain, the one string allowed to be null.
            if (!Intrinsics.areEqual(this.pkgName, resource.pkgName)) {
                return false;
            }
            if (this.verCode != resource.verCode) {
                return false;
            }
            if (!Intrinsics.areEqual(this.verName, resource.verName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.appName, resource.appName)) {
                return false;
            }
            if (this.onlineTime != resource.onlineTime) {
                return false;
            }
            if (!Intrinsics.areEqual(this.iconUrl, resource.iconUrl)) {
                return false;
            }
            if (this.dlCount != resource.dlCount) {
                return false;
            }
            if (!Intrinsics.areEqual(this.dlDesc, resource.dlDesc)) {
                return false;
            }
            if (this.size != resource.size) {
                return false;
            }
            if (!Intrinsics.areEqual(this.sizeDesc, resource.sizeDesc)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.shortDesc, resource.shortDesc)) {
                return false;
            }
            if (this.outDate != resource.outDate) {
                return false;
            }
            if (!Intrinsics.areEqual(this.verExplain, resource.verExplain)) {
                return false;
            }
            // The last field decides the result and is compared by reference with ==, not with
            // equals.
            return this.resourceType == resource.resourceType;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // each helper folds one field into the running hash and multiplies by 31
        int result = Long.hashCode(this.appId) * 31;
        result = LongHashUtil.combine(this.verId, result, 31);
        result = ObjectHashHelper.combine(this.pkgName, result, 31);
        result = LongHashUtil.combine(this.verCode, result, 31);
        result = ObjectHashHelper.combine(this.verName, result, 31);
        result = ObjectHashHelper.combine(this.appName, result, 31);
        result = LongHashUtil.combine(this.onlineTime, result, 31);
        result = ObjectHashHelper.combine(this.iconUrl, result, 31);
        result = LongHashUtil.combine(this.dlCount, result, 31);
        result = ObjectHashHelper.combine(this.dlDesc, result, 31);
        result = LongHashUtil.combine(this.size, result, 31);
        result = ObjectHashHelper.combine(this.sizeDesc, result, 31);
        result = ObjectHashHelper.combine(this.shortDesc, result, 31);
        // The boolean contributes 1 for true and 0 for false before the multiply.
        result = (result + (this.outDate ? 1 : 0)) * 31;
        String verExplain = this.verExplain;
        // A null verExplain contributes 0, which keeps the hash consistent with equals treating
        // two nulls as equal.
        result = (result + (verExplain == null ? 0 : verExplain.hashCode())) * 31;
        // resourceType is the final term, so it is added without the trailing multiply by 31.
        return this.resourceType.hashCode() + result;
    }

    @Override
    public String toString() {
        // Null strings and a null resourceType print as the text null, since string concatenation
        // never throws on them.
        return "Resource(appId=" + this.appId + ", verId=" + this.verId + ", pkgName=" + this.pkgName + ", verCode=" + this.verCode + ", verName=" + this.verName + ", appName=" + this.appName + ", onlineTime=" + this.onlineTime + ", iconUrl=" + this.iconUrl + ", dlCount=" + this.dlCount + ", dlDesc=" + this.dlDesc + ", size=" + this.size + ", sizeDesc=" + this.sizeDesc + ", shortDesc=" + this.shortDesc + ", outDate=" + this.outDate + ", verExplain=" + this.verExplain + ", resourceType=" + this.resourceType + ")";
    }
}
