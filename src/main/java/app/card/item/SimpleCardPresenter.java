/*
 * A holder with no binding or model logic of its own. Its nested ViewHolder wraps any root view in
 * a minimal ViewBinding, so BaseViewHolder can hold views that have no generated binding class.
 */
package app.card.item;

import android.view.View;

import app.network.StatisticsActivity;
import androidx.viewbinding.ViewBinding;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import model.SimpleCardModel;

public final class SimpleCardPresenter extends BaseViewHolder<SimpleCardPresenter.ViewHolder, SimpleCardModel> {

    public SimpleCardPresenter(StatisticsActivity listener, StatisticsInfo statisticsInfo, ViewHolder binding) {
        super(listener, statisticsInfo, binding);
    }

    /**
     * The binding exposes only the root view passed in and looks up no children.
     */
    public static final class ViewHolder implements ViewBinding {
        public final View root;
        public ViewHolder(View root) {
            this.root = root;
        }

        @Override
        public View getRoot() {
            return root;
        }
    }
}
