/*
 * Turns package broadcasts into package work. It reads the action and the package name from the
 * intent, drops the broadcast if either is missing or empty, and routes add, change and replace
 * actions to an update task and remove actions to a delete task through PackageTaskService, tagged
 * as an app or instant resource. A failed instant install instead carries a numeric status extra,
 * which is mapped to a PauseReason and posted to LoaderHelper for that package.
 */
package com.heytap.wearable.market.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.heytap.wearable.market.component.service.PackageTaskService;

import app.loader.LoaderHelper;

import logging.Logger;

import app.model.PauseReason;
import app.model.ResourceType;

public final class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent == null ? null : intent.getAction();
        // The package name is the scheme-specific part of the data URI, so a URI of
        // "package:com.example" yields "com.example".
        final String pkg = intent == null ? null : intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        Logger.debug("PackageReceiver", action + " " + pkg);
        // A null or empty action stops handling here, before the package name is examined.
        if ((action != null && action.length() > 0 ? action : null) == null) {
            return;
        }
        // An empty package name is treated like a missing one, so no task runs.
        String safePkg = pkg != null && pkg.length() > 0 ? pkg : null;
        if (safePkg != null) {
            // Any action not listed below matches no case and is ignored.
            switch (action) {
                case "heytap.intent.action.PACKAGE_ADDED":
                case "heytap.intent.action.PACKAGE_CHANGED":
                case "heytap.intent.action.PACKAGE_REPLACED":
                    PackageTaskService.Companion.startUpdate(safePkg, ResourceType.APP);
                    break;
                case "heytap.intent.action.PACKAGE_REMOVED":
                    PackageTaskService.Companion.startDelete(safePkg, ResourceType.APP);
                    break;

                case "heytap.intent.action.INSTANT_ADDED":
                    PackageTaskService.Companion.startUpdate(safePkg, ResourceType.INSTANT);
                    break;
                case "heytap.intent.action.INSTANT_REMOVED":
                    PackageTaskService.Companion.startDelete(safePkg, ResourceType.INSTANT);
                    break;
                case "heytap.intent.action.INSTANT_ADDED_FAIL":
                    // When the status extra is absent, 208 is kept, and it maps to
                    // INSTALL_SERVICE_UNAVAILABLE.
                    int status = 208;
                    // Any exception while reading the extra is swallowed, leaving the default of
                    // 208.
                    try {
                        status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, status);
                    } catch (Exception e) {

                    }
                    PauseReason pauseReason;
                    // Codes 101 to 108, 110 and 201 to 208 each map to a fixed reason; 109 and any
                    // other value become UNKNOWN. For example, a status of 105 posts
                    // PAUSE_NO_NETWORK.
                    switch (status) {
                        case 105:
                            pauseReason = PauseReason.PAUSE_NO_NETWORK;
                            break;
                        case 106:
                            pauseReason = PauseReason.PAUSE_NO_STORAGE;
                            break;
                        case 107:
                            pauseReason = PauseReason.PAUSE_CALLBACK_NOT_FOUNT;
                            break;
                        case 108:
                            pauseReason = PauseReason.PAUSE_OTHER;
                            break;
                        case 101:
                            pauseReason = PauseReason.DELETE_BY_USER;
                            break;
                        case 102:
                            pauseReason = PauseReason.DELETE_TASK_NOT_FOUNT;
                            break;
                        case 103:
                            pauseReason = PauseReason.DELETE_RES_NOT_FOUNT;
                            break;
                        case 104:
                            pauseReason = PauseReason.DELETE_SERVER_ERROR;
                            break;
                        case 110:
                            pauseReason = PauseReason.PAUSE_SCHOOL_MODE;
                            break;
                        case 201:
                            pauseReason = PauseReason.DELETE_INSTALL_SUCCESS;
                            break;
                        case 202:
                            pauseReason = PauseReason.DELETE_INSTALL_FAIL;
                            break;
                        case 203:
                            pauseReason = PauseReason.DELETE_INSTALL_CONFLICT;
                            break;
                        case 204:
                            pauseReason = PauseReason.DELETE_INSTALL_INVALID;
                            break;
                        case 205:
                            pauseReason = PauseReason.DELETE_INSTALL_INCOMPATIBLE;
                            break;
                        case 207:
                            pauseReason = PauseReason.INSTALL_NOT_STORAGE;
                            break;
                        case 208:
                            pauseReason = PauseReason.INSTALL_SERVICE_UNAVAILABLE;
                            break;
                        case 206:
                            pauseReason = PauseReason.DELETE_INSTALL_DOWNGRADE;
                            break;
                        default:
                            pauseReason = PauseReason.UNKNOWN;
                            break;
                    }
                    // The reason is posted for this package only; nothing is started through
                    // PackageTaskService in this case.
                    LoaderHelper.instance.postPackageMessage(safePkg, pauseReason);
                    break;
            }
        }
    }
}
