/*
 * Value object describing one app version as an item in the download flow. It holds identity,
 * version and names, icon, size and its text, two status values, a pause reason, delete and
 * uninstall flags, and the resource type. Each public final field is set once by the constructor.
 * equals checks all fourteen fields in declaration order, and hashCode folds the same fields into
 * a 31-based chain.
 */
package app.resource;

import app.model.LocalStatus;
import app.model.PauseReason;
import app.model.ResourceType;

import java.util.Objects;

/**
 * 资源的下载数据体现
 */
public final class DownloadResource {

    public final long appId;
    public final long verId;
    public final String pkgName;
    public final String appName;
    public final long verCode;
    public final String iconUrl;
    public final long size;
    public final String sizeDesc;
    public final LocalStatus localStatus;
    public final PauseReason taskReason;
    /**
     * This field shares its type with localStatus, but the two are compared and hashed as separate
     * values, so swapping them yields a different object.
     */
    public final LocalStatus downloadStatus;
    public final boolean isDelete;
    public final boolean isUninstall;
    public final ResourceType resourceType;

    /**
     * Stores arguments as given, with no checks. hashCode dereferences every reference field, so
     * none of them may be null if the object is hashed.
     */
    public DownloadResource(long appId, long verId, String pkgName, String appName, long verCode, String iconUrl, long size, String sizeDesc, LocalStatus localStatus, PauseReason taskReason, LocalStatus downloadStatus, boolean isDelete, boolean isUninstall, ResourceType resourceType) {
        this.appId = appId;
        this.verId = verId;
        this.pkgName = pkgName;
        this.appName = appName;
        this.verCode = verCode;
        this.iconUrl = iconUrl;
        this.size = size;
        this.sizeDesc = sizeDesc;
        this.localStatus = localStatus;
        this.taskReason = taskReason;
        this.downloadStatus = downloadStatus;
        this.isDelete = isDelete;
        this.isUninstall = isUninstall;
        this.resourceType = resourceType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof DownloadResource)) {
            return false;
        }
        DownloadResource downloadResource = (DownloadResource) obj;
        if (this.appId != downloadResource.appId) {
            return false;
        }
        if (this.verId != downloadResource.verId) {
            return false;
        }
        if (!Objects.equals(this.pkgName, downloadResource.pkgName)) {
            return false;
        }
        if (!Objects.equals(this.appName, downloadResource.appName)) {
            return false;
        }
        if (this.verCode != downloadResource.verCode) {
            return false;
        }
        if (!Objects.equals(this.iconUrl, downloadResource.iconUrl)) {
            return false;
        }
        if (this.size != downloadResource.size) {
            return false;
        }
        if (!Objects.equals(this.sizeDesc, downloadResource.sizeDesc)) {
            return false;
        }
        // The status, reason and type fields are compared by reference identity with !=, not
        // equals.
        if (this.localStatus != downloadResource.localStatus) {
            return false;
        }
        if (this.taskReason != downloadResource.taskReason) {
            return false;
        }
        if (this.downloadStatus != downloadResource.downloadStatus) {
            return false;
        }
        if (this.isDelete != downloadResource.isDelete) {
            return false;
        }
        if (this.isUninstall != downloadResource.isUninstall) {
            return false;
        }
        if (this.resourceType == downloadResource.resourceType) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones. With appId 7 and verId 3, the
        // chain starts 7 * 31 = 217, then (3 + 217) * 31 = 6820. int overflow wraps silently.
        int result = Long.hashCode(this.appId) * 31;
        result = (Long.hashCode(this.verId) + result) * 31;
        result = (this.pkgName.hashCode() + result) * 31;
        result = (this.appName.hashCode() + result) * 31;
        result = (Long.hashCode(this.verCode) + result) * 31;
        result = (this.iconUrl.hashCode() + result) * 31;
        result = (Long.hashCode(this.size) + result) * 31;
        result = (this.sizeDesc.hashCode() + result) * 31;
        result = (this.localStatus.hashCode() + result) * 31;
        result = (this.taskReason.hashCode() + result) * 31;
        result = (this.downloadStatus.hashCode() + result) * 31;
        // Each flag adds 1 when true and 0 when false before multiplying by 31. Flipping isDelete
        // alone therefore changes the final hash by 31 * 31 = 961.
        result = (result + (this.isDelete ? 1 : 0)) * 31;
        result = (result + (this.isUninstall ? 1 : 0)) * 31;
        // resourceType closes the chain, with no trailing multiply.
        return this.resourceType.hashCode() + result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order as DownloadResource(name=value, ...), and null
        // references print as null.
        StringBuilder builder = new StringBuilder();
        builder.append("DownloadResource(appId=");
        builder.append(this.appId);
        builder.append(", verId=");
        builder.append(this.verId);
        builder.append(", pkgName=");
        builder.append(this.pkgName);
        builder.append(", appName=");
        builder.append(this.appName);
        builder.append(", verCode=");
        builder.append(this.verCode);
        builder.append(", iconUrl=");
        builder.append(this.iconUrl);
        builder.append(", size=");
        builder.append(this.size);
        builder.append(", sizeDesc=");
        builder.append(this.sizeDesc);
        builder.append(", localStatus=");
        builder.append(this.localStatus);
        builder.append(", taskReason=");
        builder.append(this.taskReason);
        builder.append(", downloadStatus=");
        builder.append(this.downloadStatus);
        builder.append(", isDelete=");
        builder.append(this.isDelete);
        builder.append(", isUninstall=");
        builder.append(this.isUninstall);
        builder.append(", resourceType=");
        builder.append(this.resourceType);
        builder.append(")");
        return builder.toString();
    }
}
