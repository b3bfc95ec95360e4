/*
 * Checks that PackageReceiver turns package broadcasts into PackageTaskService work that keeps the
 * LocalResource table in step, and that a failed instant install is reported to the phone through
 * MessageAgent. The broadcast helper calls onReceive directly, drains the services it started, and
 * runs the last PackageTaskService intent synchronously on a worker thread, since Room does not
 * allow database access on the main thread. Installed packages are faked in the shadow package
 * manager, and instant apps come from InstantRecordProvider, registered as a content provider.
 */
package com.heytap.wearable.market.component.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.net.Uri;

import com.heytap.wearable.market.component.service.PackageTaskService;
import com.heytap.wearable.market.data.db.AppStoreDatabase;
import com.heytap.wearable.market.data.proto.Proto;
import com.oplus.wearable.oaf.MessageAgent;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.LocalResource;
import app.instant.InstantStorage;
import app.lifecycle.AppGlobals;
import app.model.LocalStatus;
import app.model.PauseReason;
import app.model.ResourceType;
import instantstub.InstantRecordProvider;

/**
 * The installed-app index follows the ROM's package broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        // Before each test, points AppGlobals.context at the Robolectric application, so code that
        // reads it gets that context.
        app = RuntimeEnvironment.getApplication();
        AppGlobals.context = app;
    }

    /** Delivers a broadcast to the receiver and runs the service work it starts. */
    private void broadcast(String action, String pkg) throws Exception {
        new PackageReceiver().onReceive(app, new Intent(action, Uri.parse("package:" + pkg)));
        // The receiver's work is the last service it started.
        Intent task = null;
        // Draining the whole queue finds the last PackageTaskService intent and also leaves no
        // started services for the next call to pick up.
        for (Intent work; (work = shadowOf(app).getNextStartedService()) != null; ) {
            if (work.getComponent().getClassName().equals(PackageTaskService.class.getName())) {
                task = work;
            }
        }
        Intent work = task;
        // create() runs only onCreate. onHandleIntent is then called directly, and get() waits for
        // it and rethrows any failure wrapped in an ExecutionException.
        PackageTaskService service = Robolectric.buildService(PackageTaskService.class, work).create().get();
        Executors.newSingleThreadExecutor().submit(() -> service.onHandleIntent(work)).get();
    }

    /**
     * Runs the lookup on a fresh single-thread executor. getByPkg gives null once the package's
     * row has been removed.
     */
    private static LocalResource row(String pkg) throws Exception {
        return Executors.newSingleThreadExecutor()
                .submit(() -> AppStoreDatabase.Companion.getInstance().getLocalResourceDao().getByPkg(pkg)).get();
    }

    @Test
    public void addsAndRemovesTheRowOfAPackage() throws Exception {
        String pkg = "com.example.wear.notes";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 115;
        info.versionName = "1.1.5";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Installed in the shadow package manager before the ADDED broadcast; the row's
        // versionCode 115 can only come from this PackageInfo.
        shadowOf(app.getPackageManager()).installPackage(info);

        broadcast("heytap.intent.action.PACKAGE_ADDED", pkg);
        assertEquals(115, row(pkg).versionCode);

        // Removed from the package manager first, so the REMOVED event finds the package gone.
        shadowOf(app.getPackageManager()).removePackage(pkg);
        broadcast("heytap.intent.action.PACKAGE_REMOVED", pkg);
        assertNull(row(pkg));
    }

    @Test
    public void indexesAnInstantAppThatThePlatformLists() throws Exception {
        String pkg = "com.example.wear.quiz";
        // Puts the package into the provider's SHORTCUTS map with value 1 before the provider is
        // registered under its authority.
        InstantRecordProvider.SHORTCUTS.put(pkg, 1);
        Robolectric.setupContentProvider(InstantRecordProvider.class, InstantRecordProvider.AUTHORITY);
        // As the first package event, it builds the index, with the instant apps that the platform lists.
        PackageTaskService.isInitialized = false;
        broadcast("heytap.intent.action.INSTANT_ADDED", pkg);
        assertEquals(ResourceType.INSTANT, row(pkg).resourceType);
        // InstantStorage must know the package as well, not only the table row.
        assertTrue(InstantStorage.instance.isInstant(pkg));
    }

    @Test
    public void tellsThePhoneAFailedInstantInstallWithItsReason() throws Exception {
        String pkg = "com.example.quick.game";
        Intent failed = new Intent("heytap.intent.action.INSTANT_ADDED_FAIL", Uri.parse("package:" + pkg))
                .putExtra(PackageInstaller.EXTRA_STATUS, 106);
        new PackageReceiver().onReceive(app, failed);

        Proto.ActiveAppStatusInfo status = null;
        // Polls up to 250 times with a 20 ms wait each, about 5 s. It keeps only frames whose
        // first byte is 5, parses the rest of the frame as an AppCommandMsg, and skips messages
        // about other packages.
        for (int i = 0; i < 250 && status == null; i++) {
            byte[] frame = MessageAgent.Companion.sent.poll(20, TimeUnit.MILLISECONDS);
            if (frame != null && frame[0] == 5) {
                Proto.AppCommandMsg message = Proto.AppCommandMsg.parseFrom(Arrays.copyOfRange(frame, 1, frame.length));
                if (message.getBody().getAppInstallStatusInfo().getAppInfo().getPkgName().equals(pkg)) {
                    status = message.getBody().getAppInstallStatusInfo();
                }
            }
        }
        assertEquals(PauseReason.PAUSE_NO_STORAGE.code, status.getReason());
        assertEquals(LocalStatus.INSTALL_FAIL.code, status.getActiveStatus());
        assertEquals(14, status.getAppInfo().getType());
    }
}
