/*
 * Records which package version an upgrade prompt concerns and when it was updated, with
 * value-based equality, hashing and printing over pkgName, versionCode and updateTime.
 */
package app.download;

import app.detail.LongHashUtil;
import kotlin.jvm.internal.Intrinsics;

public final class UpgradeDialog {
    public final String pkgName;
    public final long versionCode;
    public final long updateTime;

    /**
     * Example: defaultsMask 5, binary 101, has the 4 bit set, so updateTime becomes 0 whatever was
     * passed, while mask 3 keeps the given value.
     */
    public UpgradeDialog(String pkgName, long versionCode, long updateTime, int defaultsMask) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        // bit 4 of the mask selects the default updateTime of 0
        long resolvedUpdateTime = (defaultsMask & 4) != 0 ? 0L : updateTime;
        this.pkgName = pkgName;
        this.versionCode = versionCode;
        this.updateTime = resolvedUpdateTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof UpgradeDialog)) {
                return false;
            }
            UpgradeDialog upgradeDialog = (UpgradeDialog) obj;
            if (!Intrinsics.areEqual(this.pkgName, upgradeDialog.pkgName)) {
                return false;
            }
            if (this.versionCode != upgradeDialog.versionCode) {
                return false;
            }
            return this.updateTime == upgradeDialog.updateTime;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // pkgName is hashed without a null check because the constructor already rejects null.
        int result = this.pkgName.hashCode() * 31;
        result = LongHashUtil.combine(this.versionCode, result, 31);
        return Long.hashCode(this.updateTime) + result;
    }

    @Override
    public String toString() {
        return "UpgradeDialog(pkgName=" + this.pkgName + ", versionCode=" + this.versionCode + ", updateTime=" + this.updateTime + ")";
    }
}
