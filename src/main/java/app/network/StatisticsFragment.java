/*
 * Fragment counterpart of StatisticsActivity: it takes the hosting activity's raw statisticsInfo
 * when its view is created, refines it once through the subclass hook and reports the result on
 * every resume. Because the derived value is cached, the first getStatisticsInfo call fixes it.
 * onViewCreated runs before onResume, so the first report already sees the inherited info. A
 * nested delegate keeps one ViewBinding per fragment view.
 */
package app.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import report.ReportExecutor;
import report.ReportTask;

import tracing.TraceSettings;

public abstract class StatisticsFragment extends Fragment {

    /**
     * Replaced in onViewCreated only when the host is a StatisticsActivity with non-null info;
     * otherwise it stays DEFAULT.
     */
    public StatisticsInfo statisticsInfo = StatisticsInfo.DEFAULT;

    public StatisticsInfo cachedStatisticsInfo;
    /**
     * Apply fragment-level statistics info on top of the base statistics info.
     */
    public abstract StatisticsInfo applyFragmentStatisticsInfo(StatisticsInfo statisticsInfo);

    public StatisticsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same report as StatisticsActivity.reportStatistics: fixed ids and the derived
        // params, run on the shared executor, with exceptions swallowed.
        Map<String, String> params = getStatisticsInfo().toReportParams().params;
        Context context = androidx.activity.e_2.a("1002", "businessId", "301", "eventId", params, "data");
        ExecutorService executor = ReportExecutor.executor;
        try {
            Objects.toString(params);
            int level = TraceSettings.level;
            if (!TextUtils.isEmpty("1002")) {
                ReportTask task = new ReportTask(context, "", "1002", "301", params, false);
                ReportExecutor.executor.execute(task);
            }
        } catch (Exception e) {
            int level = TraceSettings.level;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Object m = getActivity();
        StatisticsActivity activityStatisticsInfo = null;
        if (m instanceof StatisticsActivity) {
            activityStatisticsInfo = (StatisticsActivity) m;
        }

        if (activityStatisticsInfo != null) {
            // The activity's raw field is used rather than its derived getStatisticsInfo, so the
            // activity's own hook is not applied beneath the fragment's.
            StatisticsInfo aStatisticsInfo = activityStatisticsInfo.statisticsInfo;
            if (aStatisticsInfo != null) {
                statisticsInfo = aStatisticsInfo;
            }
        }
    }

    public final StatisticsInfo getStatisticsInfo() {
        // Built once from the module, page and card values of statisticsInfo and passed to
        // applyFragmentStatisticsInfo. A call made before onViewCreated would cache a value based
        // on DEFAULT.
        if (cachedStatisticsInfo == null) {
            StatisticsInfo base = statisticsInfo;
            StatisticsInfo statisticsInfo1 = applyFragmentStatisticsInfo(
                    StatisticsInfo.copy(base, 0, 0L, 0,
                            0, 0, 0, 0, base.getModuleId(),
                            statisticsInfo.getPageId(), statisticsInfo.getPositionInPage(), statisticsInfo.getCardId(),
                            statisticsInfo.getPositionInCard(), 127));

            cachedStatisticsInfo = statisticsInfo1;
            return statisticsInfo1;
        } else {
            return cachedStatisticsInfo;
        }
    }

    /**
     * Holds a ViewBinding instance and rejects access once the Fragment view is destroyed.
     */
    public static final class ViewBindingDelegate<T extends androidx.viewbinding.ViewBinding> implements kotlin.properties.ReadOnlyProperty {
        /**
         * The binding made for the most recent fragment view; it is replaced when that view
         * changes.
         */
        public T cachedBinding;
        public final kotlin.jvm.functions.Function1<View, T> viewBinder;

        public ViewBindingDelegate(kotlin.jvm.functions.Function1<? super View, ? extends T> viewBinder) {
            this.viewBinder = (kotlin.jvm.functions.Function1<View, T>) (kotlin.jvm.functions.Function1) viewBinder;
        }

        @Override
        public Object getValue(Object thisRef, kotlin.reflect.KProperty property) {
            Fragment fragment = (Fragment) thisRef;

            // The binding is created once per Fragment view and reused while that view is current.
            androidx.viewbinding.ViewBinding result = cachedBinding;
            // A root different from the current view means the view was recreated, so the old
            // binding is dropped and rebuilt. Example: after the view is destroyed and inflated
            // again, getView returns the new root and the stale binding is discarded.
            if (result != null && result.getRoot() != fragment.getView()) {
                result = null;
            }
            if (result == null) {
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                // DESTROYED ranks below INITIALIZED, so a view lifecycle in that state throws
                // instead of producing a binding.
                if (!(owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0)) {
                    throw new IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.");
                }
                result = viewBinder.invoke(fragment.requireView());
                cachedBinding = (T) result;
            }
            return result;
        }
    }
}
