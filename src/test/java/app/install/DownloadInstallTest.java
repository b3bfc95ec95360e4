/*
 * Drives whole download and install flows through LoaderHelper.dispatchAction, with Robolectric in
 * the system's place. Each test stores a catalog row, starts the download from the local store
 * server, then checks the in-memory task map DownloadStorage.tasksByPkg, the installer's sessions
 * and the posted notifications. Database and service work runs through onWorker. waitUntil polls
 * while draining the main looper, where download callbacks are delivered. The cases are a full
 * install, a checksum mismatch, a download paused offline and shown on the download screen, and a
 * resume from a stored breakpoint.
 */
package app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.download.DownloadActivity;
import com.heytap.wearable.market.component.card.CardFrom;
import com.heytap.wearable.market.component.card.model.UpgradeModel;
import com.heytap.wearable.market.component.receiver.PackageReceiver;
import com.heytap.wearable.market.component.service.PackageTaskService;
import com.heytap.wearable.market.data.db.AppStoreDatabase;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import com.liulishuo.okdownload.OkDownload;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.card.DownloadLinkHandler;
import app.download.DownloadAdapter;
import app.download.DownloadInfo;
import app.download.Resource;
import app.download2.DownloadManager;
import app.download3.DownloadStorage;
import app.lifecycle.AppGlobals;
import app.loader.LoaderHelper;
import app.model.CardExpandType;
import app.model.LocalStatus;
import app.model.PauseReason;
import app.model.ResourceType;
import app.settings.AppSettings;
import app.settings.InstallNotificationChannel;
import store.SqlStore;
import storestub.StoreServer;

