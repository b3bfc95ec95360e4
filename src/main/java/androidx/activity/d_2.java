package androidx.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import app.main.HomeFragment;
import app.network.NetworkErrorViewModel;
import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.base.StatusManager;
import databinding.LoadingViewBinding;

import app.download3.DownloadStorage;
import app.network.StatisticsActivity;
import app.settings.AppSettings;

import com.heytap.wearable.market.AppStoreApplication;
import com.heytap.wearable.market.component.activity.main.MainActivity;
import com.heytap.wearable.market.component.activity.other.SplashActivity;
import com.heytap.wearable.market.component.service.AutoUpgradeJobService;
import com.heytap.wearable.market.component.service.PackageTaskService;
import com.heytap.wearable.market.component.service.UpgradeJobService;

/**
 * The app's merged small runnables; the object handed in picks the job.
 * <ul>
 * <li>AppStoreApplication: the "appStore:init" thread body.</li>
 * <li>SplashActivity: the step 500 ms after the splash shows.</li>
 * <li>NetworkErrorViewModel: retry; StatusManager: show loading; HomeFragment: the UI tip.</li>
 * <li>LoadingView: restarts the spinner's animation when it ends.</li>
 * </ul>
 */
public final class d_2 implements Runnable {

    public final Object target;

    public d_2(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        if (target instanceof AppStoreApplication) {
            // Loading the task store pauses interrupted downloads, re-queues pending installs and
            // registers the network and school-mode listeners.
            DownloadStorage storage = DownloadStorage.instance;
            // With consent, the jobs and the package index start as when consent is given.
            if (AppSettings.INSTANCE.isPrivacyGranted()) {
                AutoUpgradeJobService.initJob();
                UpgradeJobService.initJob();
                PackageTaskService.Companion.startInit();
            }
        } else if (target instanceof SplashActivity) {
            SplashActivity activity = (SplashActivity) target;
            activity.startActivity(StatisticsActivity.createIntentFromCurrent(activity, MainActivity.class, null, 2, null));
            activity.finish();
        } else if (target instanceof NetworkErrorViewModel) {
            // The retry button of the error view.
            ((NetworkErrorViewModel) target).onRetry();
        } else if (target instanceof StatusManager) {
            // A loading state that lasted 300 ms: the loading view is inflated once, then shown.
            StatusManager manager = (StatusManager) target;
            if (manager.statusHelper == null) {
                View stub = manager.host.getRootView().findViewById(R.id.hmkLoading);
                manager.statusHelper = LoadingViewBinding.bind(((ViewStub) stub).inflate());
            }
            manager.statusHelper.getRoot().setVisibility(View.VISIBLE);
        } else if (target instanceof HomeFragment) {
            // The one-time UI tip: the card list is nudged down a little to show that it scrolls.
            HomeFragment fragment = (HomeFragment) target;
            if (fragment.getView() != null) {
                RecyclerView list = fragment.getBinding().recyclerView;
                list.smoothScrollBy(0, list.getHeight() / 4);
            }
        } else if (target instanceof com.oplus.wearable.support.widget.LoadingView) {
            // LoadingViewRefresher: the spinner's animation ended, so it starts again while shown.
            com.oplus.wearable.support.widget.LoadingView view = (com.oplus.wearable.support.widget.LoadingView) target;
            if (view.getVisibility() == View.VISIBLE) {
                view.drawable.start();
            }
        }
    }
}
