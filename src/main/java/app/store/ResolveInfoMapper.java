/*
 * Maps a ResolveInfo to the package name of its service.
 */
package app.store;

import android.content.pm.ResolveInfo;

import kotlin.jvm.functions.Function1;

/**
 * The package of a resolved service.
 */
public final class ResolveInfoMapper implements Function1<ResolveInfo, String> {
    public static final ResolveInfoMapper INSTANCE = new ResolveInfoMapper();

    @Override
    public String invoke(ResolveInfo resolveInfo) {
        // Expects a result of a service query, where serviceInfo is set.
        return resolveInfo.serviceInfo.packageName;
    }
}
