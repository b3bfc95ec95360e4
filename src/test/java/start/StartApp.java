package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wear.widget.ProgressButtonView;

import com.heytap.wearable.market.component.receiver.PackageReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import instantstub.InstantRecordProvider;
import storestub.StoreServer;

/**
 * The start example (not a test): plays the host's part. It starts the store-server stand-in, lets
 * Robolectric create the manifest's application, launches the launcher activity as the launcher
 * would, runs the main looper, prints the texts on screen and writes a PNG of each screen to
 * target/screens. It starts the services the app asks for and installs the packages the app opens
 * install sessions for, as the system would. Run: mvn -o test -Dtest=StartApp [-Dstart.tap=Agree;...]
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
        // The watch has room for downloads.
        ShadowStatFs.registerStats(new File(app.getCacheDir(), "ok_download_cache"), 100000, 100000, 100000);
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
        // -Dstart.tap=TEXT;TEXT;... plays the user: taps the control (or link) with each text in
        // turn, on the dialog if one shows, else on the screen, scrolling the lists to it; ">>"
        // swipes to the next page.
        String taps = System.getProperty("start.tap");
        Deque<Activity> back = new ArrayDeque<>();
        for (String tap : taps == null ? new String[0] : taps.split(";")) {
            Dialog dialog = dialog(activity);
            View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            if (tap.equals(">>")) {
                // A finger swipes the screen to its next page.
                System.out.println("\n== swipe to the next page");
                long now = SystemClock.uptimeMillis();
                int y = root.getHeight() / 2;
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, root.getWidth() * 0.9f, y, 0));
                for (int i = 1; i <= 8; i++) {
                    root.dispatchTouchEvent(MotionEvent.obtain(now, now + 16 * i, MotionEvent.ACTION_MOVE, root.getWidth() * (0.9f - 0.1f * i), y, 0));
                }
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 144, MotionEvent.ACTION_UP, root.getWidth() * 0.1f, y, 0));
                run(1000);
                show(activity, "swipe-" + activity.getClass().getSimpleName());
                continue;
            }
            View control = find(root, tap);
            for (int i = 0; control == null && i < 40 && scroll(root); i++) {
                run(100);
                control = find(root, tap);
            }
            System.out.println("\n== tap \"" + tap + "\"" + (control == null ? ": not on screen" : ""));
            if (control == null) {
                break;
            }
            control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
            run(100);
            ClickableSpan link = link(control, tap);
            if (link != null) {
                link.onClick(control);
            } else {
                // A finger on the middle of the control.
                int[] at = new int[2];
                control.getLocationInWindow(at);
                float x = at[0] + control.getWidth() / 2f;
                float y = at[1] + control.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
            }
            run(1000);
            show(activity, "tap-" + tap.replaceAll("\\W", "") + "-" + activity.getClass().getSimpleName());
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                back.push(activity);
                activity = launch(next);
            } else if (activity.isFinishing() && !back.isEmpty()) {
                activity = back.pop();
            } else if (!install(app)) {
                continue;
            }
            // The store reports an install 2.5 s after the package is added.
            run(4000);
            show(activity, "after-" + tap.replaceAll("\\W", "") + "-" + activity.getClass().getSimpleName());
        }
    }

    /**
     * The system's part of an install: each package that an install session was opened for is
     * installed, reported and broadcast as added. Returns whether there was one.
     */
    private static boolean install(Context app) throws Exception {
        boolean installed = false;
        for (PackageInstaller.SessionInfo session : app.getPackageManager().getPackageInstaller().getAllSessions()) {
            String pkg = session.getAppPackageName();
            if (pkg == null || !missing(app, pkg)) {
                continue;
            }
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // The version is in the package file the app downloaded (the stand-in's start "package version").
            for (File file : new File(app.getCacheDir(), "ok_download_cache").listFiles()) {
                String[] head = Files.lines(file.toPath()).findFirst().orElse("").split(" ");
                if (head[0].equals(pkg)) {
                    info.versionCode = Integer.parseInt(head[1]);
                }
            }
            shadowOf(app.getPackageManager()).installPackage(info);
            app.sendBroadcast(new Intent("com.heytap.wearable.themestore.installed").setPackage(app.getPackageName())
                    .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, pkg).putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS));
            run(500);
            new PackageReceiver().onReceive(app, new Intent("heytap.intent.action.PACKAGE_ADDED", Uri.parse("package:" + pkg)));
            run(500);
            System.out.println("\n== the system installs " + pkg);
            installed = true;
        }
        return installed;
    }

    /** Starts each service that the app has asked for, as the system does. */
    private static void services() throws Exception {
        for (Intent work; (work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(work.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, work).create().startCommand(0, 1);
        }
    }

    private static boolean missing(Context app, String pkg) {
        try {
            app.getPackageManager().getPackageInfo(pkg, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** Scrolls each list or scroll view in the tree half a screen down; returns whether one moved. */
    private static boolean scroll(View view) {
        boolean moved = false;
        if (view.isShown() && (view instanceof RecyclerView || view instanceof ScrollView) && view.canScrollVertically(1)) {
            view.scrollBy(0, view.getHeight() / 2);
            moved = true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                moved |= scroll(((ViewGroup) view).getChildAt(i));
            }
        }
        return moved;
    }

    /** The link with this text in the text view, or null. */
    private static ClickableSpan link(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                if (text.contentEquals(spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)))) {
                    return link;
                }
            }
        }
        return null;
    }

    /** The dialog that shows over the activity, or null. */
    private static Dialog dialog(Activity activity) {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown = dialog.isShowing() && dialog.getOwnerActivity() == activity ? dialog : shown;
        }
        return shown;
    }

    private static View find(View view, String text) {
        if (view.isShown() && view.getGlobalVisibleRect(new Rect()) && (view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || link(view, text) != null)
                || view instanceof ProgressButtonView && text.equals(((ProgressButtonView) view).labelText))) {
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
    private static void run(long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 50) {
            services();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("-- " + name + " (" + activity.getClass().getSimpleName() + ") texts:");
        texts(root);
        png(root, name);
        Dialog dialog = dialog(activity);
        if (dialog != null) {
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
        if (view instanceof ProgressButtonView) {
            System.out.println("   [" + ((ProgressButtonView) view).labelText + "]");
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
        // Two frames, as a screen would show them: the first starts the views' animations.
        view.draw(new Canvas(bitmap));
        Thread.sleep(300);
        bitmap.eraseColor(0);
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
