/*
 * Keeps a database table of installed packages and instant entries in step with the package
 * manager, and reports changes as protocol messages sent through MessageSender. TaskLauncher
 * builds intents with a task code. onHandleIntent runs each request in turn on the IntentService
 * worker thread and dispatches it to initPackages, handleUpdate, handleDelete or syncAppList. The
 * static isInitialized flag turns the first request of the process into a full rescan, which diffs
 * the rebuilt table against its previous contents. Install, update and uninstall events are built
 * by buildChangeMessage, and app changes are also forwarded to UpgradeTaskService.
 */
package com.heytap.wearable.market.component.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.PowerManager;

import app.store.InsertInstantResources;
import app.store.NotInSetFilter;
import app.store.PackageFilter;
import app.store.PackageMapper;
import app.store.ReplaceAllResources;
import app.store.ResolveInfoMapper;
import app.store.UpsertResource;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import com.heytap.wearable.market.data.db.AppStoreDatabase;
import com.heytap.wearable.market.data.proto.Proto;

import app.lifecycle.AppGlobals;

import app.model.PauseReason;
import app.model.ResourceType;

import app.download.LocalResource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import app.ids.IdHelper;

import app.ids.CodecUtilsKtKt;

import app.settings.InstallNotificationChannel;

import app.loader.LoaderHelper;

import app.install2.InstallChain;
import app.install2.PackageInstallLink;

import app.install.InstallManager;

import com.oplus.wearable.oaf.MessageSender;

import app.logging.Logger;

public final class PackageTaskService extends IntentService {
    public static final TaskLauncher Companion = null;
    /**
     * Package names that handleUpdate skips only when the package also carries the system flag; a
     * non-system package with one of these names is still recorded.
     */
    public static final Set<String> SYSTEM_PACKAGES;
    /**
     * Process-wide flag, set by the first init in onHandleIntent and never cleared in this code;
     * while it is false, every request is handled as init.
     */
    public static boolean isInitialized;

    static {
        String[] packages = {"android", "android.ext.services", "android.ext.shared", "com.android.bluetooth",
                "com.android.bluetoothmidiservice", "com.android.calllogbackup", "com.android.carrierconfig",
                "com.android.carrierdefaultapp", "com.android.certinstaller", "com.android.companiondevicemanager",
                "com.android.cts.ctsshim", "com.android.cts.priv.ctsshim", "com.android.defcontainer",
                "com.android.documentsui", "com.android.emergency", "com.android.externalstorage",
                "com.android.htmlviewer", "com.android.inputdevices", "com.android.keychain",
                "com.android.location.fused", "com.android.managedprovisioning", "com.android.mms", "com.android.mtp",
                "com.android.nfc", "com.android.packageinstaller", "com.android.phone",
                "com.android.providers.blockednumber", "com.android.providers.calendar",
                "com.android.providers.contacts", "com.android.providers.downloads", "com.android.providers.media",
                "com.android.providers.settings", "com.android.providers.telephony",
                "com.android.providers.userdictionary", "com.android.provision", "com.android.proxyhandler",
                "com.android.server.telecom", "com.android.settings", "com.android.shell",
                "com.android.statementservice", "com.android.storagemanager", "com.android.vpndialogs",
                "com.android.wallpaperbackup", "com.android.webview", "com.baidu.map.location", "com.dsi.ant.server",
                "com.heytap.accessory", "com.heytap.heysos", "com.heytap.mcs", "com.heytap.sensortools",
                "com.heytap.wearable.bluetooth.net.proxy", "com.heytap.wearable.cmcc.regservice",
                "com.heytap.wearable.core", "com.heytap.wearable.ctcc.regservice", "com.heytap.wearable.devicemanager",
                "com.heytap.wearable.dialer", "com.heytap.wearable.heylinkmanager", "com.heytap.wearable.launcher",
                "com.heytap.wearable.logkit", "com.heytap.wearable.lpa", "com.heytap.wearable.mculinkservice",
                "com.heytap.wearable.oobe", "com.heytap.wearable.ota", "com.heytap.wearable.powermanager",
                "com.heytap.wearable.romupdate", "com.heytap.wearable.sau", "com.heytap.wearable.security",
                "com.heytap.wearable.systemui", "com.heytap.wearable.uiengine", "com.heytap.wearable.watchnetnumber",
                "com.nearme.statistics.rom", "com.nxp.spi", "com.oplus.finddeviceservice", "com.oplus.postmanservice",
                "com.oppo.bttestmode", "com.oppo.decrypt", "com.oppo.engineermode", "com.oppo.lfeh", "com.oppo.nhs",
                "com.oppo.nw", "com.oppo.ovoicemanager", "com.oppo.rftoolkit", "com.oppo.wifirf",
                "com.qti.confuridialer", "com.qti.diagservices", "com.qualcomm.qcrilmsgtunnel", "com.qualcomm.qti.ims",
                "com.qualcomm.qti.lpa", "com.qualcomm.qti.modemtestmode", "com.qualcomm.qti.networksetting",
                "com.qualcomm.qti.qmmi", "com.qualcomm.qti.settings.ctsintenthandler", "com.qualcomm.qti.simsettings",
                "com.qualcomm.qti.telephonyservice", "com.qualcomm.qti.uceShimService", "com.qualcomm.timeservice",
                "com.quicinc.cne.CNEService", "com.svox.pico", "com.wifi.rxsenstest",
                "org.codeaurora.bluetooth.wearos_bluetooth_rfcomm_testapp", "org.codeaurora.ims",
                "org.simalliance.openmobileapi.eseterminal", "org.simalliance.openmobileapi.service", "wear"};
        // The set is sized so that 104 entries fit without rehashing, and the loop copies the
        // first 104 array entries in array order.
        LinkedHashSet<String> set = new LinkedHashSet<>(MapsKt.mapCapacity(104));
        for (int i = 0; i < 104; i++) {
            set.add(packages[i]);
        }
        SYSTEM_PACKAGES = set;
    }

