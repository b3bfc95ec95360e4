/*
 * Immutable description of one downloadable app version (ids, package name, checksums, URL), with
 * value equality, hashing and a debug string. Package name, md5 and URL are null-checked;
 * headerMd5 alone may be null.
 */
package app.download;

import androidx.room.m_2;
import app.detail.LongHashUtil;
import app.util.ObjectHashHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadInfo {
    public final long versionId;
    public final long appId;
    public final String pkgName;
    public final String md5;
    public final String headerMd5;
    public final String downloadUrl;

    /**
     * Parameter downUrl is stored as downloadUrl; the null-check message uses the parameter name.
     */
    public DownloadInfo(long versionId, long appId, String pkgName, String md5, String headerMd5, String downUrl) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(md5, "md5");
        Intrinsics.checkNotNullParameter(downUrl, "downUrl");

        this.versionId = versionId;
        this.appId = appId;
        this.pkgName = pkgName;
        this.md5 = md5;
        this.headerMd5 = headerMd5;
        this.downloadUrl = downUrl;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof DownloadInfo)) return false;
        DownloadInfo o = (DownloadInfo)other;
        if(this.versionId != o.versionId) return false;
        if(this.appId != o.appId) return false;
        if(!Intrinsics.areEqual(this.pkgName, o.pkgName)) return false;
        if(!Intrinsics.areEqual(this.md5, o.md5)) return false;
        if(!Intrinsics.areEqual(this.headerMd5, o.headerMd5)) return false;
        if(!Intrinsics.areEqual(this.downloadUrl, o.downloadUrl)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = Long.hashCode(this.versionId) * 0x1F;
        hash = LongHashUtil.combineLongHash(this.appId, hash, 0x1F);
        hash = ObjectHashHelper.combineHash(this.pkgName, hash, 0x1F);
        hash = ObjectHashHelper.combineHash(this.md5, hash, 0x1F);
        // headerMd5 is the one nullable field, so it is hashed by hand with 0 for null. Example: a
        // null and an empty headerMd5 both contribute 0, so two infos differing only there share a
        // hash yet stay unequal.
        hash = (hash + (this.headerMd5 == null ? 0 : this.headerMd5.hashCode())) * 0x1F;
        // downloadUrl is the last term and is added without another multiply; the constructor's
        // check keeps it non-null.
        return this.downloadUrl.hashCode() + hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Labels shorten versionId and downloadUrl to verId and downUrl.
        builder.append("DownloadInfo(verId=");
        builder.append(this.versionId);
        builder.append(", appId=");
        builder.append(this.appId);
        builder.append(", pkgName=");
        builder.append(this.pkgName);
        m_2.a(builder, ", md5=", this.md5, ", headerMd5=", this.headerMd5);
        return builder.append(", downUrl=").append(this.downloadUrl).append(")").toString();
    }
}
