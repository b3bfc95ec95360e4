/*
 * Immutable snapshot of one installed package (name, version code and name, system flag, resource
 * type, install and update times), with value equality, hashing and a debug string. Package name,
 * version name and resource type are null-checked, so equals and hashCode can dereference them.
 */
package app.download;

import app.detail.LongHashUtil;
import app.util.ObjectHashHelper;
import kotlin.jvm.internal.Intrinsics;
import app.model.ResourceType;

public final class LocalResource {
    public final String pkgName;
    public final long versionCode;
    public final String versionName;
    public final boolean isSystem;
    public final ResourceType resourceType;
    public final long installTime;
    public final long updateTime;

    public LocalResource(String pkgName, long versionCode, String versionName, boolean isSystem, ResourceType resourceType, long installTime, long updateTime) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(resourceType, "resourceType");

        this.pkgName = pkgName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.isSystem = isSystem;
        this.resourceType = resourceType;
        this.installTime = installTime;
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof LocalResource)) return false;
        LocalResource o = (LocalResource)other;
        // All seven fields must match, so the same package with a changed updateTime counts as a
        // different value.
        if(!Intrinsics.areEqual(this.pkgName, o.pkgName)) return false;
        if(this.versionCode != o.versionCode) return false;
        if(!Intrinsics.areEqual(this.versionName, o.versionName)) return false;
        if(this.isSystem != o.isSystem) return false;
        if(this.resourceType != o.resourceType) return false;
        if(this.installTime != o.installTime) return false;
        if(this.updateTime != o.updateTime) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // pkgName times 31 seeds the hash; isSystem adds 1 or 0, and updateTime is added last
        // without another multiply.
        int hash = this.pkgName.hashCode() * 0x1F;
        hash = LongHashUtil.combineLongHash(this.versionCode, hash, 0x1F);
        hash = ObjectHashHelper.combineHash(this.versionName, hash, 0x1F);
        hash = (hash + (this.isSystem ? 1 : 0)) * 0x1F;
        // resourceType is dereferenced directly; the constructor keeps it non-null.
        hash = (this.resourceType.hashCode() + hash) * 0x1F;
        hash = LongHashUtil.combineLongHash(this.installTime, hash, 0x1F);
        return Long.hashCode(this.updateTime) + hash;
    }

    @Override
    public String toString() {
        // Every field appears under its own name, in declaration order.
        return "LocalResource(pkgName="
                + this.pkgName
                + ", versionCode="
                + this.versionCode
                + ", versionName="
                + this.versionName
                + ", isSystem="
                + this.isSystem
                + ", resourceType="
                + this.resourceType
                + ", installTime="
                + this.installTime
                + ", updateTime="
                + this.updateTime
                + ")";
    }
}
