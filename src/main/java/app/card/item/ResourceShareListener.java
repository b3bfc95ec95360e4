/*
 * Handles a debounced tap on a topic resource's share control. It builds a StatisticsInfo from the
 * presenter's statistics and the model's page, card and position fields, then passes the model and
 * that info to LoaderHelper.startWithDefaults. Unlike the other click listeners here, it queues no
 * report itself.
 */
package app.card.item;

import android.view.View;

import app.network.StatisticsActivity;
import com.heytap.wearable.market.component.card.model.TopicResourceModel;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import app.loader.LoaderHelper;

public final class ResourceShareListener implements View.OnClickListener {

    public final TopicCard presenter;
    public final BaseViewHolder owner;
    public long lastClickTime;

    public ResourceShareListener(BaseViewHolder owner, TopicCard presenter) {
        this.owner = owner;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks within 400 ms
        if (Math.abs(System.currentTimeMillis() - lastClickTime) > 400) {
            StatisticsActivity listener = BaseViewHolder.getListener(owner);
            if (listener != null) {
                TopicResourceModel model = (TopicResourceModel) owner.model;
                if (model != null) {
                    // Only the page, card and position arguments come from the model; every other
                    // argument is a fixed constant.
                    StatisticsInfo statisticsInfo = StatisticsInfo.copy(presenter.statistics, 0, 0L, 0, model.pageId, model.positionInPage, model.cardId, model.positionInCard,
                            0, 0, 0, 0, 0, 3975);
                    LoaderHelper.startWithDefaults(LoaderHelper.instance,
                            listener, model, statisticsInfo, false, false, 24);
                }
            }
            // Runs whenever the debounce passes, so even a click with no listener or model blocks
            // the next 400 ms.
            lastClickTime = System.currentTimeMillis();
        }
    }
}
