/*
 * Keeps the in-memory index of download tasks, keyed both by app id and by package name, and
 * mirrors changes to the database, to bound views and to a status command sent through
 * MessageSender. Class loading queues a one-time load on the "StorageManager" executor. Until that
 * load sets ready under lock and signals readyCondition, getTasks, getTaskById, getTaskByPkg and
 * addTask block, while removeTask and hasActiveTask read the maps as they are. Changes mostly
 * follow one order: update the maps, queue a database write on "StorageManager", send a status
 * command, then refresh DownloadTaskService with hasActiveTask.
 */
package app.download3;

import android.content.ContentResolver;
import android.net.Uri;

import app.core.NetworkMonitor;
import app.core.SchoolModeManager;
import app.core.ThreadPools;
import app.download.DownloadTask;
import app.install.InstallManager;
import app.lifecycle.AppGlobals;

import com.heytap.wearable.market.component.service.DownloadTaskService;

import com.google.protobuf.MessageLite;

import com.heytap.wearable.market.data.db.AppStoreDatabase;
import com.heytap.wearable.market.data.proto.Proto;

import app.model.LocalStatus;
import app.model.PauseReason;
import app.model.SourceType;

import f4.Logger;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import loader.binder.BinderViewRegistry;

import t3.NetworkListener;
import t3.SchoolModeListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class DownloadStorage {
    /**
     * Keyed by appId. The load and addTask put each task here and in tasksByPkg, and removeTask
     * drops it from both, so the two maps hold the same task objects.
     */
    public static final ConcurrentHashMap<Long, DownloadTask> tasksById;
    public static final ConcurrentHashMap<String, DownloadTask> tasksByPkg;
    /**
     * Signalled once, after the load sets ready. Waiters hold lock and recheck ready in a loop, so
     * a signal sent before they start waiting is not missed: they find ready already true.
     */
    public static final Condition readyCondition;
    public static final ReentrantLock lock = new ReentrantLock();
    /**
     * In this class it is written only by the load, under lock. It is volatile so the getters'
     * unlocked fast-path reads see it without taking lock.
     */
    public static volatile boolean ready;

    static {
        tasksById = new ConcurrentHashMap<>();
        tasksByPkg = new ConcurrentHashMap<>();
        readyCondition = lock.newCondition();

        // Start time for the elapsed-milliseconds log written at the end of the load.
        long start = System.currentTimeMillis();
        // The load runs asynchronously, so class initialisation returns at once; callers that need
        // the data wait on readyCondition.
        ThreadPools.executeSerially("StorageManager", () -> {
            List<DownloadTask> tasks = AppStoreDatabase.Companion.getInstance().getDownloadTaskDao().getAll();
            List<DownloadTask> resumeTasks = new LinkedList<>();
            List<DownloadTask> waitInstallTasks = new LinkedList<>();

            for (DownloadTask task : tasks) {
                // Tasks left in status 4 or 6 are paused; tasks in status 7 or 8 go back to the installer.
                int ordinal = task.downloadStatus.ordinal();
                if (ordinal != 4 && ordinal != 6) {
                    if (ordinal == 7 || ordinal == 8) {
                        waitInstallTasks.add(task);
                    }
                } else {
                    task.setDownloadStatus(LocalStatus.DOWNLOAD_PAUSE);
                    // Collected so the rewritten DOWNLOAD_PAUSE status can be stored in one
                    // insertAll batch.
                    resumeTasks.add(task);
                }
                // Every loaded task is indexed whatever its status, and its bound views are
                // refreshed.
                tasksById.put(task.appId, task);
                tasksByPkg.put(task.pkgName, task);
                BinderViewRegistry.INSTANCE.dispatch(task);
            }

            // insertAll runs before ready is set, so the paused status is stored before the
            // blocked getters are released.
            if (resumeTasks.size() > 0) {
                AppStoreDatabase.Companion.getInstance().getDownloadTaskDao().insertAll(resumeTasks);
            }

            // Install-waiting tasks are handed to InstallManager after they are indexed and before
            // ready is set.
            for (DownloadTask task : waitInstallTasks) {
                InstallManager.enqueue(task);
            }

            // ready is set and signalled under the same lock that waiters hold while checking it.
            // A waiter therefore cannot read false and then miss the signal.
            lock.lock();
            try {
                ready = true;
                readyCondition.signalAll();
            } catch (Exception ignored) {
            } finally {
                lock.unlock();
            }

            // The network and school-mode listeners are registered only after the tasks are ready.
            NetworkMonitor.addListener(NetworkListener.INSTANCE);

            SchoolModeListener schoolModeListener = SchoolModeListener.INSTANCE;
            Intrinsics.checkNotNullParameter(schoolModeListener, "listener");
            boolean added;
            synchronized (schoolModeListener) {
                added = SchoolModeManager.listeners.add(schoolModeListener);
            }
            // The content observers are registered only for the first listener.
            if (added && SchoolModeManager.counter.incrementAndGet() == 1) {
                ContentResolver resolver = AppGlobals.getContentResolver();
                Uri primaryUri = SchoolModeManager.schoolModeUri;
                android.database.ContentObserver observer = SchoolModeManager.observer;
                resolver.registerContentObserver(primaryUri, true, observer);
                AppGlobals.getContentResolver().registerContentObserver(SchoolModeManager.forbidAppListUri, true, observer);
            }
            // The listener is called once with the current state, so it starts in sync without
            // waiting for an observer change.
            schoolModeListener.onSchoolModeChanged(SchoolModeManager.isSchoolModeOn(), SchoolModeManager.isCurrentAppForbidden());

            Logger.info("StorageManager", "init(" + (System.currentTimeMillis() - start) + ")ms");
        });
    }

    public static final DownloadStorage instance = new DownloadStorage();

    /**
     * Applies a new status, reason and progress to the task for pkgName, waiting for the load
     * through getTaskByPkg. Returns false only when no task has that package; otherwise it returns
     * true, even if nothing changed.
     */
    public final boolean updateStatus(String pkgName, LocalStatus localStatus, float progress, PauseReason reason) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(localStatus, "downloadStatus");
        Intrinsics.checkNotNullParameter(reason, "reason");

        DownloadTask downloadTask = getTaskByPkg(pkgName);
        if (downloadTask == null) return false;

        // changed first tracks only status and reason; progress is folded in after the
        // persist-and-send step. Example: a task in DOWNLOAD_PROGRESS moving from 0.4 to 0.5 with
        // the same reason reaches BinderViewRegistry but is neither stored nor sent.
        boolean changed = false;

        if (downloadTask.downloadStatus != localStatus) {
            downloadTask.downloadStatus = localStatus;
            changed = true;
        }

        if (downloadTask.taskReason != reason) {
            // PAUSE_CALLBACK_NOT_FOUNT only replaces an UNKNOWN reason.
            if (reason == PauseReason.PAUSE_CALLBACK_NOT_FOUNT &&
                    downloadTask.taskReason != PauseReason.UNKNOWN) {
            } else {
                downloadTask.taskReason = reason;
                changed = true;
            }
        }

        if (changed) {
            DownloadStorage store = instance;
            // The write is queued on "StorageManager", and the command passes null, so
            // sendStatusCommand reports the task's own, already updated status.
            ThreadPools.executeSerially("StorageManager", new TaskDeleteRunnable(downloadTask));
            store.sendStatusCommand(downloadTask, null);
        }

        // Progress is taken only with DOWNLOAD_PROGRESS; with any other status the progress
        // argument is ignored and the held progress stays as it was.
        if (localStatus == LocalStatus.DOWNLOAD_PROGRESS && downloadTask.progress != progress) {
            downloadTask.progress = progress;
            changed = true;
        }

        if (changed) {
            BinderViewRegistry.INSTANCE.dispatch(downloadTask);
        }
        // Runs on every call, changed or not, so the service sees the current active state.
        DownloadTaskService.companion.update(hasActiveTask());

        return true;
    }

    /**
     * Drops the task from both maps without waiting for the load. It clears its bound views,
     * queues TaskStatusUpdater to update or delete the stored record, and reports an install end
     * state.
     */
    public final void removeTask(DownloadTask downloadTask, PauseReason reason) {
        tasksById.remove(downloadTask.appId);
        tasksByPkg.remove(downloadTask.pkgName);

        // Watchers are keyed by appId; each one gets updateState(null) posted to the main thread.
        Set<BinderViewRegistry.BinderViewWatcher<?>> binders = BinderViewRegistry.viewsByKey.get(Long.valueOf(downloadTask.appId));
        if (binders != null) {
            for (BinderViewRegistry.BinderViewWatcher<?> binder : binders) {
                ThreadPools.postMain(() -> binder.updateState(null));
            }
        }

        // Only the stored copy receives reason; the in-memory task keeps its taskReason, so the
        // command below carries that earlier reason code.
        ThreadPools.executeSerially("StorageManager", new TaskStatusUpdater(reason, downloadTask));

        // Example: DELETE_INSTALL_SUCCESS reports INSTALL_SUCCESS; every other reason reports
        // INSTALL_FAIL.
        LocalStatus status = reason == PauseReason.DELETE_INSTALL_SUCCESS
                ? LocalStatus.INSTALL_SUCCESS
                : LocalStatus.INSTALL_FAIL;

        sendStatusCommand(downloadTask, status);
        DownloadTaskService.companion.update(hasActiveTask());
    }

    /**
     * Whether a task is ready, downloading, downloaded or installing.
     */
    public static boolean hasActiveTask() {
        // Reads the map without waiting for ready, so during the load it sees only the tasks
        // indexed so far; an empty map gives false.
        for (DownloadTask task : tasksById.values()) {
            int ordinal = task.downloadStatus.ordinal();
            if (ordinal == 4 || ordinal == 6 || ordinal == 7 || ordinal == 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no task has the package, otherwise Unit.INSTANCE after removal.
     */
    public final Unit removeTaskByPkg(String pkgName, PauseReason reason) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        // getTaskByPkg blocks until the load is done, so a task that was loaded from the database
        // can be found and removed.
        DownloadTask task = getTaskByPkg(pkgName);
        if (task == null) return null;

        instance.removeTask(task, reason);
        return Unit.INSTANCE;
    }

    /**
     * Waits for the load, then returns a new ArrayList snapshot of tasksById, or an empty list
     * when no task is indexed; later map changes do not show in a returned snapshot.
     */
    public final List<DownloadTask> getTasks() {
        // Fast path: once ready is true, no lock is taken. The recheck inside the lock covers a
        // load that finishes between this read and lock().
        if (!ready) {
            lock.lock();
            try {
                while (!ready) {
                    // The wait repeats until loading ends; an interrupt is kept for the caller.
                    readyCondition.awaitUninterruptibly();
                }
            } finally {
                lock.unlock();
            }
        }

        if (tasksById.size() != 0) {
            List<DownloadTask> taskList = new ArrayList<>();
            for (Map.Entry<Long, DownloadTask> entry : tasksById.entrySet()) {
                taskList.add(entry.getValue());
            }
            return taskList;
        }

        return CollectionsKt.emptyList();
    }

    /**
     * Same wait as getTasks, then a plain lookup; returns null when no task has appId.
     */
    public final DownloadTask getTaskById(long appId) {
        if (!ready) {
            lock.lock();
            try {
                while (!ready) {
                    readyCondition.awaitUninterruptibly();
                }
            } finally {
                lock.unlock();
            }
        }
        return tasksById.get(appId);
    }

    /**
     * Same wait, then a lookup that returns null when no task has pkgName. updateStatus and
     * removeTaskByPkg depend on this wait to see loaded tasks.
     */
    public final DownloadTask getTaskByPkg(String pkgName) {
        if (!ready) {
            lock.lock();
            try {
                while (!ready) {
                    readyCondition.awaitUninterruptibly();
                }
            } finally {
                lock.unlock();
            }
        }
        return tasksByPkg.get(pkgName);
    }

    /**
     * Indexes a new or replacing task under both appId and pkgName, persists it, sends its own
     * status and refreshes the service. Before ready, it first waits for the load, so a loaded
     * task with the same key cannot replace it afterwards.
     */
    public final void addTask(DownloadTask downloadTask) {
        DownloadStorage store;
        TaskDeleteRunnable runnable;

        // Both branches do the same work; this one skips the lock once the load is done.
        if (ready) {
            // put replaces any task already held under the same appId or pkgName.
            tasksById.put(downloadTask.appId, downloadTask);
            tasksByPkg.put(downloadTask.pkgName, downloadTask);
            BinderViewRegistry.INSTANCE.dispatch(downloadTask);

            store = instance;
            runnable = new TaskDeleteRunnable(downloadTask);
            ThreadPools.executeSerially("StorageManager", runnable);
            store.sendStatusCommand(downloadTask, null);
            DownloadTaskService.companion.update(hasActiveTask());
            return;
        }

        lock.lock();
        try {
            while (!ready) {
                readyCondition.awaitUninterruptibly();
            }
        } finally {
            lock.unlock();
        }

        tasksById.put(downloadTask.appId, downloadTask);
        tasksByPkg.put(downloadTask.pkgName, downloadTask);
        BinderViewRegistry.INSTANCE.dispatch(downloadTask);

        store = instance;
        runnable = new TaskDeleteRunnable(downloadTask);
        ThreadPools.executeSerially("StorageManager", runnable);
        store.sendStatusCommand(downloadTask, null);
        DownloadTaskService.companion.update(hasActiveTask());
    }

    /**
     * Builds one AppCommandMsg describing the task and passes it to MessageSender with the
     * header's command id. A non-null localStatus overrides the reported status; null reports
     * downloadTask.downloadStatus.
     */
    public final void sendStatusCommand(DownloadTask downloadTask, LocalStatus localStatus) {
        Proto.AppCommandMsg.Builder commandBuilder = Proto.AppCommandMsg.newBuilder();
        Proto.MsgHeader.Builder headerBuilder = Proto.MsgHeader.newBuilder();
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        // The anchor is a fresh random UUID with its dashes removed: 36 characters become 32 hex
        // digits, and each command gets its own anchor.
        String replaced = uuid.replace("-", "");

        Proto.MsgHeader header = headerBuilder.setActionAnchor(replaced)
                .setCommandId(5)
                .setProtocolVersion(1)
                .build();
        commandBuilder.setHeader(header);

        Proto.MsgBody.Builder bodyBuilder = Proto.MsgBody.newBuilder();
        Proto.ActiveAppStatusInfo.Builder statusBuilder = Proto.ActiveAppStatusInfo.newBuilder();

        // The version is sent as the decimal string of versionCode; for example, 1020 becomes
        // "1020".
        Proto.AppInfo.Builder appInfoBuilder = Proto.AppInfo.newBuilder()
                .setPkgName(downloadTask.pkgName)
                .setVersion(String.valueOf(downloadTask.versionCode))
                .setType(12);

        // The reason code always comes from the task's current taskReason, whatever status is
        // reported.
        Proto.ActiveAppStatusInfo.Builder appStatusInfo = statusBuilder
                .setAppInfo(appInfoBuilder.build())
                .setActiveStatus((localStatus != null ? localStatus : downloadTask.downloadStatus).code)
                .setReason(downloadTask.taskReason.code);

        SourceType sourceType = downloadTask.source;
        Intrinsics.checkNotNullParameter(sourceType, "<this>");
        // Only FROM_HEALTH reports FROM_HEALTH. Every other source reports FROM_WEAR.
        Proto.ActiveAppFrom activeAppFrom = (sourceType == SourceType.FROM_HEALTH) ? Proto.ActiveAppFrom.FROM_HEALTH
                : Proto.ActiveAppFrom.FROM_WEAR;

        appStatusInfo.setFrom(activeAppFrom);

        bodyBuilder.setAppInstallStatusInfo(appStatusInfo.build());
        commandBuilder.setBody(bodyBuilder.build());

        MessageLite encoded = commandBuilder.build();
        Proto.AppCommandMsg commandMsg = (Proto.AppCommandMsg) encoded;

        // The command id is read back from the built header, so it matches the value set on the
        // header.
        com.oplus.wearable.oaf.MessageSender.send(commandMsg.getHeader().getCommandId(), commandMsg);
    }

    /**
     * Fills skipped arguments from the bits of i2 before calling updateStatus: bit 4 sets progress
     * to 0 and bit 8 sets reason to UNKNOWN. Example: i2 = 12 sends progress 0 and UNKNOWN
     * whatever was passed, while i2 = 4 keeps the passed reason. Other bits are ignored.
     */
    public static boolean updateStatusDefaults(DownloadStorage downloadStorage, String str, LocalStatus localStatus, float progress, PauseReason reason, int i2) {
        if ((i2 & 4) != 0) progress = 0.0f;
        if ((i2 & 8) != 0) reason = PauseReason.UNKNOWN;
        return downloadStorage.updateStatus(str, localStatus, progress, reason);
    }
}
