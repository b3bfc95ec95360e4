/*
 * Base for card holders that can run as a Runnable to record which app was shown at which card
 * position. run adds a Resource made of the app id and position in card to the Card that matches
 * the model's card id and page position. It uses the adapter's module for an ImageCardModel and
 * its secondaryModule for a TopicResourceModel. If no model is bound, cardAdapter is unset, or the
 * model is of another type, run does nothing.
 */
package app.card.item;

import app.network.StatisticsActivity;
import androidx.viewbinding.ViewBinding;
import com.heytap.wearable.market.component.card.CardAdapter;
import com.heytap.wearable.market.component.card.model.TopicResourceModel;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import model.CardModel;
import model.ImageCardModel;

public abstract class RunnableCardPresenter<Binding extends ViewBinding, Model extends CardModel>
        extends BaseViewHolder<Binding, Model>
        implements Runnable {
    public RunnableCardPresenter(StatisticsActivity listener, StatisticsInfo statisticsInfo, Binding binding) {
        super(listener, statisticsInfo, binding);
    }

    /**
     * Set from outside after construction; while it is null, run is a no-op.
     */
    public CardAdapter cardAdapter;

    @Override
    public void run() {
        Model model = this.model;
        CardAdapter adapter = this.cardAdapter;
        if ((model != null) && (adapter != null)) {
            if (model instanceof ImageCardModel) {
                // A lookup Card built from the card id and page position is passed to getCard, and
                // the returned card's resources list gets the new entry.
                CardAdapter.Card card = adapter.module.getCard(new CardAdapter.Card(model.getCardId(), model.getPositionInPage()));
                CardAdapter.Resource resources = new CardAdapter.Resource(((ImageCardModel) model).appId, model.getPositionInCard());
                card.resources.add(resources);
            } else if (model instanceof TopicResourceModel) {
                CardAdapter.Card card = adapter.secondaryModule.getCard(new CardAdapter.Card(model.getCardId(), model.getPositionInPage()));
                CardAdapter.Resource resources = new CardAdapter.Resource(((TopicResourceModel) model).appId, model.getPositionInCard());
                card.resources.add(resources);
            }
        }
    }
}
