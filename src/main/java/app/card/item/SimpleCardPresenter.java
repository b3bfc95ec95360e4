package app.card.item;

import android.view.View;

import app.network.StatisticsActivity;
import binding.ModelKey;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import app.ids.IdHelper;
import model.SimpleCardModel;

/**
 * Presenter with no binding or model logic of its own.
 */
public final class SimpleCardPresenter extends BaseViewHolder<SimpleCardPresenter.ViewHolder, SimpleCardModel> {

    public SimpleCardPresenter(StatisticsActivity listener, StatisticsInfo statisticsInfo, ViewHolder binding) {
        super(listener, statisticsInfo, binding);
    }

    /**
     * Minimal holder that wraps a root view without looking up any child views.
     */
    public static final class ViewHolder implements ModelKey {
        public final View root;
        public ViewHolder(View root, IdHelper IdHelper) {
            this.root = root;
        }

        @Override
        public View getRoot() {
            return root;
        }
    }
}