/**
 * Downloads catalog apps from the store stand-in and installs them, the host playing the system's
 * part of the install.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadInstallTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class.
        StoreServer.startShared();
    }

    @Before
    public void setUp() {
        AppGlobals.context = RuntimeEnvironment.getApplication();
        // The watch has room for the downloads.
        ShadowStatFs.registerStats(new File(AppGlobals.getContext().getCacheDir(), "ok_download_cache"), 100000, 100000, 100000);
    }

    static <T> T onWorker(Callable<T> work) throws Exception {
        // Each call starts a new single-thread executor and blocks until the work ends; a failure
        // is rethrown wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30 seconds. Each pass idles the main looper so that posted callbacks
        // run, then sleeps 20 ms so that background threads can progress.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The app's row as its detail page stores it, and the model its download button is bound to. */
    static UpgradeModel catalogApp(long appId, long verId, String pkg, String name, long verCode) throws Exception {
        // The insert runs on a worker because the database is not used on the test thread.
        onWorker(() -> {
            AppStoreDatabase.Companion.getInstance().resourceDao().insert(new Resource(appId, verId, pkg, verCode,
                    "1", name, 0, "", 0, "", 0, "", "", false, null, ResourceType.APP));
            return null;
        });
        // The model's app id, version id, package and version code match the stored row, so the
        // download resolves to that app.
        return new UpgradeModel(appId, appId, verId, pkg, name, verCode, 0, 0, 0, 0, 0, "", "", "",
                LocalStatus.UNKNOWN, "", 0, 0, CardExpandType.TOPIC_RESOURCE, CardFrom.DOWNLOAD, ResourceType.APP);
    }

    /** Runs the package-index work that the last broadcast or setting started. */
    static void runPackageService() throws Exception {
        Intent work;
        // Each started-service intent is taken off the queue; intents for other services are
        // dropped.
        while ((work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (work.getComponent().getClassName().equals(PackageTaskService.class.getName())) {
                Intent task = work;
                // The service is built through Robolectric so that it has a context, and
                // onHandleIntent runs on a worker because it uses the database.
                PackageTaskService service = Robolectric.buildService(PackageTaskService.class, task).create().get();
                onWorker(() -> {
                    service.onHandleIntent(task);
                    return null;
                });
            }
        }
    }

    static LocalStatus status(String pkg) {
        // Null when no task exists, as after an install or a failure removes it.
        app.download.DownloadTask task = DownloadStorage.tasksByPkg.get(pkg);
        return task == null ? null : task.downloadStatus;
    }

    static Notification notification(int id) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Null while no notification with that id is posted.
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void downloadsChecksAndInstallsAnApp() throws Exception {
        String pkg = "com.example.wear.compass";
        UpgradeModel model = catalogApp(102, 7102, pkg, "Compass", 101);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The consent builds the package index.
        AppSettings.INSTANCE.setPrivacyAccepted(true);
        // Runs the index work that the setting started, before the download begins.
        runPackageService();
        LoaderHelper.instance.dispatchAction(null, model, StatisticsInfo.DEFAULT, false, false);
        // The download is done and checked once the app opens exactly one installer session for
        // the package.
        waitUntil("the install session", () -> activityInstallSessions(pkg) == 1);
        assertEquals(LocalStatus.INSTALL_PROGRESS, status(pkg));

        // The system installs the package, reports the session and broadcasts the new package.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 101;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The shadow package manager now lists the package at version 101, the catalog version.
        shadowOf(activity.getPackageManager()).installPackage(info);
        // The broadcast carries the package and a success status, as the installer's result
        // callback would.
        AppGlobals.getContext().sendBroadcast(new Intent("com.heytap.wearable.themestore.installed")
                .setPackage(AppGlobals.getContext().getPackageName())
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, pkg)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS));
        // The receiver is called directly with the package-added action; the index work it starts
        // runs right after.
        new PackageReceiver().onReceive(activity, new Intent("heytap.intent.action.PACKAGE_ADDED", Uri.parse("package:" + pkg)));
        runPackageService();

        waitUntil("the installed notice", () -> {
            // Each pass advances the main clock by 500 ms, which releases delayed posts that lead
            // to the notice.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return notification(InstallNotificationChannel.sharedId) != null;
        });
        // A finished install leaves no task in the map.
        assertNull(DownloadStorage.tasksByPkg.get(pkg));
        assertEquals(AppGlobals.getFormattedString(R.string.hmk_notify_one_app_install_success, "Compass"),
                notification(InstallNotificationChannel.sharedId).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void refusesAFileWhoseMd5DiffersFromTheServers() throws Exception {
        String pkg = "com.example.wear.stopwatch";
        UpgradeModel model = catalogApp(103, 7103, pkg, "Stopwatch", 108);
        // The download address is fresh in the cache, but its checksum is not the file's.
        onWorker(() -> {
            // Resolves the real download entry for app 103, version 7103, then stores one with the
            // same ids, header checksum and URL but a file checksum that does not match.
            DownloadInfo real = DownloadLinkHandler.instance.resolveDownload(
                    Uri.parse("https://download?appId=103&verId=7103&type=1"), 2);
            AppStoreDatabase.Companion.getInstance().getDownloadInfoDao().insert(new DownloadInfo(real.versionId,
                    real.appId, real.pkgName, "0123456789abcdef0123456789abcdef", real.headerMd5, real.downloadUrl));
            return null;
        });

        LoaderHelper.instance.dispatchAction(null, model, StatisticsInfo.DEFAULT, false, false);
        // The failure notice is posted under the app id, 103.
        waitUntil("the failure notice", () -> notification(103) != null);
        assertEquals(AppGlobals.getFormattedString(R.string.hmk_notify_install_fail_5, "Stopwatch"),
                notification(103).extras.getString(Notification.EXTRA_TEXT));
        assertNull(DownloadStorage.tasksByPkg.get(pkg));
        // No installer session was opened, so the checksum is checked before any install starts.
        assertEquals(0, activityInstallSessions(pkg));
    }

    @Test
    public void listsADownloadPausedOfflineOnTheDownloadScreen() throws Exception {
        String pkg = "com.example.wear.cycling";
        UpgradeModel model = catalogApp(106, 7106, pkg, "Cycling", 106);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline; finally restores it for the tests
        // that follow.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            LoaderHelper.instance.dispatchAction(null, model, StatisticsInfo.DEFAULT, false, false);
            // Without a network the task ends paused rather than failed.
            waitUntil("the paused task", () -> status(pkg) == LocalStatus.DOWNLOAD_PAUSE);
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // The screen lists the tasks through this adapter, which fills its items later, so the
        // test waits for them.
        DownloadAdapter adapter = (DownloadAdapter) activity.getBinding().recyclerView.getAdapter();
        waitUntil("the listed task", () -> adapter.items != null
                && adapter.items.stream().anyMatch(resource -> resource.pkgName.equals(pkg)));
        // With the paused task listed, the empty hint stays hidden.
        assertEquals(View.GONE, activity.getBinding().emptyHint.getVisibility());
    }

    @Test
    public void resumesAPausedDownloadFromItsBreakpoint() throws Exception {
        String pkg = "com.example.wear.translate";
        UpgradeModel model = catalogApp(109, 7109, pkg, "Translate", 104);
        // The property is set only while the download starts and pauses, and finally clears it so
        // later downloads are unaffected.
        System.setProperty(StoreServer.SLOW_KEY, "40");
        int id;
        try {
            LoaderHelper.instance.dispatchAction(null, model, StatisticsInfo.DEFAULT, false, false);
            // The engine reports progress on the host's clock.
            waitUntil("part of the file", () -> {
                // Progress is reported on the main looper, so the clock is advanced 200 ms per
                // pass.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                // Progress above 10 means part of the file has arrived.
                return DownloadStorage.tasksByPkg.get(pkg) != null && DownloadStorage.tasksByPkg.get(pkg).progress > 10;
            });
            LoaderHelper.instance.pause(PauseReason.PAUSE_NO_NETWORK);
            waitUntil("the paused task", () -> status(pkg) == LocalStatus.DOWNLOAD_PAUSE);
            // The engine's task id is what both breakpoint stores are keyed by.
            id = DownloadManager.DownloadHolder.INSTANCE.createTask(DownloadStorage.tasksByPkg.get(pkg)).getId();
        } finally {
            System.clearProperty(StoreServer.SLOW_KEY);
        }
        // The breakpoint reaches the database too, where a restart finds it.
        long offset = -1;
        long stored = -2;
        // Polls up to 100 times, 20 ms apart, until the engine's offset and the database's offset
        // agree; the starting values -1 and -2 differ, so at least one read happens.
        for (int i = 0; i < 100 && offset != stored; i++) {
            Thread.sleep(20);
            offset = OkDownload.with().breakpointStore().get(id).getTotalOffset();
            stored = onWorker(() -> new SqlStore(AppStoreDatabase.Companion.getInstance()).get(id).getTotalOffset());
        }
        assertEquals(offset, stored);
        // The file's range ends at byte 732999, so an offset between 0 and 733000 means it is
        // partly written.
        assertTrue(offset > 0 && offset < 733000);
        // Clears the request log so that only requests after the resume are examined.
        StoreServer.FILE_REQUESTS.clear();
        LoaderHelper.instance.resume();
        waitUntil("the install session", () -> activityInstallSessions(pkg) == 1);
        // After the engine's probe of the first byte, the file is asked for from the breakpoint on.
        String resumed = StoreServer.FILE_REQUESTS.stream().filter(r -> !r.endsWith("bytes=0-0")).findFirst().get();
        // The regex keeps only the range start: "...bytes=250000-732999" gives 250000.
        long from = Long.parseLong(resumed.replaceAll(".*bytes=(\\d+)-732999", "$1"));
        // Starting at or after the stored offset shows the file was not fetched again from 0.
        assertTrue(resumed, from >= offset && from < 733000);
    }

    /**
     * Counts the installer sessions for this package among all sessions; 0 means no install was
     * started.
     */
    static int activityInstallSessions(String pkg) {
        int count = 0;
        for (PackageInstaller.SessionInfo session : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInstaller().getAllSessions()) {
            if (pkg.equals(session.getAppPackageName())) {
                count++;
            }
        }
        return count;
    }
}
