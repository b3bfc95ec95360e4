/*
 * Converts one PackageInfo into a LocalResource of type APP. The row carries the package name,
 * version code and name, system flag, and the first-install and last-update times.
 */
package app.store;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.download.LocalResource;
import app.model.ResourceType;
import kotlin.jvm.functions.Function1;

/**
 * An installed package as an APP row, the way PackageTaskService.handleUpdate builds one.
 */
public final class PackageMapper implements Function1<PackageInfo, LocalResource> {
    public static final PackageMapper INSTANCE = new PackageMapper();

    @Override
    public LocalResource invoke(PackageInfo packageInfo) {
        // A missing applicationInfo yields isSystem false.
        boolean isSystem = packageInfo.applicationInfo != null
                && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        // A null versionName is stored as an empty string, so this mapping never passes null for
        // it.
        String versionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
        // The arguments follow the LocalResource constructor order: name, versionCode,
        // versionName, isSystem, type, first install time, last update time.
        return new LocalResource(packageInfo.packageName, packageInfo.versionCode, versionName, isSystem,
                ResourceType.APP, packageInfo.firstInstallTime, packageInfo.lastUpdateTime);
    }
}
