/*
 * Holder for the main title bar. Its binding wraps a single HeyMainTitleBar as the root, and
 * initBinding sets the title to the hmk_app_name string. There is no bindModel override here, so
 * the title stays the same whichever SimpleCardModel is bound.
 */
package app.card.item;

import android.view.View;

import app.network.StatisticsActivity;
import androidx.viewbinding.ViewBinding;
import com.heytap.wearable.market.R;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import com.heytap.wearable.support.widget.HeyMainTitleBar;
import model.SimpleCardModel;
import app.lifecycle.AppGlobals;

public final class TitleBarPresenter extends BaseViewHolder<TitleBarPresenter.TitleBarHolder, SimpleCardModel> {

    public TitleBarPresenter(StatisticsActivity listener, StatisticsInfo statisticsInfo, TitleBarHolder binding) {
        super(listener, statisticsInfo, binding);
    }

    @Override
    public void initBinding(TitleBarHolder binding) {
        binding.titleBar.setTitle(AppGlobals.getString(R.string.hmk_app_name));
    }

    /**
     * The title bar itself is the binding's root, so no layout inflation or child lookup is
     * involved.
     */
    public static final class TitleBarHolder implements ViewBinding {

        public final HeyMainTitleBar titleBar;

        public TitleBarHolder(HeyMainTitleBar heyMainTitleBar) {
            titleBar = heyMainTitleBar;
        }

        @Override
        public View getRoot() {
            return titleBar;
        }
    }
}
