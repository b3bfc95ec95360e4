/*
 * Checks how NetworkErrorViewModel errors reach a screen through StatusManager. A generic failure
 * while online shows a network-error view whose button retries. An HTTP 412 response or an SSL
 * handshake failure shows the clock message. A failure while offline offers Settings and retries
 * once connectivity returns. Each test puts a Screen into a real activity and calls handleError;
 * render then runs the main looper and hands the dialog state to a StatusStateObserver by hand.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.base.StatusManager;

import java.lang.reflect.Field;

import javax.net.ssl.SSLHandshakeException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.NetworkMonitor;
import app.coroutine.ApiException;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorViewModelTest {

    /** A screen's view model: counts the retries that the error view asks for. */
    static final class CountingViewModel extends NetworkErrorViewModel {
        /**
         * Read by a sleeping poll loop in the offline test, so volatile lets it see an increment
         * made on another thread.
         */
        volatile int retries;

        CountingViewModel() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onRetry() {
            // Counts only; no reload runs, so the tests can assert exact retry numbers.
            retries++;
        }
    }

    /** A screen with the init view and the empty-view stub, as the status layouts have them. */
    static final class Screen implements StatusManager.StatusHost {
        final FrameLayout root;
        final CountingViewModel viewModel = new CountingViewModel();
        /**
         * Built during field initialization, before the constructor body assigns root, so
         * getRootView returns null until construction ends.
         */
        final StatusManager statusManager = new StatusManager(this);

        Screen(Context context) {
            root = new FrameLayout(context);
            View init = new View(context);
            init.setId(R.id.hmkInit);
            root.addView(init);
            // The stub inflates the empty-view layout when the error is shown; its id lets the
            // status code find it.
            ViewStub empty = new ViewStub(context, R.layout.hmk_empty_view);
            empty.setId(R.id.hmkEmpty);
            root.addView(empty);
        }

        @Override public View getRootView() { return root; }
        @Override public void finish() { }
        @Override public void onToastState(StatusState state) { }
        @Override public void onAlertState(StatusState state) { }
        @Override public void bindData(StatusState state) { }
        @Override public NetworkErrorViewModel getViewModel() { return viewModel; }
    }

    private Screen screen;

    @Before
    public void showScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new Screen(activity);
        activity.setContentView(screen.root);
    }

    /** Hands the posted dialog state to the observer that the screen's lifecycle registers. */
    private void render() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets a value posted to the main thread land before getValue reads it; the
        // observer is built here because no lifecycle owner observes dialogEvent.
        new StatusStateObserver(screen.statusManager, 1).onChanged(screen.viewModel.dialogEvent.getValue());
    }

    private TextView emptyText() {
        // The text view exists only after the stub has inflated, so this returns null before the
        // first render.
        return screen.root.findViewById(R.id.hmkEmptyText);
    }

    @Test
    public void onlineErrorShowsErrorViewWhoseButtonRetries() {
        screen.viewModel.handleError(new RuntimeException("timeout"));
        render();
        // Showing the error hides the init view.
        assertEquals(View.GONE, screen.root.findViewById(R.id.hmkInit).getVisibility());
        assertEquals("Network error", emptyText().getText().toString());
        TextView button = screen.root.findViewById(R.id.hmkEmptyButton);
        assertEquals("Retry", button.getText().toString());

        button.performClick();
        // One click calls onRetry once.
        assertEquals(1, screen.viewModel.retries);
    }

    @Test
    public void clockErrorsOnHttp412AndOnCertificateFailure() {
        // An empty-bodied 412 response wrapped as ApiException takes the clock branch.
        screen.viewModel.handleError(new ApiException(Response.error(412, ResponseBody.create(null, ""))));
        render();
        assertEquals("Check the time and date on the watch", emptyText().getText().toString());

        // The second error replaces the first view's text with the same clock message.
        screen.viewModel.handleError(new SSLHandshakeException("Chain validation failed"));
        render();
        assertEquals("Check the time and date on the watch", emptyText().getText().toString());
    }

    @Test
    public void offlineErrorOffersSettingsAndRetriesOnceConnected() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.viewModel.handleError(new RuntimeException("offline"));
        render();
        assertEquals("No network connection", emptyText().getText().toString());
        assertEquals("Settings", ((TextView) screen.root.findViewById(R.id.hmkEmptyButton)).getText().toString());
        // While offline, the button offers Settings and no retry happens.
        assertEquals(0, screen.viewModel.retries);

        // The connectivity broadcast of a restored network retries by itself. The monitor last
        // saw the network down.
        Object changeTask = NetworkMonitor.changeTask;
        // Reflection sets the monitor's last seen type to DISABLE, so the restored network counts
        // as a change.
        Field lastType = changeTask.getClass().getField("lastType");
        lastType.setAccessible(true);
        lastType.set(changeTask, NetworkMonitor.NetworkType.DISABLE);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The receiver is called directly with the connectivity action rather than through a
        // system broadcast.
        NetworkMonitor.connectivityReceiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits up to 50 × 100 ms, or 5 seconds, for the retry.
        for (int i = 0; i < 50 && screen.viewModel.retries == 0; i++) {
            Thread.sleep(100);
        }
        // Exactly one retry follows the restored network.
        assertEquals(1, screen.viewModel.retries);
    }
}
