package androidx.room;

import androidx.arch.core.util.Function;

import app.card.CardModelFactory;
import app.resource.HomeResource;
import app.resource.ResourceInfo;
import app.resource.TopicResource;
import com.heytap.wearable.market.component.card.CardFrom;

import model.CardModel;

/**
 * The app's merged row-to-card mapper of the paged lists: c maps the home rows, d the topic rows,
 * each through CardModelFactory with its list as the card's source.
 */
public final class c_2<T extends ResourceInfo> implements Function<T, CardModel> {
    public static final c_2<HomeResource> c = new c_2<>(CardFrom.HOME);
    public static final c_2<TopicResource> d = new c_2<>(CardFrom.TOPIC);

    public final CardFrom from;

    public c_2(CardFrom from) {
        this.from = from;
    }

    @Override
    public CardModel apply(T row) {
        return CardModelFactory.createCard(row, from);
    }
}