    /**
     * Each starter puts a task code in "keyTask" (1 init, 2 update, 3 delete, 4 sync) that matches
     * the branches of onHandleIntent, and starts the service with startForegroundService.
     */
    public static final class TaskLauncher {
        public static final void startDelete(String pkgName, ResourceType type) {
            Intent intent = new Intent(AppGlobals.getContext(), PackageTaskService.class);
            intent.putExtra("keyTask", 3);
            intent.putExtra("keyPkgName", pkgName);
            // The type travels as its integer code; onHandleIntent maps only 12, 13 and 14 back to
            // APP, WATCH_FACE and INSTANT, and any other code arrives as UNKNOWN.
            intent.putExtra("keyType", type.code);
            Logger.debug("PackageTaskService", "startForegroundService delete");
            AppGlobals.getContext().startForegroundService(intent);
        }

        public static final void startInit() {
            Intent intent = new Intent(AppGlobals.getContext(), PackageTaskService.class);
            intent.putExtra("keyTask", 1);
            Logger.debug("PackageTaskService", "startForegroundService init");
            AppGlobals.getContext().startForegroundService(intent);
        }

        public static final void startSync(String actionAnchor, String hash) {
            Intent intent = new Intent(AppGlobals.getContext(), PackageTaskService.class);
            intent.putExtra("keyTask", 4);
            // Anchor and hash are passed unchanged to syncAppList, where the hash is compared with
            // the MD5 of the current list.
            intent.putExtra("keyAnchor", actionAnchor);
            intent.putExtra("keyHash", hash);
            Logger.debug("PackageTaskService", "startForegroundService sync");
            AppGlobals.getContext().startForegroundService(intent);
        }

        public static final void startUpdate(String pkgName, ResourceType type) {
            Intent intent = new Intent(AppGlobals.getContext(), PackageTaskService.class);
            intent.putExtra("keyTask", 2);
            intent.putExtra("keyPkgName", pkgName);
            intent.putExtra("keyType", type.code);
            Logger.debug("PackageTaskService", "startForegroundService update");
            AppGlobals.getContext().startForegroundService(intent);
        }
    }

