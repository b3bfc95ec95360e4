/*
 * Receives command messages from the paired side, parses each into a protobuf AppCommandMsg and
 * dispatches it by command id. Each handler either hands work to a service or executor, or answers
 * directly. Each reply is a new AppCommandMsg whose header echoes the request's action anchor,
 * carries the same command id and protocol version 1, and is sent through MessageSender. Download
 * requests pass a privacy gate, request validation, school-mode checks and the local download or
 * instant-install state before a task is queued and a result code is returned. The privacy handler
 * can change the stored consent flag that the download path reads.
 */
package com.heytap.wearable.market.data.oaf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BmManager;
import android.os.HeyBuild;
import android.os.linearmotorvibrator.LinearmotorVibrator;
import android.os.linearmotorvibrator.WaveformEffect;
import android.text.TextUtils;

import androidx.activity.d_2;

import app.ids.IdHelper;
import com.heytap.wearable.market.component.activity.main.MainActivity;
import com.heytap.wearable.market.component.service.PackageTaskService;
import com.heytap.wearable.market.component.service.UpgradeTaskService;
import com.heytap.wearable.market.data.db.AppStoreDatabase;
import com.heytap.wearable.market.data.proto.Proto;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import com.oplus.wearable.oaf.MessageHandler;
import com.oplus.wearable.oaf.MessageSender;
import app.lifecycle.AppGlobals;
import device.DeviceUtils;
import app.model.DownloadType;
import app.model.LocalStatus;
import app.model.PauseReason;
import app.model.ResourceType;
import f4.Logger;
import app.core.SchoolModeManager;
import app.core.ThreadPools;
import app.download.DownloadTask;
import app.download.Resource;
import l.ResultCodes;
import kotlin.jvm.internal.Intrinsics;
import app.loader.CancelAndDeleteTask;
import app.loader.LoaderHelper;
import app.loader.StartForcedTask;
import app.util.DeviceInfo2;
import app.instant.InstantStorage;
import app.instant.Services;
import instantchain.StateStore;
import app.download3.DownloadStorage;
import app.settings.AppSettings;
import x3.VibratorHelper;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

public final class MsgReceive extends MessageHandler<Object> {
    /**
     * Each command id runs in its own try block, so a failure is logged and swallowed rather than
     * thrown back to the caller. Ids not listed here, such as 5 or 6, fall to default and are
     * ignored with no reply.
     */
    @Override
    public void handle(int i, Object o) {
        // The cast relies on parse below returning either an AppCommandMsg or null. A null from an
        // empty or undecodable payload ends handling without a reply.
        Proto.AppCommandMsg appCommandBean = (Proto.AppCommandMsg) o;
        if (appCommandBean == null) {
            return;
        }
        switch (i) {
            case 1:
                try {
                    replyDeviceInfo(appCommandBean);
                    return;
                } catch (Exception e) {
                    Logger.error(MsgReceive.class.getSimpleName(), "handlerMsg error", e);
                    return;
                }
            case 2:
                try {
                    handlePrivacyAgreement(appCommandBean);
                    return;
                } catch (Exception e) {
                    Logger.error(MsgReceive.class.getSimpleName(), "handlerMsg error", e);
                    return;
                }
            case 3:
                try {
                    // Sync work goes to PackageTaskService with the anchor and the header's body
                    // MD5 field; no reply is sent from here.
                    PackageTaskService.Companion.startSync(appCommandBean.getHeader().getActionAnchor(), appCommandBean.getHeader().getBodyMd5());
                    return;
                } catch (Exception e) {
                    Logger.error(MsgReceive.class.getSimpleName(), "handlerMsg error", e);
                    return;
                }
            case 4:
                try {
                    String action = appCommandBean.getHeader().getActionAnchor();
                    // Upgrade sync runs in UpgradeTaskService, started as a foreground service
                    // with task key 5 and the request's anchor in the extras.
                    Intent intent = new Intent(AppGlobals.getContext(), UpgradeTaskService.class);
                    intent.putExtra("keyTask", 5);
                    intent.putExtra("keyAnchor", action);
                    Logger.d("UpgradeTaskService", "startForegroundService sync");
                    AppGlobals.getContext().startForegroundService(intent);
                    return;
                } catch (Exception e) {
                    Logger.error(MsgReceive.class.getSimpleName(), "handlerMsg error", e);
                    return;
                }
            case 7:
                try {
                    handleDownloadNewApp(appCommandBean);
                    return;
                } catch (Exception e) {
                    Logger.error(MsgReceive.class.getSimpleName(), "handlerMsg error", e);
                    return;
                }
            case 8:
                try {
                    // This command is queued on the serial executor named "Oaf.Msg", so its work
                    // runs off the caller thread and in order with other tasks on that queue.
                    ThreadPools.executeSerially("Oaf.Msg", new d_2(appCommandBean));
                    return;
                } catch (Exception e) {
                    Logger.error(MsgReceive.class.getSimpleName(), "handlerMsg error", e);
                    return;
                }
            default:
                break;
        }
    }

