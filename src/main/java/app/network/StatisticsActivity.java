/*
 * Base activity that carries a StatisticsInfo for analytics: the value arrives as a parcelable
 * intent extra, is refined once by the subclass hook, is reported on every resume and is copied
 * into the intents that open further statistics activities. The derived value is cached on first
 * use, so it must not be read before onCreate has applied the extra. The static helpers all
 * forward to createIntent, with either this activity's own derived info or a given one.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import model.ImageCardModel;
import model.CardModel;

import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import report.ReportExecutor;
import report.ReportTask;

import tracing.TraceSettings;

public abstract class StatisticsActivity extends FragmentActivity {

    /**
     * Stays DEFAULT when the activity starts without the extra; a hosted StatisticsFragment reads
     * this field directly.
     */
    public StatisticsInfo statisticsInfo = StatisticsInfo.DEFAULT;

    public StatisticsInfo cachedStatisticsInfo;

    /**
     * Apply activity-level statistics info on top of the base statistics info.
     */
    public abstract StatisticsInfo applyActivityStatisticsInfo(StatisticsInfo statisticsInfo);

    /**
     * The key must match the one read back in onCreate.
     */
    public static final Intent newIntent(Context context, Class<? extends StatisticsActivity> clazz, StatisticsInfo statisticsInfo) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("keyStatisticsInfo", statisticsInfo);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            StatisticsInfo statisticsInfo = intent.getParcelableExtra("keyStatisticsInfo");
            if (statisticsInfo != null) {
                this.statisticsInfo = statisticsInfo;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reportStatistics();
    }

    /**
     * Sends one report per call, with fixed business and event ids and the params of the derived
     * statistics. The task runs on the shared report executor, and any exception is swallowed so
     * that reporting cannot break onResume.
     */
    public void reportStatistics() {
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

    public final StatisticsInfo getStatisticsInfo() {
        // The first call copies the current statisticsInfo with its module, page,
        // position-in-page, card and position-in-card values and passes that copy through the
        // subclass hook. Later calls return the cached object even if statisticsInfo has changed
        // since.
        if (cachedStatisticsInfo == null) {
            StatisticsInfo base = statisticsInfo;
            StatisticsInfo result = applyActivityStatisticsInfo(
                    StatisticsInfo.copy(base, 0,
                            0L,
                            0,
                            0,
                            0,
                            0,
                            0,
                            base.getModuleId(),
                            statisticsInfo.getPageId(),
                            statisticsInfo.getPositionInPage(),
                            statisticsInfo.getCardId(),
                            statisticsInfo.getPositionInCard(),
                            127));
            cachedStatisticsInfo = result;
            return result;
        } else {
            return cachedStatisticsInfo;
        }
    }

    /**
     * Builds an intent for clazz that carries this activity's derived statistics and no card data.
     */
    public static Intent createIntentFromCurrent(StatisticsActivity activity, Class clazz, CardModel cardModel, int i, Object obj) {
        return activity.createIntent(clazz, activity.getStatisticsInfo(), null);

    }

    public final Intent createIntent(Class<? extends StatisticsActivity> clazz, StatisticsInfo info, CardModel cardModel) {
        // With a card model, the copy takes the card's page, position and card ids, plus the
        // content id of an ImageCardModel or otherwise the info's banner id. With null, the info
        // is forwarded unchanged. Example: an ImageCardModel with contentId 42 puts 42 where a
        // plain card would carry the info's banner id.
        StatisticsInfo result = cardModel != null
                ? StatisticsInfo.copy(info, 0,
                        cardModel instanceof ImageCardModel ? ((ImageCardModel) cardModel).contentId : info.getBannerId(),
                        0, cardModel.getPageId(), cardModel.getPositionInPage(), cardModel.getCardId(),
                        cardModel.getPositionInCard(), 0, 0, 0, 0, 0, 3973)
                : info;
        Intent newIntent = newIntent(this, clazz, result);
        return newIntent;
    }

    /**
     * The name the Kotlin default-argument bridge had: an intent that carries this activity's
     * statistics.
     */
    public static Intent createIntent$default(StatisticsActivity activity, Class clazz, CardModel cardModel, int i, Object obj) {
        return createIntentFromCurrent(activity, clazz, cardModel, i, obj);
    }

    public static Intent buildIntent(StatisticsActivity activity, Class clazz, CardModel cardModel, int i, Object obj) {
        return createIntentFromCurrent(activity, clazz, cardModel, i, obj);
    }

    /**
     * Forwards the class, info and card model to createIntent.
     */
    public static Intent createIntent$default(StatisticsActivity activity, Class clazz, StatisticsInfo statisticsInfo, CardModel cardModel, int i, Object obj) {
        return activity.createIntent(clazz, statisticsInfo, cardModel);
    }

    /**
     * Passes no card model, so the given info goes into the intent as is.
     */
    public static Intent createIntentWithDefaults(StatisticsActivity activity, Class clazz, StatisticsInfo statisticsInfo, CardModel cardModel, int i, Object obj) {
        return activity.createIntent(clazz, statisticsInfo, null);
    }

    /**
     * Empty hooks that a subclass can override to react to the dialog buttons.
     */
    public void onDialogNegativeClick(androidx.fragment.app.DialogFragment fragment) {}

    public void onDialogPositiveClick(androidx.fragment.app.DialogFragment fragment) {}

    // The name other callers use for createIntentFromCurrent.
    public static Intent newIntent$default(StatisticsActivity activity, Class clazz, CardModel cardModel, int i, Object obj) {
        return createIntentFromCurrent(activity, clazz, cardModel, i, obj);
    }
}
