/*
 * Binds a BannerHeaderModel by handing its data to the binding's banner. Only bindModel is
 * overridden, so this holder adds no click handling or initial setup of its own.
 */
package app.card.item;

import app.network.StatisticsActivity;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import databinding.BannerHeaderBinding;
import model.BannerHeaderModel;

public final class ListItemPresenter extends BaseViewHolder<BannerHeaderBinding, BannerHeaderModel> {

    public ListItemPresenter(StatisticsActivity listener, StatisticsInfo statisticsInfo, BannerHeaderBinding binding) {
        super(listener, statisticsInfo, binding);
    }

    @Override
    public void bindModel(BannerHeaderBinding binding, BannerHeaderModel model) {
        binding.banner.setData(model.data);
    }
}