    @Override
    public Object parse(byte[] bytes) {
        try {
            return bytes != null ? Proto.AppCommandMsg.parseFrom(bytes) : null;
        } catch (Exception e) {
            Logger.error(MsgReceive.class.getSimpleName(), "onTransform error", e);
            return null;
        }
    }

    /**
     * Builds the reply to a download command. The raw code is mapped through ResultCodes.toCode,
     * and the request's AppInfo is echoed back so the receiver can match the result to the package
     * it asked about.
     */
    public final void sendDownloadResult(Proto.AppCommandMsg msg, int code) {
        String action = msg.getHeader().getActionAnchor();
        Proto.AppCommandMsg.Builder builder = Proto.AppCommandMsg.newBuilder();
        builder.setHeader(Proto.MsgHeader.newBuilder()
                .setActionAnchor(action)
                .setCommandId(7)
                .setProtocolVersion(1)
                .build());

        Proto.MsgBody.Builder body = Proto.MsgBody.newBuilder();
        body.setDownloadNewApp(Proto.DownloadNewApp.newBuilder()
                .setCode(ResultCodes.toCode(code))
                .setAppInfo(msg.getBody().getDownloadNewApp().getAppInfo())
                .build());
        builder.setBody(body.build());
        Proto.AppCommandMsg build = builder.build();
        MessageSender.send(build.getHeader().getCommandId(), build);
    }

    /**
     * Answers command 1 with a snapshot of this device's identity, locale, firmware and store
     * details.
     */
    public final void replyDeviceInfo(Proto.AppCommandMsg msg) {
        String action = msg.getHeader().getActionAnchor();
        String auid = DeviceUtils.getDeviceId();
        // Joins the language tag and the country with a semicolon; for example, a default locale
        // of en-US gives "en-US;US".
        String lang = Locale.getDefault().toLanguageTag() + ";" + Locale.getDefault().getCountry();
        Proto.AppCommandMsg.Builder builder = Proto.AppCommandMsg.newBuilder();
        builder.setHeader(Proto.MsgHeader.newBuilder()
                .setActionAnchor(action)
                .setCommandId(1)
                .setProtocolVersion(1)
                .build());

        Proto.MsgBody.Builder body = Proto.MsgBody.newBuilder();
        // The instant-app host package's version is reported as 0 when its package info is not
        // found.
        PackageInfo instantInfo = AppGlobals.getPackageInfo2("com.heytap.wearable.instant");
        body.setWatchDeviceInfo(Proto.WatchDeviceInfo.newBuilder()
                .setChannel("2230")
                .setLocale(lang)
                .setColorOsVersion(String.valueOf(HeyBuild.getColorOSVERSION()))
                .setFirmwareId(DeviceInfo2.getDisplayId())
                .setUniqueId(auid)
                .setStoreVersion(2010000)
                .setInstantVersion(instantInfo == null ? 0 : instantInfo.versionCode)
                .setUa(DeviceInfo2.getUserAgent())
                .build());
        builder.setBody(body.build());
        Proto.AppCommandMsg build = builder.build();

        MessageSender.send(build.getHeader().getCommandId(), build);
    }

