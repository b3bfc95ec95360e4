/*
 * Runs the upgrade flow end to end against the shared StoreServer. setUp installs Weather at
 * version 110 in the shadow package manager, accepts privacy, and indexes the app through
 * PackageReceiver and PackageTaskService. Each test then runs UpgradeTaskService tasks
 * synchronously on a worker thread. Results are read from the upgrade table, NotificationManager,
 * DownloadStorage.tasksByPkg and the UpgradeActivity list. Tests run in name order (check, job,
 * list), so each later test sees whatever the earlier ones left in shared static state.
 */
package com.heytap.wearable.market.component.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.wearable.market.component.activity.upgrade.UpgradeActivity;
import com.heytap.wearable.market.component.card.model.UpgradeModel;
import com.heytap.wearable.market.component.receiver.PackageReceiver;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.DownloadTask;
import app.download3.DownloadStorage;
import app.resource.UpgradeResource;
import app.lifecycle.AppGlobals;
import app.model.DataType;
import app.model.DownloadType;
import app.settings.AppSettings;
import app.upgrade.UpgradeAdapter;
import app.settings.InstallNotificationChannel;
import storestub.StoreServer;

/**
 * The upgrade check against the store stand-in, its notice and the auto-upgrade job, with an older
 * Weather (catalog version 117) installed on the watch.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpgradeCheckTest {
    private static final String PKG = "com.example.wear.weather";
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole class; the keyTask 1 runs query it.
        StoreServer.startShared();
    }

    /**
     * Submits the call to a fresh single-thread executor and blocks until it finishes, rethrowing
     * failures wrapped in an ExecutionException. Services and DAOs are run off the main thread
     * this way.
     */
    static <T> T onWorker(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppGlobals.context = app;
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        // 110 is below the catalog's 117, which is what makes Weather an upgrade.
        info.versionCode = 110;
        info.versionName = "1.1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        AppSettings.INSTANCE.setPrivacyAccepted(true);
        // The package index learns of the app from the ROM's broadcast.
        new PackageReceiver().onReceive(app, new Intent("heytap.intent.action.PACKAGE_ADDED", Uri.parse("package:" + PKG)));
        Intent work;
        // Takes every started service from the shadow. Only PackageTaskService intents are run,
        // each to completion on a worker before the next intent is taken.
        while ((work = shadowOf(app).getNextStartedService()) != null) {
            if (work.getComponent().getClassName().equals(PackageTaskService.class.getName())) {
                Intent index = work;
                PackageTaskService service = Robolectric.buildService(PackageTaskService.class, index).create().get();
                onWorker(() -> {
                    service.onHandleIntent(index);
                    return null;
                });
            }
        }
    }

    private void runUpgradeTask(int task) throws Exception {
        // keyTask picks the task the service runs. The tests run 1 before reading upgrades, and 2
        // for the run that the job starts.
        Intent intent = new Intent(app, UpgradeTaskService.class).putExtra("keyTask", task);
        UpgradeTaskService service = Robolectric.buildService(UpgradeTaskService.class, intent).create().get();
        onWorker(() -> {
            service.onHandleIntent(intent);
            return null;
        });
    }

    private Notification upgradeNotice() {
        // Looks up the notice posted under InstallNotificationChannel.NOTIFICATION_ID; null when
        // none is showing.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(InstallNotificationChannel.NOTIFICATION_ID);
    }

    @Test
    public void checkFindsTheUpgradeAndNoticesItOnceInFourHours() throws Exception {
        // No upgrade notice has been shown in the last four hours.
        onWorker(() -> AppStoreDatabase.getInstance().dataRecordDao().deleteByType(DataType.UPGRADE_DIALOG));
        runUpgradeTask(1);
        // Turns each upgrade row into "package versionCode", so a failed assertion prints every
        // upgrade found, and the expected one reads "com.example.wear.weather 117".
        java.util.List<String> upgrades = onWorker(() -> {
            java.util.List<String> names = new java.util.ArrayList<>();
            for (UpgradeResource upgrade : AppStoreDatabase.getInstance().getUpgradeResourceDao().listAll()) {
                names.add(upgrade.pkgName + " " + upgrade.verCode);
            }
            return names;
        });
        assertTrue(upgrades.toString(), upgrades.contains(PKG + " 117"));
        assertNotNull(upgradeNotice());

        // After the notice is cancelled, a second check right away must not post it again; the
        // first check counts as the notice for the next four hours.
        app.getSystemService(NotificationManager.class).cancelAll();
        runUpgradeTask(1);
        assertNull(upgradeNotice());
    }

    @Test
    public void jobAutoUpgradesAfterTheCheck() throws Exception {
        runUpgradeTask(1);
        // Auto-upgrade is enabled after the check has recorded the upgrade and before the job
        // starts.
        AppSettings.INSTANCE.setAutoUpgradeEnabled(true);
        AutoUpgradeJobService service = Robolectric.buildService(AutoUpgradeJobService.class).create().get();
        // The job gets null JobParameters. Its keyTask 2 service intent is then polled for up to 2
        // s (100 rounds of 20 ms), and other started services are skipped.
        service.onStartJob(null);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && next.getIntExtra("keyTask", 0) == 2) {
                started = next;
            }
        }
        assertNotNull(started);
        // Robolectric does not run started services on its own, so the test runs task 2 itself.
        runUpgradeTask(2);
        // Polls up to 2 s for Weather's download task. The task must be typed AUTO_UPGRADE, and
        // the job must report itself finished.
        for (int i = 0; i < 100 && DownloadStorage.tasksByPkg.get(PKG) == null; i++) {
            Thread.sleep(20);
        }
        DownloadTask task = DownloadStorage.tasksByPkg.get(PKG);
        assertNotNull(task);
        assertEquals(DownloadType.AUTO_UPGRADE, task.downloadType);
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    @Test
    public void listShowsTheUpgradeOnTheUpgradeScreen() throws Exception {
        runUpgradeTask(1);
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        RecyclerView list = activity.getBinding().recyclerView;
        // Each round idles the main looper, then measures and lays out the list at 400 by 2000 px
        // so that adapter items become child views. The loop stops when both counts are non-zero,
        // or after 100 rounds.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 400, 2000);
            Thread.sleep(20);
        }
        UpgradeAdapter adapter = (UpgradeAdapter) list.getAdapter();
        java.util.List<String> names = new java.util.ArrayList<>();
        // Reads the adapter's items rather than its views, so rows outside the laid-out area count
        // too.
        for (UpgradeModel model : adapter.items) {
            names.add(model.pkgName);
        }
        assertTrue(names.toString(), names.contains(PKG));
    }
}
