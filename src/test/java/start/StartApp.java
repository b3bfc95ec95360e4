package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import instantstub.InstantRecordProvider;
import storestub.StoreServer;

/**
 * The start example (not a test): plays the host's part. It starts the store-server stand-in, lets
 * Robolectric create the manifest's application, launches the launcher activity as the launcher
 * would, runs the main looper, prints the texts on screen and writes a PNG of each screen to
 * target/screens. Run: mvn -o test -Dtest=StartApp [-Dstart.tap=Agree]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("store server stand-in: " + StoreServer.startShared());
        // The instant-app platform's record provider, as the watch would have it installed.
        Robolectric.setupContentProvider(InstantRecordProvider.class, InstantRecordProvider.AUTHORITY);
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(launch);
        show(activity, "1-launcher");
        for (int step = 2; step <= 4; step++) {
            run(1000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = launch(next);
            run(2000);
            show(activity, step + "-" + activity.getClass().getSimpleName());
        }
        // -Dstart.tap=TEXT plays the user once: taps the control with that text on the dialog.
        String tap = System.getProperty("start.tap");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (tap != null && dialog != null && dialog.isShowing()) {
            View control = find(dialog.getWindow().getDecorView(), tap);
            System.out.println("\n== tap \"" + tap + "\"" + (control == null ? ": not on screen" : ""));
            if (control != null) {
                control.performClick();
                run(3000);
                show(activity, "after-tap-" + activity.getClass().getSimpleName());
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("\n== start " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper for about this many milliseconds of real time, so background work lands. */
    private static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("-- " + name + " (" + activity.getClass().getSimpleName() + ") texts:");
        texts(root);
        png(root, name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog on " + name + ":");
            texts(dialog.getWindow().getDecorView());
            png(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i));
            }
        }
    }

    private static void png(View view, String name) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 454;
        int height = view.getHeight() > 0 ? view.getHeight() : 454;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }
}
