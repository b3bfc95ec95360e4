/*
 * Turns taps on download buttons into background work and keeps bound views in step with stored
 * download tasks. bindView keeps a watcher on each view and feeds it the stored task for its app
 * id. dispatchAction uses the resource type, the stored task and the network to choose whether to
 * open an app, show a tip dialog, cancel a download or start one. pause and resume act on all
 * stored tasks at once. Each queued action takes the next number from callCounter, logs a "call"
 * line and goes to ThreadPools.executeSerially under the "LoaderHelper" key as a Runnable that
 * logs its own invoke and end times.
 */
package app.loader;

import app.core.NetworkMonitor;
import app.core.ThreadPools;
import app.download.DownloadTask;
import app.model.DownloadType;
import app.model.LocalStatus;
import app.model.PauseReason;
import app.model.ResourceType;
import app.download3.DownloadStorage;
import app.ids.Lazies;
import app.install.InstallReporter;
import report.ReportParams;
import app.instant.Services;
import app.lifecycle.AppGlobals;
import app.log.Logger;
import app.network.StatisticsActivity;
import kotlin.properties.ReadWriteProperty;
import app.report.ReportExecutors;
import report.ReportTask;
import app.settings.AppSettings;
import app.track.TrackLog;
import app.wear.widget.BinderStateListener;
import instantchain.InstallChain;
import kotlin.reflect.KProperty;
import loader.binder.BinderViewRegistry;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.dialog.AutoUpgradeTibDialogFragment;
import com.heytap.wearable.market.component.dialog.NetworkMobileDialogFragment;
import com.heytap.wearable.market.component.dialog.NetworkWifiDialogFragment;
import com.heytap.wearable.market.loader.binder.IBinderData;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import com.heytap.wearable.support.widget.HeyToast;

