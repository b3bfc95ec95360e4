/*
 * Drives the app's handling of phone commands through MessageAgent.Companion. Each test builds a
 * protobuf AppCommandMsg, frames it with the command id as a leading byte, delivers it and reads
 * back the reply frame of the same command from the agent's sent queue. Frames of other commands
 * seen along the way are kept in a list so a later read can still find them. The shared store
 * server starts once for the class, and setUp clears sent frames and resets consent before each
 * test.
 */
package com.heytap.wearable.market.data.oaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;

import app.settings.AppSettings;

import com.heytap.wearable.market.data.proto.Proto;
import com.oplus.wearable.oaf.MessageAgent;

import storestub.StoreServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Commands from the phone, handed in and answered through the stand-in link. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLinkTest {
    private final MessageAgent.Companion phone = MessageAgent.Companion;
    /**
     * Frames taken off the sent queue while waiting for a different command; next checks them
     * first, in arrival order, so an unrelated reply is never lost.
     */
    private final List<byte[]> held = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // A started download fetches its address from the store server.
        StoreServer.startShared();
    }

    @Before
    public void setUp() {
        // Leftover frames from an earlier test would otherwise be read as this test's replies.
        phone.sent.clear();
        // The consent is cached across tests.
        AppSettings.INSTANCE.setPrivacyAccepted(false);
    }

    /** Hands the phone's command in as the link frames it, and returns the reply to it. */
    private Proto.AppCommandMsg exchange(int cmd, Proto.MsgBody body) throws Exception {
        byte[] msg = Proto.AppCommandMsg.newBuilder()
                .setHeader(Proto.MsgHeader.newBuilder().setActionAnchor("anchor").setCommandId(cmd).setProtocolVersion(1))
                .setBody(body).build().toByteArray();
        // Frame layout is the command id in byte 0 followed by the serialized message; a 20-byte
        // message for command 7 gives a 21-byte frame with frame[0] = 7.
        byte[] frame = new byte[msg.length + 1];
        frame[0] = (byte) cmd;
        System.arraycopy(msg, 0, frame, 1, msg.length);
        // Waits up to 5 s for delivery to finish; a TimeoutException from get fails the test
        // instead of hanging it.
        phone.deliver(frame).get(5, TimeUnit.SECONDS);
        return next(cmd);
    }

    /** The next frame of the given command; frames of other commands wait for their turn. */
    private Proto.AppCommandMsg next(int cmd) throws Exception {
        for (byte[] frame : held) {
            if (frame[0] == cmd) {
                // Removing inside the for-each holds only because the method returns right after;
                // iterating on after a removal would throw ConcurrentModificationException.
                held.remove(frame);
                return Proto.AppCommandMsg.parseFrom(Arrays.copyOfRange(frame, 1, frame.length));
            }
        }
        while (true) {
            // poll returns null once 5 s pass with nothing sent, which the assert below turns into
            // a failure naming the missing command.
            byte[] frame = phone.sent.poll(5, TimeUnit.SECONDS);
            assertNotNull("no command " + cmd + " sent", frame);
            if (frame[0] == cmd) {
                return Proto.AppCommandMsg.parseFrom(Arrays.copyOfRange(frame, 1, frame.length));
            }
            held.add(frame);
        }
    }

    private static Proto.MsgBody privacy(Proto.OperateType type) {
        return Proto.MsgBody.newBuilder().setPrivacyAgreement(Proto.PrivacyAgreement.newBuilder().setOperateType(type)).build();
    }

    private static Proto.MsgBody download(String pkg, String version, String json) {
        return Proto.MsgBody.newBuilder().setDownloadNewApp(Proto.DownloadNewApp.newBuilder()
                .setOp(Proto.DownloadNewAppOp.OP_DOWNLOAD)
                .setAppInfo(Proto.AppInfo.newBuilder().setPkgName(pkg).setVersion(version).setType(12))
                .setAppDetailInfo(json)).build();
    }

    @Test
    public void privacyQueryThenAgreeSetsConsent() throws Exception {
        // Command 2 carries a privacy agreement; since setUp withdrew consent, the query must
        // report not agreed and echo the header's anchor.
        Proto.AppCommandMsg reply = exchange(2, privacy(Proto.OperateType.AGREEMENT_QUERY));
        assertEquals("anchor", reply.getHeader().getActionAnchor());
        assertEquals(Proto.OperateType.AGREEMENT_QUERY, reply.getBody().getPrivacyAgreement().getOperateType());
        assertFalse(reply.getBody().getPrivacyAgreement().getIsAgree());

        reply = exchange(2, privacy(Proto.OperateType.AGREEMENT_AGREE));
        assertTrue(reply.getBody().getPrivacyAgreement().getIsAgree());
        // Agreeing must also persist the consent in AppSettings, not only answer yes.
        assertTrue(AppSettings.INSTANCE.isPrivacyGranted());
    }

    @Test
    public void privacyOpenWithoutConsentOpensTheStoreAndAnswers() throws Exception {
        // The reply comes only after the store was opened and the watch vibrated.
        Proto.AppCommandMsg reply = exchange(2, privacy(Proto.OperateType.AGREEMENT_OPEN));
        assertEquals(Proto.OperateType.AGREEMENT_OPEN, reply.getBody().getPrivacyAgreement().getOperateType());
        assertFalse(reply.getBody().getPrivacyAgreement().getIsAgree());
    }

    @Test
    public void downloadWithoutConsentIsRefused() throws Exception {
        Proto.AppCommandMsg reply = exchange(7, download("com.example.app", "2", "{}"));
        // With consent withdrawn the reply must carry code 2 and echo the requested package.
        assertEquals(2, reply.getBody().getDownloadNewApp().getCode());
        assertEquals("com.example.app", reply.getBody().getDownloadNewApp().getAppInfo().getPkgName());
    }

    @Test
    public void schoolModeRefusesDownloads() throws Exception {
        AppSettings.INSTANCE.setPrivacyAccepted(true);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // School mode switched on through the global setting, with a comma-separated list of
        // forbidden packages.
        Settings.Global.putInt(resolver, "school_mode_status", 1);
        Settings.Global.putString(resolver, "school_mode_forbid_applist", "com.example.game,");

        // The store itself may still run, but the instant app is on the forbidden list.
        Proto.MsgBody instant = Proto.MsgBody.newBuilder().setDownloadNewApp(Proto.DownloadNewApp.newBuilder()
                .setAppInfo(Proto.AppInfo.newBuilder().setPkgName("com.example.game").setVersion("0").setType(14))
                .setAppDetailInfo("{\"type\":14}")).build();
        // The instant app (type 14) is on the list, so the request must get code 8.
        assertEquals(8, exchange(7, instant).getBody().getDownloadNewApp().getCode());

        // Listing the store's own package makes even an ordinary download answer code 8.
        Settings.Global.putString(resolver, "school_mode_forbid_applist", "com.heytap.wearable.market");
        assertEquals(8, exchange(7, download("com.example.app", "2", "{}")).getBody().getDownloadNewApp().getCode());
    }

    @Test
    public void downloadOfCatalogAppStartsAndReportsItsStatus() throws Exception {
        AppSettings.INSTANCE.setPrivacyAccepted(true);
        String json = "{\"appId\":108,\"verId\":7108,\"pkgName\":\"com.example.wear.calendar\",\"verCode\":120,"
                + "\"verName\":\"1.2.0\",\"appName\":\"Calendar\",\"onlineTime\":1767225600000,\"iconUrl\":\"icon_green\","
                + "\"size\":274000,\"sizeDesc\":\"268 KB\",\"shortDesc\":\"Your day at a glance\",\"isDetail\":true}";
        Proto.AppCommandMsg reply = exchange(7, download("com.example.wear.calendar", "120", json));
        // Code 1 means the download was accepted; its progress then arrives as command 5 frames.
        assertEquals(1, reply.getBody().getDownloadNewApp().getCode());

        // Other tests' downloads may report too; the status of this app follows.
        Proto.ActiveAppStatusInfo status;
        // Each read of command 5 sets other commands' frames aside in held, so replies the later
        // steps need stay available.
        do {
            status = next(5).getBody().getAppInstallStatusInfo();
        } while (!status.getAppInfo().getPkgName().equals("com.example.wear.calendar"));
        assertEquals("120", status.getAppInfo().getVersion());
    }
}
