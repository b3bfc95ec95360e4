/*
 * Immutable pair of an app name and an update time, with value equality, hashing and a string form
 * over both fields.
 */
package app.resource;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeDialogResource {

    public final String appName;

    public final long updateTime;

    public UpgradeDialogResource(String appName, long updateTime) {
        // appName must be non-null, since hashCode dereferences it with no null guard.
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.appName = appName;
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpgradeDialogResource)) {
            return false;
        }
        UpgradeDialogResource resource = (UpgradeDialogResource) other;
        if (!Intrinsics.areEqual(appName, resource.appName)) {
            return false;
        }
        if (updateTime != resource.updateTime) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: appName "ab" hashes to 97*31 + 98 = 3105, so _hash is 96255. With updateTime 0,
        // Long.hashCode adds 0 and the result stays 96255.
        var _hash = 31 * appName.hashCode();
        _hash = _hash + Long.hashCode(updateTime);
        return _hash;
    }

    @Override
    public String toString() {
        return "UpgradeDialogResource(appName=" + appName + ", updateTime=" + updateTime + ")";
    }
}