    public PackageTaskService() {
        super("PackageTaskService");
    }

    /**
     * Removes a package's row and reports the removal; a null name is ignored entirely, so no row
     * is deleted, nothing is forwarded and no event is sent.
     */
    public static final void handleDelete(PackageTaskService $this, String pkgName, ResourceType type) {
        if (pkgName == null) {
            return;
        }
        // The row is deleted first, because the uninstall event is sent only if the table had a
        // row for this package. Only APP deletions are forwarded to UpgradeTaskService, whose delete code is 4.
        boolean wasInstalled = AppStoreDatabase.Companion.getInstance().getLocalResourceDao().deleteByPkg(pkgName) > 0;
        if (type == ResourceType.APP) {
            Intent intent = new Intent(AppGlobals.getContext(), UpgradeTaskService.class);
            intent.putExtra("keyTask", 4);
            intent.putExtra("keyPkgName", pkgName);
            Logger.debug("UpgradeTaskService", "startForegroundService delete");
            AppGlobals.getContext().startForegroundService(intent);
        }
        if (wasInstalled) {
            $this.notifyUninstalled(pkgName, type);
        }
    }

    /**
     * Rebuilds the whole table from the package manager and the instant-record provider. It then
     * compares the new rows with a snapshot taken beforehand and emits install, update and
     * uninstall events.
     */
    public static final void initPackages(PackageTaskService $this) {
        // The snapshot is keyed by package name, so if two old rows share a name, only the later
        // one survives in the map.
        Map<String, LocalResource> currentMap = new HashMap<>();
        List<LocalResource> currentList = AppStoreDatabase.Companion.getInstance().getLocalResourceDao().getAll();
        for (LocalResource resource : currentList) {
            currentMap.put(resource.pkgName, resource);
        }
        PackageManager packageManager = AppGlobals.getPackageManager2();
        // Packages exposing the watch-face service are gathered into a set so that NotInSetFilter
        // leaves them out of the app rows below.
        Intent intent = new Intent("heytap.wearable.intent.action.watchface.WATCH_FACE_SERVICE");
        intent.addCategory("heytap.wearable.intent.category.WATCH_FACE");
        List resolveInfoList = packageManager.queryIntentServices(intent, 0x20000);
        Sequence resolveInfoSequence = CollectionsKt.asSequence(resolveInfoList);
        ResolveInfoMapper resolveInfoMapper = ResolveInfoMapper.INSTANCE;
        Sequence mappedSequence = SequencesKt.map(resolveInfoSequence, resolveInfoMapper);
        HashSet watchfacePkgNames = new HashSet();
        SequencesKt.toCollection(mappedSequence, watchfacePkgNames);
        List list = AppGlobals.getPackageManager2().getInstalledPackages(0);
        // Installed packages that are neither watch faces nor rejected by the package filter
        Sequence filtered = SequencesKt.filter(SequencesKt.filter(CollectionsKt.asSequence(list), new NotInSetFilter(watchfacePkgNames)), PackageFilter.INSTANCE);
        PackageMapper packageMapper = PackageMapper.INSTANCE;
        List newList = (SequencesKt.toList(SequencesKt.map(filtered, packageMapper)));
        AppStoreDatabase database = AppStoreDatabase.Companion.getInstance();
        // The replacement of all rows runs inside a database transaction, before any instant rows
        // are added.
        database.runInTransaction(new ReplaceAllResources<>(database, newList));

        try {
            Uri uri = Uri.parse("content://com.nearme.instant.record/shortcut");
            // A null cursor skips instant rows. Any Exception from the query or the insert is
            // caught below and only logged, and init carries on.
            Cursor cursor = AppGlobals.getContentResolver2().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    int pkgIndex = cursor.getColumnIndex("PKG");
                    LinkedList resourceList = new LinkedList();
                    while (cursor.moveToNext()) {
                        String pkgName = cursor.getString(pkgIndex);
                        // Instant entries carry only a package name; version code and times are
                        // zero, the version name is empty and the system flag is false.
                        resourceList.add(new LocalResource(pkgName, 0L, "", false, ResourceType.INSTANT, 0L, 0L));
                    }
                    AppStoreDatabase instantDatabase = AppStoreDatabase.Companion.getInstance();
                    instantDatabase.runInTransaction(new InsertInstantResources<>(instantDatabase, resourceList));
                } catch (Throwable error) {
                    // The cursor is closed on the failure path before the error is rethrown, and
                    // on the success path just below.
                    IdHelper.closeFinally(cursor, error);
                    throw error;
                }
                IdHelper.closeFinally(cursor, null);
            }
        } catch (Exception exception) {
            Logger.warn("PackageTaskService", "NOT SUPPORT INSTANT");
        }
        // Once the table is rebuilt, UpgradeTaskService is started with task 1, whether or not
        // instant rows were loaded.
        Intent intentInit = new Intent(AppGlobals.getContext(), UpgradeTaskService.class);
        intentInit.putExtra("keyTask", 1);
        Logger.debug("UpgradeTaskService", "startForegroundService updateAll");
        AppGlobals.getContext().startForegroundService(intentInit);

        // Events are sent only when the table had rows before the rebuild; on a run that starts
        // from an empty table, the whole rescan is silent.
        if (!currentMap.isEmpty()) {
            List<LocalResource> list2 = AppStoreDatabase.Companion.getInstance().getLocalResourceDao().getAll();
            for (LocalResource resource : list2) {
                // Removing each matched entry leaves in the map only the packages that vanished.
                // Example: old {a:1, b:2} with new {a:1, b:3, c:1} sends "updated b 3" and
                // "installed c 1", and nothing for a; old {a:1} with an empty new table reports a
                // as uninstalled.
                LocalResource oldResource = currentMap.remove(resource.pkgName);
                if (oldResource == null) {
                    $this.notifyInstalled(resource.pkgName, resource.versionCode, resource.resourceType);
                } else if (resource.versionCode != oldResource.versionCode) {
                    $this.notifyUpdated(resource.pkgName, resource.versionCode, resource.resourceType);
                }
            }
            Set<Map.Entry<String, LocalResource>> set = currentMap.entrySet();
            for (Map.Entry<String, LocalResource> value : set) {
                $this.notifyUninstalled(value.getKey(), value.getValue().resourceType);
            }
        }
    }

    /**
     * Sends the whole table as paged AppListInfo messages with command id 3. If the caller's hash
     * already matches, it sends a single reply with no entries instead.
     */
    public static final void syncAppList(PackageTaskService $this, String actionAnchor, String hash) {
        // The builder collects every package name followed by its version code. Its MD5 is the
        // list fingerprint, and its length also drives paging.
        StringBuilder builder = new StringBuilder();
        List<Proto.AppListInfo.Builder> infoBuilderList = new LinkedList<>();
        Proto.AppListInfo.Builder infoBuilder = Proto.AppListInfo.newBuilder();
        // The first page exists before the loop, so an empty table still produces one page with no
        // entries.
        infoBuilderList.add(infoBuilder);
        List list = AppStoreDatabase.Companion.getInstance().getLocalResourceDao().getAll();
        int totalCount = list.size();
        int lastSize = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            LocalResource resource = (LocalResource)iterator.next();
            // Start a new page once the text collected for the current page would exceed 3072 characters
            if (resource.pkgName.length() + builder.length() - lastSize > 3072) {
                lastSize = builder.length();
                infoBuilder = Proto.AppListInfo.newBuilder();
                infoBuilderList.add(infoBuilder);
            }
            builder.append(resource.pkgName);
            builder.append(resource.versionCode);
            infoBuilder.addAppInfo(Proto.AppInfo.newBuilder().setPkgName(resource.pkgName).setVersion(String.valueOf(resource.versionCode)).setType(resource.resourceType.code));
        }
        String bodyMd5 = CodecUtilsKtKt.md5Hex(builder.toString());
        int pageCount = 0;
        // On a match, only one message is sent, with total, page count and page all zero. It still
        // carries the fingerprint and has no entries.
        if (Objects.equals(bodyMd5, hash)) {
            Proto.AppCommandMsg message = Proto.AppCommandMsg.newBuilder().setHeader(Proto.MsgHeader.newBuilder().setActionAnchor(actionAnchor).setCommandId(3).setProtocolVersion(1).setBodyMd5(bodyMd5).build()).setBody(Proto.MsgBody.newBuilder().setAppListInfo(Proto.AppListInfo.newBuilder().setTotalCount(0).setPageCount(0).setPage(0).build()).build()).build();
            MessageSender.send(message.getHeader().getCommandId(), message);
            return;
        }
        Iterator<Proto.AppListInfo.Builder> builderIterator = infoBuilderList.iterator();
        while (builderIterator.hasNext()) {
            Proto.AppListInfo.Builder appListInfo = builderIterator.next();
            // Pages are numbered from 1. Every page carries the same total count and fingerprint,
            // and its page-count field is filled with the number of entries on that page.
            int curPage = pageCount + 1;
            if (pageCount < 0) {
                CodecUtilsKtKt.throwIndexOverflow();
                throw null;
            } else {
                Proto.AppCommandMsg message2 = Proto.AppCommandMsg.newBuilder().setHeader(Proto.MsgHeader.newBuilder().setActionAnchor(actionAnchor).setCommandId(3).setProtocolVersion(1).setBodyMd5(bodyMd5).build()).setBody(Proto.MsgBody.newBuilder().setAppListInfo(appListInfo.setTotalCount(totalCount).setPageCount(appListInfo.getAppInfoCount()).setPage(curPage).build()).build()).build();
                MessageSender.send(message2.getHeader().getCommandId(), message2);
            }
            pageCount = curPage;
        }
    }

    /**
     * Records an installed or changed package and reports it. A null name is ignored.
     */
    public static final void handleUpdate(PackageTaskService $this, String pkgName, ResourceType type) {
        if (pkgName == null) {
            return;
        }

        app.download.LocalResource createdResource;
        if (type == ResourceType.APP) {
            // For apps, the stored row is built from live package info; if the package cannot be
            // found, nothing is written or sent.
            PackageInfo packageInfo = AppGlobals.getPackageInfo2(pkgName);
            if (packageInfo == null) {
                createdResource = null;
            } else {
                Intent intent = new Intent("heytap.wearable.intent.action.watchface.WATCH_FACE_SERVICE");
                intent.addCategory("heytap.wearable.intent.category.WATCH_FACE");
                intent.setPackage(packageInfo.packageName);
                // A package that exposes the watch-face service is not stored as an app, so the
                // update ends here without an event.
                ResolveInfo resolveInfo = AppGlobals.getPackageManager2().resolveService(intent, 0);
                if (resolveInfo != null) {
                    return;
                } else {
                    boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    if (isSystem && SYSTEM_PACKAGES.contains(packageInfo.packageName)) {
                        return;
                    } else {
                        String packageName = packageInfo.packageName;
                        long versionCode = packageInfo.versionCode;
                        String versionName = packageInfo.versionName;
                        // A null versionName is stored as an empty string.
                        String versionName2 = versionName == null ? "" : versionName;
                        long firstInstallTime = packageInfo.firstInstallTime;
                        long lastUpdateTime = packageInfo.lastUpdateTime;
                        createdResource = new LocalResource(packageName, versionCode, versionName2, isSystem, type, firstInstallTime, lastUpdateTime);
                    }
                }
            }
            if (createdResource == null) {
                return;
            }
        } else {
            // Every non-app type is stored with only its name and type; version code and times are
            // zero, the version name is empty and the system flag is false.
            createdResource = new LocalResource(pkgName, 0, "", false, type, 0, 0);
        }

        AppStoreDatabase db = AppStoreDatabase.Companion.getInstance();
        // The upsert result is read as follows: 1 returns at once; 2 leads to an install event; 3
        // leads to an update event. Any other value still reaches the posts below but sends no
        // event.
        int result = ((Number) db.runInTransaction(new UpsertResource<>(db, createdResource))).intValue();
        if (result == 1) {
            return;
        }
        if (type == ResourceType.APP) {
            // For apps, the install chain is told that the package finished. On results 2 and 3,
            // UpgradeTaskService is also given task 3 with the new version code before the event
            // is sent.
            PackageInstallLink packageInstallLink = InstallManager.executor;
            packageInstallLink.postMessage(packageInstallLink.getPackageEndMsg(), createdResource.pkgName, 0L);
            if (result == 2) {
                Intent intent = new Intent(AppGlobals.getContext(), UpgradeTaskService.class);
                intent.putExtra("keyTask", 3);
                intent.putExtra("keyPkgName", createdResource.pkgName);
                intent.putExtra("keyVersionCode", createdResource.versionCode);
                Logger.debug("UpgradeTaskService", "startForegroundService update");
                AppGlobals.getContext().startForegroundService(intent);
                $this.notifyInstalled(createdResource.pkgName, createdResource.versionCode, type);
            } else if (result == 3) {
                Intent intent = new Intent(AppGlobals.getContext(), UpgradeTaskService.class);
                intent.putExtra("keyTask", 3);
                intent.putExtra("keyPkgName", createdResource.pkgName);
                intent.putExtra("keyVersionCode", createdResource.versionCode);
                Logger.debug("UpgradeTaskService", "startForegroundService update");
                AppGlobals.getContext().startForegroundService(intent);
                $this.notifyUpdated(createdResource.pkgName, createdResource.versionCode, type);
            }
        } else {
            // For every other type, the loader is told instead, with DELETE_INSTALL_SUCCESS.
            LoaderHelper.instance.postPackageMessage(createdResource.pkgName, PauseReason.DELETE_INSTALL_SUCCESS);
            if (result == 2) {
                $this.notifyInstalled(createdResource.pkgName, createdResource.versionCode, type);
            } else if (result == 3) {
                $this.notifyUpdated(createdResource.pkgName, createdResource.versionCode, type);
            }
        }
    }

    /**
     * Wraps one change in a command-6 message. Each message gets a fresh anchor made from a random
     * UUID with its dashes removed, which leaves 32 hex digits. Unlike sync replies, it carries no
     * body MD5.
     */
    public final Proto.AppCommandMsg buildChangeMessage(Proto.AppChangeType type, String pkgName, long versionCode, ResourceType resourceType) {
        Proto.AppCommandMsg message = Proto.AppCommandMsg.newBuilder()
                .setHeader(Proto.MsgHeader.newBuilder()
                        .setActionAnchor(UUID.randomUUID().toString().replace("-", ""))
                        .setCommandId(6)
                        .setProtocolVersion(1)
                        .build())
                .setBody(Proto.MsgBody.newBuilder()
                        .setAppChangeEvent(Proto.AppChangeEvent.newBuilder()
                                .setAppChangeType(type)
                                .setAppInfo(Proto.AppInfo.newBuilder()
                                        .setPkgName(pkgName)
                                        .setVersion(String.valueOf(versionCode))
                                        .setType(resourceType.code)
                                        .build())
                                .build())
                        .build())
                .build();
        return message;
    }

    public final void notifyInstalled(String pkgName, long versionCode, ResourceType resourceType) {
        Proto.AppCommandMsg msg = buildChangeMessage(Proto.AppChangeType.APP_INSTALLED, pkgName, versionCode, resourceType);
        MessageSender.send(msg.getHeader().getCommandId(), msg);
    }

    public final void notifyUninstalled(String pkgName, ResourceType resourceType) {
        // Uninstall events carry version 0, which is sent as the string "0".
        Proto.AppCommandMsg msg = buildChangeMessage(Proto.AppChangeType.APP_UNINSTALLED, pkgName, 0L, resourceType);
        MessageSender.send(msg.getHeader().getCommandId(), msg);
    }

    public final void notifyUpdated(String pkgName, long versionCode, ResourceType resourceType) {
        Proto.AppCommandMsg msg = buildChangeMessage(Proto.AppChangeType.APP_UPDATED, pkgName, versionCode, resourceType);
        MessageSender.send(msg.getHeader().getCommandId(), msg);
    }

    @Override
    public void onCreate() {
        // Goes foreground as soon as the service is created, using the same notification id as
        // onStartCommand.
        super.onCreate();
        Logger.debug("PackageTaskService", "onCreate");
        Notification notification = InstallNotificationChannel.createNotification().build();
        startForeground(InstallNotificationChannel.FOREGROUND_ID, notification);
    }

    @Override
    public void onDestroy() {
        // Only logs. isInitialized is static and stays true after the service stops, so a later
        // start in the same process skips the rescan.
        super.onDestroy();
        Logger.debug("PackageTaskService", "onDestroy");
    }

    /**
     * IntentService runs this on one worker thread, one intent at a time, so tasks in this service
     * never overlap.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        // UNKNOWN stays in place when keyType is missing or is not 12, 13 or 14.
        ResourceType resourceType = ResourceType.UNKNOWN;
        if (intent == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = IdHelper.INSTANCE.createWakeLock("appStore:packageService", 1, true);
        // The wake lock is acquired with a 5-second timeout and is released in the finally block
        // when the task ends, even if the task throws.
        wakeLock.acquire(5000L);
        try {
            // Until initialization has run, every request is handled as the init task
            int task;
            if (isInitialized) {
                task = intent.getIntExtra("keyTask", 0);
            } else {
                task = 1;
            }
            if (task == 1) {
                // Once isInitialized is true, a further init request does nothing.
                if (!isInitialized) {
                    isInitialized = true;
                    Logger.debug("PackageTaskService", "init");
                    initPackages(this);
                    // A sync that arrived before init still runs after the rescan. An update or
                    // delete that arrived first is not run on its own; instead, the rescan reads
                    // every package afresh.
                    if (intent.getIntExtra("keyTask", 0) == 4) {
                        String actionAnchor = intent.getStringExtra("keyAnchor");
                        String hash = intent.getStringExtra("keyHash");
                        Logger.debug("PackageTaskService", "sync");
                        syncAppList(this, actionAnchor, hash);
                    }
                }
            } else if (task == 2) {
                String pkgName = intent.getStringExtra("keyPkgName");
                switch (intent.getIntExtra("keyType", 0)) {
                    case 12:
                        resourceType = ResourceType.APP;
                        break;
                    case 13:
                        resourceType = ResourceType.WATCH_FACE;
                        break;
                    case 14:
                        resourceType = ResourceType.INSTANT;
                        break;
                    default:
                        break;
                }
                Logger.debug("PackageTaskService", "update pkgName = " + pkgName + ", resourceType = " + resourceType);
                handleUpdate(this, pkgName, resourceType);
            } else if (task == 3) {
                String pkgName = intent.getStringExtra("keyPkgName");
                switch (intent.getIntExtra("keyType", 0)) {
                    case 12:
                        resourceType = ResourceType.APP;
                        break;
                    case 13:
                        resourceType = ResourceType.WATCH_FACE;
                        break;
                    case 14:
                        resourceType = ResourceType.INSTANT;
                        break;
                    default:
                        break;
                }
                Logger.debug("PackageTaskService", "delete pkgName = " + pkgName + ", resourceType = " + resourceType);
                handleDelete(this, pkgName, resourceType);
            } else if (task == 4) {
                String actionAnchor = intent.getStringExtra("keyAnchor");
                String hash = intent.getStringExtra("keyHash");
                Logger.debug("PackageTaskService", "sync");
                syncAppList(this, actionAnchor, hash);
            }
        } finally {
            wakeLock.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("PackageTaskService", "onStartCommand");
        Notification notification = InstallNotificationChannel.createNotification().build();
        // Every start made through startForegroundService calls startForeground again here, as the
        // platform requires for such starts, before the base class queues the intent for
        // onHandleIntent.
        startForeground(InstallNotificationChannel.FOREGROUND_ID, notification);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        // Only logs; intents already queued are left to the base class.
        Logger.debug("PackageTaskService", "onTaskRemoved");
    }

}