import dialogs.AutoUpgradeTipDialogConfig;
import dialogs.MobileNetworkTipsDialogConfig;
import dialogs.ResourceDialogFragment;
import dialogs.WlanTipsDialogConfig;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class LoaderHelper {
    /**
     * Time of the last resume that went through. pause and resume both let a call through once
     * more than 1000 ms separate it from this time, whatever the flag says.
     */
    public static long lastToggleTime;
    public static final LoaderHelper instance = new LoaderHelper();
    /** The name the dialogs read the helper by. */
    public static final LoaderHelper INSTANCE = instance;
    /**
     * Shared by pause, resume and dispatchAction, so each queued action gets its own number, which
     * ties its "call", "invoke" and "end" log lines together.
     */
    public static final AtomicLong callCounter = new AtomicLong(0L);
    /**
     * resume sets this true and pause clears it, both through compareAndSet. A repeat of the same
     * call is therefore dropped unless the 1000 ms window has passed.
     */
    public static final AtomicBoolean paused = new AtomicBoolean(false);

    /**
     * Applies defaults chosen by mask bits, then calls dispatchAction: bit 4 sets statisticsInfo
     * to null, bit 8 forces showNetworkDialog true and bit 16 forces skipUpgrade false. For
     * example, mask 12 clears statisticsInfo and turns the network dialog on, but keeps the given
     * skipUpgrade.
     */
    public static void startWithDefaults(
            LoaderHelper helper,
            StatisticsActivity activity,
            IBinderData data,
            StatisticsInfo statisticsInfo,
            boolean showNetworkDialog,
            boolean skipUpgrade,
            int mask) {
        if ((mask & 4) != 0) {
            statisticsInfo = null;
        }
        if ((mask & 8) != 0) {
            showNetworkDialog = true;
        }
        if ((mask & 16) != 0) {
            skipUpgrade = false;
        }
        helper.dispatchAction(activity, data, statisticsInfo, showNetworkDialog, skipUpgrade);
    }

    /**
     * Ties a view to its binder data through a watcher kept in the view's hmkDownloadBinder tag,
     * so a later call with a reused view updates the same watcher.
     */
    public final <V extends View & BinderStateListener> void bindView(IBinderData binderData, V view) {
        BinderViewRegistry registry = BinderViewRegistry.INSTANCE;
        Object tag = view.getTag(R.id.hmkDownloadBinder);
        BinderViewRegistry.BinderViewWatcher watcher = tag instanceof BinderViewRegistry.BinderViewWatcher ? (BinderViewRegistry.BinderViewWatcher) tag : null;
        // A view that has no watcher gets a new one and the method returns at once; this call
        // pushes no stored state to it.
        if (watcher == null) {
            view.setTag(R.id.hmkDownloadBinder, new BinderViewRegistry.BinderViewWatcher(binderData, view));
            return;
        }
        // Only an attached view whose getAppId() value changed is unregistered with the old data
        // and registered again with the new data. A detached view just gets the field replaced.
        if (watcher.binderData.getAppId() != binderData.getAppId() && view.isAttachedToWindow()) {
            registry.unregister(watcher);
            watcher.binderData = binderData;
            registry.register(watcher);
        }
        watcher.binderData = binderData;

        DownloadStorage storage = DownloadStorage.instance;
        // getAppId() is the key into tasksById. When no task is stored, null is passed to
        // updateState.
        long key = binderData.getAppId();
        watcher.updateState(DownloadStorage.tasksById.get(key));
    }

    /**
     * Posts one message to the install chain's handler: what is the chain's packageMessageWhat,
     * arg1 is the reason's code, arg2 is 0 and obj is the package name. The handler's thread
     * processes the message; this call does not wait for it.
     */
    public final void postPackageMessage(String pkgName, PauseReason pauseReason) {
        Services manager = Services.empty;
        InstallChain chain = Services.cacheStore;
        int what = chain.packageMessageWhat;
        int reasonCode = pauseReason.code;
        Handler handler = chain.handler;
        handler.sendMessage(handler.obtainMessage(what, reasonCode, 0, pkgName));
    }

    /**
     * Queues a PauseTask only if the flag was true, which clears it, or if more than 1000 ms
     * separate now from lastToggleTime; otherwise the call is dropped. The compareAndSet runs
     * first on every call, so the flag is false afterwards in every case. Unlike resume, this
     * method leaves lastToggleTime as it is.
     */
    public final void pause(final PauseReason pauseReason) {
        if (paused.compareAndSet(true, false)
                || Math.abs(System.currentTimeMillis() - lastToggleTime) > 1000L) {
            final String TAG = "pause";
            long timestamp = System.currentTimeMillis();
            final long taskId = callCounter.incrementAndGet();
            Logger.debug("LoaderHelper", "pause #" + taskId + " call");
            ThreadPools.executeSerially("LoaderHelper", new PauseTask(TAG, taskId, timestamp, pauseReason));
        }
    }

    /**
     * Mirror of pause: it queues a ResumeTask when the flag was false, which sets it, or when more
     * than 1000 ms have passed, and it records the time. Example: a resume at t=0 sets the flag
     * and lastToggleTime; one at t=500 finds the flag true and a 500 ms gap, so it is dropped; one
     * at t=1500 goes through.
     */
    public final void resume() {
        if (paused.compareAndSet(false, true)
                || Math.abs(System.currentTimeMillis() - lastToggleTime) > 1000L) {
            lastToggleTime = System.currentTimeMillis();
            final String TAG = "resume";
            long timestamp = System.currentTimeMillis();
            final long taskId = callCounter.incrementAndGet();
            Logger.debug("LoaderHelper", "resume #" + taskId + " call");
            ThreadPools.executeSerially("LoaderHelper", new ResumeTask(TAG, taskId, timestamp));
        }
    }

    /**
     * Handles a tap on one item's download button. Instant resources are opened directly. For
     * other items, the stored task for getAppId() picks the action, or the local status does when
     * no task is stored. Paths that neither act nor return fall through to an optional network tip
     * and then to queuing a StartTask.
     */
    public final void dispatchAction(
            StatisticsActivity activity,
            IBinderData data,
            StatisticsInfo statisticsInfo,
            boolean showNetworkDialog,
            boolean skipUpgrade) {
        if (data.getResourceType() == ResourceType.INSTANT) {
            if (activity != null) {
                NetworkMonitor network = NetworkMonitor.INSTANCE;
                if (!NetworkMonitor.currentNetworkType().isConnected()) {
                    HeyToast.showMessageRes(AppGlobals.getContext(), R.string.hmk_network_no_network, 0);
                } else {
                    Uri uri = Uri.parse("hap://app/" + data.getPkgName() + "?__E_shortcut__=1");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("openInstantApp ");
                    stringBuilder.append(uri);
                    Logger.info("LoaderHelper", stringBuilder.toString());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    try {
                        // A failed launch, for example when no activity handles the uri, is only
                        // printed; no toast is shown.
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
        DownloadStorage downloadStorage = DownloadStorage.instance;
        // A stored task means a download already exists for this app id; null means
        // getLocalStatus() decides what happens.
        DownloadTask task2 = downloadStorage.getTaskById(data.getAppId());
        if (task2 == null) {
            // Local status ordinal 1 may show the auto-upgrade tip. Ordinal 2 opens the installed
            // app and returns, and ordinal 3 returns doing nothing. Any other ordinal falls
            // through to the network check and a new download.
            switch (data.getLocalStatus().ordinal()) {
                case 1:
                    if (activity != null) {
                        AppSettings settings = AppSettings.INSTANCE;
                        KProperty[] properties = AppSettings.$$delegatedProperties;
                        // The tip shows only while its preference is true and auto-upgrade is off.
                        // The preference is set false before the dialog opens, so the tip appears
                        // once until something sets it true again. When the tip does not show, the
                        // tap goes on to the network check.
                        if ((Boolean) AppSettings.autoUpgradeTibPref.getValue(settings, properties[8])
                                && !settings.isAutoUpgradeEnabled()) {
                            AppSettings.autoUpgradeTibPref.setValue(settings, properties[8], Boolean.FALSE);
                            AutoUpgradeTibDialogFragment fragment = new AutoUpgradeTibDialogFragment();
                            Bundle args = ResourceDialogFragment.createArguments(AutoUpgradeTipDialogConfig.INSTANCE);
                            args.putParcelable("keyData", data);
                            args.putParcelable("keyExt", statisticsInfo);
                            fragment.setArguments(args);
                            Lazies.show(activity, fragment);
                            return;
                        }
                    }
                    break;
                case 2:
                    if (activity != null) {
                        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
                        Intent intent;
                        if (packageManager != null) {
                            intent = packageManager.getLaunchIntentForPackage(data.getPkgName());
                        } else {
                            intent = null;
                        }
                        if (intent != null) {
                            try {
                                activity.startActivity(intent);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else {
                            HeyToast.showMessageRes(AppGlobals.getContext(), R.string.hmk_toast_open_app_no_lancher, 0);
                        }
                        // The click is reported whether or not the launch worked, falling back to
                        // StatisticsInfo.DEFAULT when the activity has none. verCode is sent as
                        // the app_version value.
                        StatisticsInfo activityInfo = activity.getStatisticsInfo();
                        ReportParams reportParams = (activityInfo == null ? StatisticsInfo.DEFAULT : activityInfo).toReportParams();
                        reportParams.setPageId(data.getPageId());
                        reportParams.setPositionInPage(data.getPositionInPage());
                        reportParams.setCardId(data.getCardId());
                        reportParams.setPositionInCard(data.getPositionInCard());
                        long verCode = data.getVerCode();
                        reportParams.params.put("opt_obj", String.valueOf(verCode));
                        reportParams.setOptType("long");
                        reportParams.setOptName("app_version");
                        reportParams.setAppId(data.getAppId());
                        Map<String, String> params = reportParams.params;
                        Context context = AppGlobals.getContext();
                        ExecutorService executor = ReportExecutors.executor;
                        try {
                            Objects.toString(params);
                            int logLevel = TrackLog.level;
                            if (!TextUtils.isEmpty("10003")) {
                                // The tap is queued as a ReportTask on ReportExecutors.executor
                                // with codes "10003" and "7023". An exception while building or
                                // queuing it is caught and dropped.
                                ReportTask reportTask = new ReportTask(context, "", "10003", "7023", params, false);
                                ReportExecutors.executor.execute(reportTask);
                            }
                        } catch (Exception e3) {
                            int logLevel = TrackLog.level;
                        }
                    }
                    return;
                case 3:
                    return;
                default:
                    break;
            }
        } else {
            // A stored task in ordinal 4 or 6 is cancelled, and one in ordinal 7 or 8 is left
            // alone. Any other ordinal falls through and is handed to StartTask after the network
            // check.
            switch (task2.downloadStatus.ordinal()) {
                case 4:
                case 6: {
                    if (skipUpgrade) {
                        return;
                    }
                    final String TAG = "cancel";
                    long timestamp = System.currentTimeMillis();
                    final long taskId = callCounter.incrementAndGet();
                    Logger.debug("LoaderHelper", "cancel #" + taskId + " call");
                    // The report below goes out right after queuing, before the CancelTask has
                    // run, so it does not show whether the cancel succeeded.
                    ThreadPools.executeSerially("LoaderHelper", new CancelTask(TAG, taskId, timestamp, task2));
                    InstallReporter reporter = InstallReporter.instance;
                    int typeOrdinal = task2.downloadType.ordinal();
                    // Download type ordinals 1 and 2 get the second label and any other type gets
                    // the first; both are sent under codes "10003" and "7004".
                    if (typeOrdinal != 1 && typeOrdinal != 2) {
                        reporter.reportTask("10003", "7004", task2, "\u4e0b\u8f7d", null);
                    } else {
                        reporter.reportTask("10003", "7004", task2, "\u66f4\u65b0", null);
                    }
                    return;
                }
                case 7:
                case 8:
                    return;
                default:
                    break;
            }
        }
        // Network ordinal 2 or 3 may show the one-time WLAN tip guarded by blueNetworkTipPref, and
        // ordinal 5 shows the mobile data tip when the item is too large. Ordinal 4 and the rest
        // show nothing. A shown dialog ends the call with nothing queued; otherwise the flow goes
        // on to start the download.
        if (showNetworkDialog) {
            NetworkMonitor network = NetworkMonitor.INSTANCE;
            switch (NetworkMonitor.currentNetworkType().ordinal()) {
                case 2:
                case 3:
                    if (activity != null) {
                        AppSettings settings = AppSettings.INSTANCE;
                        KProperty[] properties = AppSettings.$$delegatedProperties;
                        if ((Boolean) AppSettings.blueNetworkTipPref.getValue(settings, properties[3])) {
                            AppSettings.blueNetworkTipPref.setValue(settings, properties[3], Boolean.FALSE);
                            NetworkWifiDialogFragment fragment = new NetworkWifiDialogFragment();
                            Bundle args = ResourceDialogFragment.createArguments(WlanTipsDialogConfig.INSTANCE);
                            args.putParcelable("keyData", data);
                            args.putParcelable("keyExt", statisticsInfo);
                            fragment.setArguments(args);
                            Lazies.show(activity, fragment);
                            return;
                        }
                    }
                    break;
                case 4:
                    break;
                case 5:
                    if (activity != null) {
                        AppSettings settings = AppSettings.INSTANCE;
                        AppSettings.MobileDataLimit autoUpgradeLimit = settings.getAutoUpgradeLimit();
                        // No preference guards this dialog. It shows on every click while
                        // getSize() exceeds the configured maxBytes.
                        if (data.getSize() > autoUpgradeLimit.maxBytes) {
                            NetworkMobileDialogFragment fragment = new NetworkMobileDialogFragment();
                            Bundle args = ResourceDialogFragment.createArguments(MobileNetworkTipsDialogConfig.INSTANCE);
                            args.putParcelable("keyData", data);
                            args.putParcelable("keyExt", statisticsInfo);
                            fragment.setArguments(args);
                            Lazies.show(activity, fragment);
                            return;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        if (task2 == null) {
            // A new task needs statistics. The given statisticsInfo is used as it is; otherwise
            // the code copies the activity's info, or StatisticsInfo.DEFAULT, and fills in the
            // item's page and card positions.
            if (statisticsInfo == null) {
                StatisticsInfo currentActivityInfo = activity == null ? null : activity.getStatisticsInfo();
                if (currentActivityInfo == null) {
                    currentActivityInfo = StatisticsInfo.DEFAULT;
                }
                // Mask 3974 sets bits 1, 2 and 7 to 11, so those arguments keep the copied
                // object's values. Only the enter id (4 when skipUpgrade is set, else the
                // original) and the four position values are replaced.
                statisticsInfo = StatisticsInfo.copy$default(currentActivityInfo, skipUpgrade ? 4 : currentActivityInfo.getEnterId(), 0L, 0, data.getPageId(), data.getPositionInPage(), data.getCardId(), data.getPositionInCard(), 0, 0, 0, 0, 0, 3974);
            }
            DownloadType downloadType;
            // UPDATE status gives AUTO_UPGRADE when skipUpgrade is set and UPGRADE otherwise; any
            // other status gives NORMAL.
            if (data.getLocalStatus() == LocalStatus.UPDATE) {
                if (skipUpgrade) {
                    downloadType = DownloadType.AUTO_UPGRADE;
                } else {
                    downloadType = DownloadType.UPGRADE;
                }
            } else {
                downloadType = DownloadType.NORMAL;
            }
            // The task takes its ids, names and version code from the binder data, and its sort
            // key from AppSettings.nextDownloadSortKey(), called once for each new task.
            task2 = new DownloadTask(data.getAppId(), data.getVerId(), data.getPkgName(), data.getAppName(), data.getVerCode(), data.isDetail(), statisticsInfo, null, AppSettings.INSTANCE.nextDownloadSortKey(), downloadType, 0.0f, null, null, false, 0L, 31872);
        }
        // Reached both for a new task and for a stored task whose status fell through; a stored
        // task is passed on as the same object.
        final String TAG = "start";
        long timestamp = System.currentTimeMillis();
        final long taskId = callCounter.incrementAndGet();
        Logger.debug("LoaderHelper", "start #" + taskId + " call");
        ThreadPools.executeSerially("LoaderHelper", new StartTask(TAG, taskId, timestamp, task2));
    }
}