    /**
     * Handles command 7, where each decision point replies through sendDownloadResult. It sends 2
     * without consent, 7 for malformed requests, 8 when school mode blocks, 3 when the version or
     * identity check fails or the instant app is present, 4 or 6 depending on an existing task's
     * state, 5 when a cancel finds nothing to cancel, and 1 when work was queued.
     */
    public final void handleDownloadNewApp(Proto.AppCommandMsg msg) {
        Proto.DownloadNewApp downloadNewApp = msg.getBody().getDownloadNewApp();


        if (AppSettings.INSTANCE.isPrivacyGranted()) {
            // A cancel is looked up by package name and acts only on tasks whose status ordinal is
            // 4, 5 or 6, queuing a CancelAndDeleteTask on the serial "LoaderHelper" executor and
            // replying 1. Ordinal 7 or 8 replies 6, and no task or any other ordinal keeps the
            // default 5.
            if (downloadNewApp.getOp() == Proto.DownloadNewAppOp.OP_CANCEL) {
                LoaderHelper loaderHelper1 = LoaderHelper.instance;
                String pkgName = downloadNewApp.getAppInfo().getPkgName();
                DownloadTask task = DownloadStorage.instance.getTaskByPkg(pkgName);
                int result = 5;
                if (task != null) {
                    switch (task.downloadStatus.ordinal()) {
                        case 4:
                        case 5:
                        case 6:
                            long o_when = System.currentTimeMillis();
                            // The incremented counter numbers the call for logging and is passed
                            // to the task along with the request time.
                            long callId = LoaderHelper.callCounter.incrementAndGet();
                            Logger.d("LoaderHelper", "cancel #" + callId + " call");
                            ThreadPools.executeSerially("LoaderHelper", new CancelAndDeleteTask("cancel", callId, o_when, task));
                            result = 1;
                            break;
                        case 7:
                        case 8:
                            result = 6;
                            break;
                        default:
                            break;
                    }
                }
                sendDownloadResult(msg, result);
                return;
            }

            JSONObject json;
            ResourceType type;
            try {
                String data = downloadNewApp.getAppDetailInfo();
                json = new JSONObject(data);
                // A missing "type" defaults to 12 and so is treated as an app. Any unrecognised
                // number becomes UNKNOWN and continues down the non-instant path. Failure to parse
                // the detail JSON replies 7.
                switch (json.optInt("type", 12)) {
                    case 12:
                        type = ResourceType.APP;
                        break;
                    case 13:
                        type = ResourceType.WATCH_FACE;
                        break;
                    case 14:
                        type = ResourceType.INSTANT;
                        break;
                    default:
                        type = ResourceType.UNKNOWN;
                        break;
                }
            } catch (Exception e) {
                sendDownloadResult(msg, 7);
                return;
            }

            Proto.AppInfo appInfo = downloadNewApp.getAppInfo();
            // Package name and version must both be non-empty before either branch runs. The
            // version is parsed as a number only on the non-instant path.
            if (appInfo == null || TextUtils.isEmpty(appInfo.getPkgName()) || TextUtils.isEmpty(appInfo.getVersion())) {
                sendDownloadResult(msg, 7);
                return;
            }

            if (type == ResourceType.INSTANT) {
                String pkgName1 = appInfo.getPkgName();
                // For instant resources, school mode blocks either when the current app is
                // forbidden or when this package is on the forbidden list. The non-instant branch
                // below checks only the former.
                if (SchoolModeManager.isSchoolModeOn() &&
                        (SchoolModeManager.isCurrentAppForbidden() ||
                                SchoolModeManager.getForbiddenApps().contains(pkgName1))) {
                    sendDownloadResult(msg, 8);
                } else {
                    LoaderHelper loaderHelper1 = LoaderHelper.instance;
                    InstantStorage storage = InstantStorage.instance;
                    int result;
                    // Already-installed instant packages reply 3, and ones in installingPackages
                    // reply 4, so a repeated request does not submit a second install while the
                    // name stays in that set.
                    if (storage.isInstant(pkgName1)) {
                        result = 3;
                    } else if (InstantStorage.installingPackages.contains(pkgName1)) {
                        result = 4;
                    } else {
                        // The name is added before the status is sent and the task submitted, so a
                        // duplicate that arrives meanwhile takes the branch above.
                        InstantStorage.installingPackages.add(pkgName1);
                        storage.sendStatus(pkgName1, LocalStatus.DOWNLOAD_READY,
                                PauseReason.UNKNOWN);
                        Services services = Services.empty;
                        StateStore stateStore = Services.stateStore;
                        Objects.requireNonNull(stateStore);
                        // Submits the install through the state store's loader with 0L as the last
                        // argument; the reply 1 means only that the request was submitted.
                        stateStore.submitLatestTask(stateStore.loader, pkgName1, 0L);
                        result = 1;
                    }
                    sendDownloadResult(msg, result);
                }
            } else if (SchoolModeManager.isSchoolModeOn() && SchoolModeManager.isCurrentAppForbidden()) {
                sendDownloadResult(msg, 8);
            } else {
                long iAppVerCode;
                try {
                    // A non-numeric version such as "abc" fails here and replies 7.
                    iAppVerCode = Long.parseLong(appInfo.getVersion());
                } catch (Exception e) {
                    sendDownloadResult(msg, 7);
                    return;
                }
                DownloadType dlType;
                String pkgName2 = appInfo.getPkgName();
                PackageInfo pkgInfo = AppGlobals.getPackageInfo2(pkgName2);
                // Compares the installed versionCode with the requested one. Nothing installed
                // gives a normal download, installed 5 against requested 7 gives an upgrade, and
                // installed 7 against requested 7 or lower replies 3.
                if (pkgInfo == null) {
                    dlType = DownloadType.NORMAL;
                } else if (pkgInfo.versionCode >= iAppVerCode) {
                    sendDownloadResult(msg, 3);
                    return;
                } else {
                    dlType = DownloadType.UPGRADE;
                }
                Resource resource;
                boolean z;
                try {
                    // Required detail fields are read with strict getters, so any missing key
                    // throws and replies 7. Only dlCount, dlDesc and versionExplain fall back to
                    // defaults.
                    String iconUrl = json.getString("iconUrl");
                    if (TextUtils.isEmpty(iconUrl)) {
                        sendDownloadResult(msg, 7);
                        return;
                    }
                    String pkgName = json.getString("pkgName");
                    long verCode = json.getLong("verCode");
                    // The detail JSON must describe the same package and version code as AppInfo;
                    // otherwise the reply is 3 and nothing is stored.
                    if (!Intrinsics.areEqual(appInfo.getPkgName(), pkgName) || verCode != iAppVerCode) {
                        sendDownloadResult(msg, 3);
                        return;
                    }
                    z = json.getBoolean("isDetail");

                    long appId = json.getLong("appId");
                    long verId = json.getLong("verId");
                    String pkgName1 = appInfo.getPkgName();
                    String verName = json.getString("verName");
                    String appName = json.getString("appName");
                    long onlineTime = json.getLong("onlineTime");
                    // The stored icon URL is the JSON value with a fixed suffix appended, e.g.
                    // "a/icon.png" becomes "a/icon.png.w100-h100-q90.webp".
                    String iconUrl1 = json.getString("iconUrl") + ".w100-h100-q90.webp";
                    long dlCount = json.optLong("dlCount", 0);
                    String optString = json.optString("dlDesc", "");
                    long size = json.getLong("size");
                    String sizeDesc = json.getString("sizeDesc");
                    String shortDesc = json.getString("shortDesc");
                    String versionExplain = json.optString("versionExplain");
                    resource = new Resource(appId, verId, pkgName1, iAppVerCode, verName, appName, onlineTime, iconUrl1, dlCount, optString, size, sizeDesc, shortDesc, false, versionExplain, type);

                    // Rejects the resource with code 7 unless its ids, size and online time are
                    // positive and its version name, app name, size text and short description are
                    // non-empty.
                    if (resource.appId <= 0 || resource.verId <= 0 || resource.size <= 0 || resource.onlineTime <= 0 ||
                            resource.verName.isEmpty() || resource.appName.isEmpty() || resource.sizeDesc.isEmpty() || resource.shortDesc.isEmpty()) {
                        sendDownloadResult(msg, 7);
                        return;
                    }
                } catch (Exception e) {
                    sendDownloadResult(msg, 7);
                    return;
                }

                // keep the newest known version of the resource in the database
                AppStoreDatabase.Companion companion2 = AppStoreDatabase.Companion;
                Resource resourceBean = companion2.getInstance().resourceDao().getById(resource.appId);
                // A stored row with an equal version code is left unchanged.
                if (resourceBean == null || resourceBean.verCode < resource.verCode) {
                    companion2.getInstance().resourceDao().insert(resource);
                }

                LoaderHelper loaderHelper = LoaderHelper.instance;
                DownloadTask task = DownloadStorage.instance.getTaskById(resource.appId);
                int result;
                if (task != null) {
                    // A task found by app id with status ordinal 4 or 6 replies 4, and ordinal 7
                    // or 8 replies 6, without starting anything. Any other state falls through and
                    // the existing task is restarted.
                    switch (task.downloadStatus.ordinal()) {
                        case 4:
                        case 6:
                            result = 4;
                            sendDownloadResult(msg, result);
                            return;
                        case 7:
                        case 8:
                            result = 6;
                            sendDownloadResult(msg, result);
                            return;
                        default:
                            break;
                    }
                }
                result = 1;
                if (task == null) {
                    // A new task takes the resource's ids, names and version code, plus the
                    // isDetail flag from the JSON. It also gets default statistics adjusted by
                    // copyWithDefaults, the download type chosen above and the next sort key from
                    // AppSettings.
                    task = new DownloadTask(resource.appId, resource.verId, resource.pkgName,
                            resource.appName, resource.verCode, z,
                            StatisticsInfo.copyWithDefaults(StatisticsInfo.DEFAULT, 5, 0L, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4094),
                            null, AppSettings.INSTANCE.nextDownloadSortKey(), dlType, 0.0F, null, null, false, 0L, 31872);
                }
                long o_when = System.currentTimeMillis();
                long callId = LoaderHelper.callCounter.incrementAndGet();
                Logger.d("LoaderHelper", "start #" + callId + " call");
                // StartForcedTask runs later on the serial "LoaderHelper" executor, so the reply 1
                // that follows reports that the start was queued, not that the download finished.
                ThreadPools.executeSerially("LoaderHelper", new StartForcedTask("start", callId, o_when, task));
                sendDownloadResult(msg, result);
            }
        } else {
            // Without privacy consent, no request (cancel included) is examined, and the reply is
            // 2.
            sendDownloadResult(msg, 2);
        }
    }

