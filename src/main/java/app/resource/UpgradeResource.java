/*
 * Immutable value holder for one upgradable app version. It carries app and version ids, package
 * and display names, icon, size, local status, version code, name and explanation, and resource
 * type. equals compares all twelve fields in declaration order. hashCode folds them in the same
 * order with a multiplier of 31, so equal instances produce equal hashes.
 */
package app.resource;

import app.detail.LongHashUtil;
import app.util.ObjectHashHelper;
import kotlin.jvm.internal.Intrinsics;
import app.model.LocalStatus;
import app.model.ResourceType;

public final class UpgradeResource {

    public final long appId;

    public final long verId;

    public final String pkgName;

    public final String appName;

    public final String iconUrl;

    public final long size;

    public final String sizeDesc;

    public final LocalStatus localStatus;

    public final long verCode;

    public final String verName;

    /**
     * The only string field left unchecked by the constructor. It may be null, and equals,
     * hashCode and toString all handle null for it.
     */
    public final String verExplain;

    public final ResourceType resourceType;

    public UpgradeResource(long appId, long verId, String pkgName, String appName, String iconUrl, long size, String sizeDesc, LocalStatus localStatus, long verCode, String verName, String verExplain, ResourceType resourceType) {
        // Five of the six strings are checked here; verExplain is not. The two enums are also
        // unchecked, although hashCode dereferences them.
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        Intrinsics.checkNotNullParameter(sizeDesc, "sizeDesc");
        Intrinsics.checkNotNullParameter(verName, "verName");
        this.appId = appId;
        this.verId = verId;
        this.pkgName = pkgName;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.size = size;
        this.sizeDesc = sizeDesc;
        this.localStatus = localStatus;
        this.verCode = verCode;
        this.verName = verName;
        this.verExplain = verExplain;
        this.resourceType = resourceType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpgradeResource)) {
            return false;
        }
        UpgradeResource resource = (UpgradeResource) other;
        // The checks stop at the first differing field. An entry equal in every field except
        // resourceType runs through all eleven earlier checks before it returns false.
        if (appId != resource.appId) {
            return false;
        }
        if (verId != resource.verId) {
            return false;
        }
        if (!Intrinsics.areEqual(pkgName, resource.pkgName)) {
            return false;
        }
        if (!Intrinsics.areEqual(appName, resource.appName)) {
            return false;
        }
        if (!Intrinsics.areEqual(iconUrl, resource.iconUrl)) {
            return false;
        }
        if (size != resource.size) {
            return false;
        }
        if (!Intrinsics.areEqual(sizeDesc, resource.sizeDesc)) {
            return false;
        }
        if (localStatus != resource.localStatus) {
            return false;
        }
        if (verCode != resource.verCode) {
            return false;
        }
        if (!Intrinsics.areEqual(verName, resource.verName)) {
            return false;
        }
        if (!Intrinsics.areEqual(verExplain, resource.verExplain)) {
            return false;
        }
        if (resourceType != resource.resourceType) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds the hash from appId. For example, appId 3 gives 3 * 31 = 93, and appId -1 gives 0,
        // since Long.hashCode XORs the two 32-bit halves of all-ones.
        var _hash = Long.hashCode(appId) * 31;
        _hash = LongHashUtil.combineLongHash(verId, _hash, 31);
        _hash = ObjectHashHelper.combineObjectHash(pkgName, _hash, 31);
        _hash = ObjectHashHelper.combineObjectHash(appName, _hash, 31);
        _hash = ObjectHashHelper.combineObjectHash(iconUrl, _hash, 31);
        _hash = LongHashUtil.combineLongHash(size, _hash, 31);
        _hash = ObjectHashHelper.combineObjectHash(sizeDesc, _hash, 31);
        // localStatus is dereferenced directly, so hashing a null status throws
        // NullPointerException.
        _hash = (localStatus.hashCode() + _hash) * 31;
        _hash = LongHashUtil.combineLongHash(verCode, _hash, 31);
        _hash = ObjectHashHelper.combineObjectHash(verName, _hash, 31);
        // A null verExplain counts as 0, so entries whose explanations are both null hash alike,
        // which matches equals treating two nulls as equal.
        _hash = (_hash + (verExplain != null ? verExplain.hashCode() : 0)) * 31;
        // resourceType is added last without the trailing multiply, which ends the chain.
        _hash = resourceType.hashCode() + _hash;
        return _hash;
    }

    @Override
    public String toString() {
        return "UpgradeResource(appId=" + appId + ", verId=" + verId + ", pkgName=" + pkgName + ", appName=" + appName + ", iconUrl=" + iconUrl + ", size=" + size + ", sizeDesc=" + sizeDesc + ", localStatus=" + localStatus + ", verCode=" + verCode + ", verName=" + verName + ", verExplain=" + verExplain + ", resourceType=" + resourceType + ")";
    }
}
