/*
 * Predicate for filtering: it returns false, dropping the package, only when the package is a
 * system app and its name is in PackageTaskService.SYSTEM_PACKAGES.
 */
package app.store;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.heytap.wearable.market.component.service.PackageTaskService;

import kotlin.jvm.functions.Function1;

/**
 * Drops the listed system packages, as PackageTaskService.handleUpdate does.
 */
public final class PackageFilter implements Function1<PackageInfo, Boolean> {
    public static final PackageFilter INSTANCE = new PackageFilter();

    @Override
    public Boolean invoke(PackageInfo packageInfo) {
        // A package without applicationInfo counts as non-system, so it is kept even if its name
        // is listed.
        boolean isSystem = packageInfo.applicationInfo != null
                && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        return !(isSystem && PackageTaskService.SYSTEM_PACKAGES.contains(packageInfo.packageName));
    }
}