    /**
     * Handles command 2: AGREE records consent, OPEN brings up the store UI when consent is
     * missing, and any other operate type is answered as a query. Each case then replies with the
     * operate type and the current consent state.
     */
    public final void handlePrivacyAgreement(Proto.AppCommandMsg msg) {
        Proto.OperateType type = msg.getBody().getPrivacyAgreement().getOperateType();
        if (type == Proto.OperateType.AGREEMENT_AGREE) {
            AppSettings.INSTANCE.setPrivacyAccepted(true);
            type = Proto.OperateType.AGREEMENT_AGREE;

        } else if (type == Proto.OperateType.AGREEMENT_OPEN) {
            if (!AppSettings.INSTANCE.isPrivacyGranted()) {
                // Before the UI is shown, BmManager.switchToAndroidIfNeeded is called and a wake
                // lock is acquired with a 5000 ms timeout.
                BmManager.switchToAndroidIfNeeded(false, false, "appDownload");

                IdHelper.INSTANCE.createWakeLock("appStore:msg", 0x1000000A, true).acquire(5000L);

                Intent intent;
                // With no tracked activities, the store is launched by its action, restricted to
                // the store's own package; otherwise MainActivity is started by class.
                if (AppGlobals.activities.size() == 0) {
                    intent = new Intent("com.heytap.wearable.action.APPSTORE");
                    intent.setPackage("com.heytap.wearable.market");
                } else {
                    intent = new Intent(AppGlobals.getContext(), MainActivity.class);
                }
                // Started from the application context, so the activity needs a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppGlobals.getContext().startActivity(intent);
                // The vibration runs only when both the helper's effect and its vibrator are
                // present.
                WaveformEffect effect = VibratorHelper.effect;
                if (effect != null) {
                    LinearmotorVibrator vibrator = VibratorHelper.vibrator;
                    if (vibrator != null) {
                        vibrator.vibrate(effect);
                    }
                }

            }
            // When consent is already granted, OPEN only replies and launches nothing.
            type = Proto.OperateType.AGREEMENT_OPEN;
        } else {
            type = Proto.OperateType.AGREEMENT_QUERY;
        }

        String action = msg.getHeader().getActionAnchor();
        Proto.AppCommandMsg.Builder builder = Proto.AppCommandMsg.newBuilder();
        builder.setHeader(Proto.MsgHeader.newBuilder()
                .setActionAnchor(action)
                .setCommandId(2)
                .setProtocolVersion(1)
                .build());
        Proto.MsgBody.Builder body = Proto.MsgBody.newBuilder();
        body.setPrivacyAgreement(
                Proto.PrivacyAgreement.newBuilder()
                        .setOperateType(type)
                        .setIsAgree(AppSettings.INSTANCE.isPrivacyGranted())
                        .build());
        builder.setBody(body.build());
        Proto.AppCommandMsg build = builder.build();

        MessageSender.send(build.getHeader().getCommandId(), build);
    }
}
