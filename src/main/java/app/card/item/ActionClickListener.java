/*
 * Handles a tap on an upgrade card's action view. It accepts at most one tap per 400 ms, casts the
 * holder's model to an upgrade model and starts it through the loader helper. The card's
 * statistics are stamped with the model's page, card and position values for that call. If the
 * holder has no listener or no model, nothing starts, but the tap still counts for the debounce.
 */
package app.card.item;

import android.view.View;

import com.heytap.wearable.market.component.card.model.UpgradeModel;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import app.loader.LoaderHelper;
import model.CardModel;
import app.network.StatisticsActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final BaseViewHolder host;
    public final UpgradeCard card;
    public long lastClickTime;
    public ActionClickListener(BaseViewHolder baseVIewHolder, UpgradeCard hMKupgradeCard) {
        this.host = baseVIewHolder;
        this.card = hMKupgradeCard;
    }
    @Override
    public void onClick(View view) {
        // Math.abs lets a tap through even if the clock moved backwards. For example, a tap 300 ms
        // after the last accepted one is ignored, and one 450 ms after passes.
        if (Math.abs(System.currentTimeMillis() - lastClickTime) > 400) {
            StatisticsActivity listener = BaseViewHolder.getListener(this.host);
            if (listener != null) {
                CardModel model = this.host.model;
                if (model != null) {
                    UpgradeModel appUpgradeModel = (UpgradeModel) model;
                    LoaderHelper.startWithDefaults(LoaderHelper.instance, listener, appUpgradeModel, StatisticsInfo.copyWith$default(this.card.statistics, 0, 0L, 0, appUpgradeModel.pageId, appUpgradeModel.positionInPage, appUpgradeModel.cardId, appUpgradeModel.positionInCard, 0, 0, 0, 0, 0, 3975), false, false, 24);
                }
            }
            this.lastClickTime = System.currentTimeMillis();
        }
    }
}
