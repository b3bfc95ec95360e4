/*
 * Preloads one image for a splash card, chosen by type. Type 0 reads ImageCardModel.imageUrl, 1
 * reads BannerHeaderModel.data, and any other value reads TopicResourceModel.iconUrl; each is
 * passed to the holder's preloadImage. The item must be the model class matching type, otherwise
 * the cast throws ClassCastException when run.
 */
package app.ui.listener;

import com.heytap.wearable.market.component.activity.other.SplashActivity;
import com.heytap.wearable.market.component.card.model.TopicResourceModel;

import kotlin.jvm.internal.Intrinsics;

import model.CardModel;

public final class SplashTopicRunnable implements Runnable {
    public final int type;
    public final CardModel item;
    public final SplashActivity.ItemsObserver holder;

    public SplashTopicRunnable(SplashActivity.ItemsObserver ItemsObserver, CardModel cardModel, int i) {
        this.type = i;
        this.holder = ItemsObserver;
        this.item = cardModel;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SplashActivity.ItemsObserver ItemsObserver = this.holder;
                CardModel cardModel = this.item;
                Intrinsics.checkNotNullParameter(ItemsObserver, "this$0");
                Intrinsics.checkNotNullParameter(cardModel, "$it");
                ItemsObserver.preloadImage(((model.ImageCardModel) cardModel).imageUrl);
                return;
            case 1:
                SplashActivity.ItemsObserver ItemsObserver2 = this.holder;
                CardModel cardModel2 = this.item;
                Intrinsics.checkNotNullParameter(ItemsObserver2, "this$0");
                Intrinsics.checkNotNullParameter(cardModel2, "$it");
                ItemsObserver2.preloadImage(((model.BannerHeaderModel) cardModel2).data);
                return;
            // Every type other than 0 and 1 lands here, negative values included.
            default:
                SplashActivity.ItemsObserver ItemsObserver3 = this.holder;
                CardModel cardModel3 = this.item;
                Intrinsics.checkNotNullParameter(ItemsObserver3, "this$0");
                Intrinsics.checkNotNullParameter(cardModel3, "$it");
                ItemsObserver3.preloadImage(((TopicResourceModel) cardModel3).iconUrl);
                return;
        }
    }
}
