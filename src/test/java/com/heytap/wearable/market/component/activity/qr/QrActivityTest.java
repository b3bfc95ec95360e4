/*
 * Opens the QR page for the agreement (keyPrivacy 1) and the privacy policy (keyPrivacy 2) against
 * the shared store server, then reads the shown code back with ZXing to check the encoded address.
 * The second test starts without consent and expects a network permission dialog first, with the
 * page loading only once it is agreed. The default locale is fixed to US so the addresses contain
 * en-US, and tearDown clears both preferences.
 */
package com.heytap.wearable.market.component.activity.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.heytap.wearable.market.component.dialog.NetworkPermissionDialogFragment;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.settings.AppSettings;
import storestub.StoreServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrActivityTest {

    private String server;

    @Before
    public void setUp() throws Exception {
        // Keeps the server's base URL, which the expected addresses extend with legal/en-US/....
        server = StoreServer.startShared();
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        // The settings object outlives the test: leave consent as the next test expects it.
        setPref(0, false);
        // Both are cleared after each test, so neither consent nor network permission carries
        // over.
        setPref(6, false);
    }

    @Test
    public void agreementPageShowsTheCatalogAddressAsQrCode() throws Exception {
        setPref(0, true);
        QrActivity activity = open(1);
        assertEquals(server + "legal/en-US/agreement.html", decode(activity));
    }

    @Test
    public void beforeConsentThePageAsksForNetworkPermissionAndLoadsOnAgree() throws Exception {
        setPref(0, false);
        setPref(6, false);
        QrActivity activity = open(2);
        // Without consent, no code is shown while the dialog waits.
        assertNull(activity.getBinding().qrImage.getDrawable());
        NetworkPermissionDialogFragment dialog = (NetworkPermissionDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(NetworkPermissionDialogFragment.class.getSimpleName());
        assertNotNull(dialog);

        // The negative action agrees: network permission is stored as true and the page then loads
        // its code.
        dialog.onNegativeClick(activity);
        assertTrue((Boolean) AppSettings.networkPermissionPref.getValue(AppSettings.INSTANCE, AppSettings.delegatedProperties[6]));
        assertEquals(server + "legal/en-US/privacy.html", decode(activity));
    }

    /**
     * Index 0 selects privacyPref and any other index networkPermissionPref. The same index picks
     * the delegatedProperties entry, so only 0 and 6 are passed.
     */
    private static void setPref(int index, boolean value) {
        (index == 0 ? AppSettings.privacyPref : AppSettings.networkPermissionPref)
                .setValue(AppSettings.INSTANCE, AppSettings.delegatedProperties[index], value);
    }

    private static QrActivity open(int keyPrivacy) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrActivity.class).putExtra("keyPrivacy", keyPrivacy);
        QrActivity activity = Robolectric.buildActivity(QrActivity.class, intent).setup().get();
        // Drains the looper so the dialog, or the start of the load, has happened before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the fetched code to be shown and reads it back with ZXing. */
    private static String decode(QrActivity activity) throws Exception {
        // Up to 100 rounds of 100 ms each, about 10 s. If no image shows, getDrawable stays null
        // and getBitmap below throws NullPointerException.
        for (int i = 0; i < 100 && activity.getBinding().qrImage.getDrawable() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Bitmap bitmap = ((BitmapDrawable) activity.getBinding().qrImage.getDrawable()).getBitmap();
        // Pixels are copied row by row, with a stride of the width, as ARGB ints.
        // RGBLuminanceSource turns them into luminance, HybridBinarizer thresholds it, and
        // QRCodeReader returns the text, throwing when no code is found.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
