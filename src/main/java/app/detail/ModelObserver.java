/*
 * Updates four screens from LiveData through one Observer class, and the constructor decides which
 * screen an instance serves. For the detail screen it binds every field of a DetailModel, wires
 * the download button and stores the model on the activity. For the download and upgrade screens
 * it gives the adapter a list and shows or hides an empty placeholder. For the QR screen it
 * decodes image bytes and, while the screen is resumed, sends a statistics event. onChanged casts
 * both target and value according to kind, so each instance must observe values that fit its
 * screen, or a ClassCastException follows.
 */
package app.detail;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.download.DownloadAdapter;
import app.lifecycle.AppGlobals;
import app.loader.LoaderHelper;
import app.model.ResourceType;
import report.ReportExecutor;
import report.ReportParams;
import report.ReportTask;
import app.stats.StatReporter;
import app.upgrade.UpgradeAdapter;
import app.util.DeviceMode;
import device.DeviceUtils;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.activity.detail.DetailModel;
import com.heytap.wearable.market.component.activity.download.DownloadActivity;
import com.heytap.wearable.market.component.activity.qr.QrActivity;
import com.heytap.wearable.market.component.activity.upgrade.UpgradeActivity;
import com.oplus.wearable.support.widget.DownloadButton;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ModelObserver implements Observer<Object> {
    // Which activity this observer serves: 0 detail, 1 download, 2 QR, 3 upgrade
    public final int kind;
    /**
     * Held as Object and cast back in onChanged; each constructor pairs it with the matching kind,
     * so the cast fits.
     */
    public final Object target;

    /**
     * There are four constructors, one for each screen class, and they are the only place kind is
     * set.
     */
    public ModelObserver(UpgradeActivity upgradeActivity) {
        this.kind = 3;
        this.target = upgradeActivity;
    }

    @Override
    public final void onChanged(Object value) {
        // The default branch handles kind 3, since no constructor sets any value other than 0 to
        // 3.
        switch (this.kind) {
            case 0:
                DetailActivity detailActivity = (DetailActivity) this.target;
                DetailModel detailModel = (DetailModel) value;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                // Content appears only once a model arrives; every later emission rebinds all
                // fields below.
                detailActivity.getBinding().contentLayout.setVisibility(View.VISIBLE);
                ImageView imageView = detailActivity.getBinding().appIcon;
                // Glide scopes the request to the ImageView and loads the circle-cropped icon into
                // it.
                com.bumptech.glide.Glide.with(imageView).load(detailModel.iconUrl).circleCrop().into(imageView);
                // Instant apps get an overlay foreground; other apps get null, which also clears
                // an overlay left by an earlier model.
                imageView.setForeground(detailModel.resourceType == ResourceType.INSTANT ? AppGlobals.getResources().getDrawable(R.drawable.hmk_instant_foreground, null) : null);
                DetailPagerAdapter detailPagerAdapter = (DetailPagerAdapter) detailActivity.pagerAdapter.getValue();
                // The model is assigned before notifyDataSetChanged, so the refresh sees the new
                // data.
                detailPagerAdapter.detailModel = detailModel;
                detailPagerAdapter.notifyDataSetChanged();
                DownloadButton downloadButton = detailActivity.getBinding().downloadButton;
                LoaderHelper loaderHelper = LoaderHelper.instance;
                // LoaderHelper binds the button to this model; the tag and new click listener then
                // give DownloadClickListener the model to start when tapped.
                loaderHelper.bindView(detailModel, downloadButton);
                downloadButton.setTag(R.id.hmkItemData, detailModel);
                downloadButton.setOnClickListener(new DownloadClickListener(downloadButton, detailActivity));
                // For one fixed package name, and only when DeviceMode reports normal mode, the
                // action is dispatched right away without waiting for a tap.
                if (Intrinsics.areEqual(detailModel.pkgName, "com.heytap.wearable.retaildemo") && DeviceMode.isNormalMode()) {
                    loaderHelper.dispatchAction(detailActivity, detailModel, detailActivity.statisticsInfo, false, true);
                }
                // Instant apps show the name in titleTag with its tag; other apps use nameText,
                // which shows the name without a tag.
                if (detailModel.resourceType == ResourceType.INSTANT) {
                    detailActivity.getBinding().titleTag.setTaggedText(detailModel.appName, null);
                } else {
                    detailActivity.getBinding().nameText.setTextWithoutTag(detailModel.appName);
                }
                detailActivity.getBinding().shortDescText.setText(detailModel.shortDesc);
                long dlCount = detailModel.dlCount;
                // Counts below 1000 hide the text in every language.
                if (dlCount < 1000) {
                    detailActivity.getBinding().downloadCountText.setVisibility(View.GONE);
                } else {
                    detailActivity.getBinding().downloadCountText.setVisibility(View.VISIBLE);
                    // Chinese scales by 10,000 and 100,000,000, and other languages scale by 1000
                    // and 1,000,000. For example, 25,000 passes 2.5 to count_2 in Chinese and 25.0
                    // to count_2 elsewhere, while 300,000,000 passes 3.0 to count_3 in Chinese.
                    if (Intrinsics.areEqual(Locale.getDefault().getLanguage(), "zh")) {
                        TextView textView = detailActivity.getBinding().downloadCountText;
                        // Chinese counts from 1000 to 9999 go unscaled into count_1.
                        if (dlCount < 10000) {
                            textView.setText(AppGlobals.getFormattedString(R.string.hmk_detail_download_count_1, dlCount));
                        } else if (dlCount < 100000000) {
                            // Casting to float before dividing keeps the fraction, so 25,000 /
                            // 10,000 gives 2.5 rather than 2 before DOWNLOAD_COUNT_FORMAT formats
                            // it.
                            String format = DetailActivity.DOWNLOAD_COUNT_FORMAT.format(Float.valueOf(((float) dlCount) / 10000.0f));
                            Intrinsics.checkNotNullExpressionValue(format, "DOWNLOAD_COUNT_FORMAT.format(dlCount / 10000f)");
                            Object[] args = {format};
                            textView.setText(AppGlobals.getFormattedString(R.string.hmk_detail_download_count_2, args));
                        } else {
                            String format = DetailActivity.DOWNLOAD_COUNT_FORMAT.format(Float.valueOf(((float) dlCount) / 100000000.0f));
                            Intrinsics.checkNotNullExpressionValue(format, "DOWNLOAD_COUNT_FORMAT.format(dlCount / 100000000f)");
                            Object[] args = {format};
                            textView.setText(AppGlobals.getFormattedString(R.string.hmk_detail_download_count_3, args));
                        }
                    } else {
                        TextView textView = detailActivity.getBinding().downloadCountText;
                        if (dlCount < 1000) {
                            textView.setText(AppGlobals.getFormattedString(R.string.hmk_detail_download_count_1, dlCount));
                        } else if (dlCount < 1000000) {
                            String format = DetailActivity.DOWNLOAD_COUNT_FORMAT.format(Float.valueOf(((float) dlCount) / 1000.0f));
                            Intrinsics.checkNotNullExpressionValue(format, "DOWNLOAD_COUNT_FORMAT.format(dlCount / 1000f)");
                            Object[] args = {format};
                            textView.setText(AppGlobals.getFormattedString(R.string.hmk_detail_download_count_2, args));
                        } else {
                            String format = DetailActivity.DOWNLOAD_COUNT_FORMAT.format(Float.valueOf(((float) dlCount) / 1000000.0f));
                            Intrinsics.checkNotNullExpressionValue(format, "DOWNLOAD_COUNT_FORMAT.format(dlCount / 1000000f)");
                            Object[] args = {format};
                            textView.setText(AppGlobals.getFormattedString(R.string.hmk_detail_download_count_3, args));
                        }
                    }
                }
                String extraDesc = detailModel.extraDesc;
                // The title and the text hide together when extraDesc is null or empty, so a
                // heading never shows without content.
                if (extraDesc == null || extraDesc.length() == 0) {
                    detailActivity.getBinding().extraDescTitle.setVisibility(View.GONE);
                    detailActivity.getBinding().extraDescText.setVisibility(View.GONE);
                } else {
                    detailActivity.getBinding().extraDescTitle.setVisibility(View.VISIBLE);
                    detailActivity.getBinding().extraDescText.setVisibility(View.VISIBLE);
                    detailActivity.getBinding().extraDescText.setText(detailModel.extraDesc);
                }
                TextView descText = detailActivity.getBinding().descText;
                // descText gets the model in the same hmkItemData tag the download button uses.
                descText.setTag(R.id.hmkItemData, detailModel);
                descText.setText(detailModel.desc);
                detailActivity.getBinding().developerText.setText(detailModel.developer);
                detailActivity.getBinding().sizeText.setText(detailModel.sizeDesc);
                detailActivity.getBinding().versionText.setText(detailModel.verName);
                detailActivity.getBinding().onlineTimeText.setText(detailModel.onlineTime);
                // screenshots must be non-null because size() is called on it; an empty list hides
                // the pager.
                if (detailModel.screenshots.size() == 0) {
                    detailActivity.getBinding().screenshotPager.setVisibility(View.GONE);
                } else {
                    ViewPager viewPager = detailActivity.getBinding().screenshotPager;

                    viewPager.setVisibility(View.VISIBLE);
                    // Start padding is pageMargin − 1, and end padding is the screen width minus a
                    // 140dp page, minus the margin, plus 1. For example, width 454, a 280 px page
                    // and margin 10 give start 9 and end 165, which leaves exactly 280 px for the
                    // page.
                    viewPager.setPaddingRelative(viewPager.getPageMargin() - 1, viewPager.getPaddingTop(), (DeviceUtils.getScreenWidth() - AppGlobals.getDimensionPixelOffset(R.dimen.hmk_140dp)) - viewPager.getPageMargin() + 1, viewPager.getPaddingBottom());
                }
                // The model is stored only after binding; DetailScrollListener reads it for the
                // toolbar title.
                detailActivity.detailModel = detailModel;
                // Stats are reported with the activity's from id only while it is resumed; a model
                // that arrives in the background is not reported by this call.
                if (detailActivity.resumed) {
                    StatReporter.INSTANCE.report(detailActivity, detailModel, detailActivity.from.id);
                    return;
                }
                return;
            case 1:
                DownloadActivity downloadActivity = (DownloadActivity) this.target;
                List downloads = (List) value;
                Intrinsics.checkNotNullParameter(downloadActivity, "this$0");
                DownloadAdapter downloadAdapter = (DownloadAdapter) downloadActivity.adapter.getValue();
                // Items are replaced as a whole and every row is redrawn; a null list counts as
                // empty for the placeholder.
                downloadAdapter.items = downloads;
                downloadAdapter.notifyDataSetChanged();
                // Each emission sets all three views, so a list that goes from empty to filled, or
                // back, always shows the right state.
                if (downloads == null || downloads.isEmpty()) {
                    downloadActivity.getBinding().emptyIcon.setVisibility(View.VISIBLE);
                    downloadActivity.getBinding().emptyHint.setVisibility(View.VISIBLE);
                    downloadActivity.getBinding().recyclerView.setVisibility(View.GONE);
                    return;
                }
                downloadActivity.getBinding().emptyIcon.setVisibility(View.GONE);
                downloadActivity.getBinding().emptyHint.setVisibility(View.GONE);
                downloadActivity.getBinding().recyclerView.setVisibility(View.VISIBLE);
                return;
            case 2:
                QrActivity qrActivity = (QrActivity) this.target;
                byte[] bytes = (byte[]) value;
                Intrinsics.checkNotNullParameter(qrActivity, "this$0");
                try {
                    // Null bytes make bytes.length throw, and the catch swallows that, leaving the
                    // previous image; bytes that cannot be decoded give a null bitmap, which
                    // clears the image.
                    qrActivity.getBinding().qrImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                } catch (Exception unused) {
                }
                // Set whether or not decoding succeeded.
                qrActivity.shouldReportStats = true;
                if (qrActivity.resumed) {
                    // The QR state code goes into the event's opt_obj parameter as a string; for
                    // example, code 2 becomes "2".
                    int from = qrActivity.getViewModel().qrState.code;
                    ReportParams event = qrActivity.getStatisticsInfo().toReportParams();
                    event.setName("from");
                    event.setType("int");
                    event.params.put("opt_obj", String.valueOf(from));
                    Map<String, String> data = event.params;
                    Intrinsics.checkNotNullParameter(data, "data");
                    Context context = AppGlobals.getContext();
                    try {
                        if (!TextUtils.isEmpty("1002")) {
                            // The event is passed to ReportExecutor.executor as a ReportTask;
                            // errors from building or submitting it are dropped.
                            ReportTask task = new ReportTask(context, "", "1002", "301", data, false);
                            ReportExecutor.executor.execute(task);
                        }
                    } catch (Exception unused) {
                        // Statistics failures are ignored
                    }
                    return;
                }
                return;
            default:
                UpgradeActivity upgradeActivity = (UpgradeActivity) this.target;
                List upgrades = (List) value;
                Intrinsics.checkNotNullParameter(upgradeActivity, "this$0");
                // The upgrade list follows the same rule as the download list: null or empty shows
                // the icon and hint in place of the list.
                UpgradeAdapter upgradeAdapter = (UpgradeAdapter) upgradeActivity.adapter.getValue();
                upgradeAdapter.items = upgrades;
                upgradeAdapter.notifyDataSetChanged();
                if (upgrades == null || upgrades.isEmpty()) {
                    upgradeActivity.getBinding().emptyIcon.setVisibility(View.VISIBLE);
                    upgradeActivity.getBinding().emptyHint.setVisibility(View.VISIBLE);
                    upgradeActivity.getBinding().recyclerView.setVisibility(View.GONE);
                    return;
                }
                upgradeActivity.getBinding().emptyIcon.setVisibility(View.GONE);
                upgradeActivity.getBinding().emptyHint.setVisibility(View.GONE);
                upgradeActivity.getBinding().recyclerView.setVisibility(View.VISIBLE);
                return;
        }
    }

    public ModelObserver(QrActivity qrActivity) {
        this.kind = 2;
        this.target = qrActivity;
    }

    public ModelObserver(DownloadActivity downloadActivity) {
        this.kind = 1;
        this.target = downloadActivity;
    }

    public ModelObserver(DetailActivity detailActivity) {
        this.kind = 0;
        this.target = detailActivity;
    }
}
