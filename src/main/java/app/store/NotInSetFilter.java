package app.store;

import android.content.pm.PackageInfo;

import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Keeps the packages whose name is not in the set.
 */
public final class NotInSetFilter implements Function1<PackageInfo, Boolean> {
    public final Set<String> names;

    public NotInSetFilter(Set<String> names) {
        this.names = names;
    }

    @Override
    public Boolean invoke(PackageInfo packageInfo) {
        return !names.contains(packageInfo.packageName);
    }
}
