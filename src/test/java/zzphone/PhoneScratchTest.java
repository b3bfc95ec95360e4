package zzphone;

import app.settings.AppSettings;
import com.heytap.wearable.market.data.proto.Proto;
import com.oplus.wearable.oaf.MessageAgent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhoneScratchTest {
    MessageAgent.Companion phone = MessageAgent.Companion;

    void send(int cmd, Proto.MsgBody body, String md5) throws Exception {
        byte[] msg = Proto.AppCommandMsg.newBuilder()
                .setHeader(Proto.MsgHeader.newBuilder().setActionAnchor("a" + cmd).setCommandId(cmd).setProtocolVersion(1).setBodyMd5(md5))
                .setBody(body).build().toByteArray();
        byte[] frame = new byte[msg.length + 1];
        frame[0] = (byte) cmd;
        System.arraycopy(msg, 0, frame, 1, msg.length);
        phone.deliver(frame).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void all() throws Exception {
        AppSettings.INSTANCE.setPrivacyAccepted(true);
        send(1, Proto.MsgBody.getDefaultInstance(), "");
        send(3, Proto.MsgBody.getDefaultInstance(), "");
        send(4, Proto.MsgBody.getDefaultInstance(), "");
        send(8, Proto.MsgBody.getDefaultInstance(), "");
        for (int i = 0; i < 40; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            byte[] f;
            while ((f = phone.sent.poll()) != null) {
                System.out.println("PHONE<< cmd " + f[0] + ": " + Proto.AppCommandMsg.parseFrom(Arrays.copyOfRange(f, 1, f.length)));
            }
        }
        android.content.Intent started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null) {
            System.out.println("PHONE service " + started + " " + started.getExtras());
            started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        }
    }
}
