/*
 * Binds a BannerModel to a footer layout that holds a banner carousel and a button. initBinding
 * sets up the banner's offsets, corner and translation, and wires the button to a
 * TopicFooterClickListener. bindModel pushes the model's items into the banner, then picks the
 * button background and the banner's top padding from the model's expand type.
 */
package app.card.item;

import android.view.View;

import app.network.StatisticsActivity;
import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.widget.BannerLayout;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import databinding.TopicFooterBinding;
import model.BannerModel;
import app.lifecycle.AppGlobals;

public final class BannerPresenter extends BaseViewHolder<TopicFooterBinding, BannerModel> {

    public BannerPresenter(StatisticsActivity listener, StatisticsInfo statisticsInfo, TopicFooterBinding binding) {
        super(listener, statisticsInfo, binding);
    }

    @Override
    public void initBinding(TopicFooterBinding binding) {
        View button = binding.button;
        // The same holder is passed as owner, so the bound model is read at click time, and as
        // presenter, which supplies the statistics.
        button.setOnClickListener(new TopicFooterClickListener(this, this));

        BannerLayout banner = binding.banner;
        banner.setOffsetTop(-AppGlobals.getDimension(R.dimen.hmk_16dp));
        banner.setOffsetBottom(-AppGlobals.getDimension(R.dimen.hmk_5dp));
        banner.setCorner(AppGlobals.getDimension(R.dimen.hmk_16dp));
        banner.setTranslateYToBottom(true);
    }

    @Override
    public void bindModel(TopicFooterBinding binding, BannerModel model) {
        BannerLayout banner = binding.banner;
        banner.setData(model.items);

        switch (model.expandType) {
            // The CARD_TOPIC_FOOTER_HORIZOTAL type gets the hmk_white_a10 background and a fixed
            // top padding of hmk_5dp in pixels; the start, end and bottom padding keep their
            // current values.
            case CARD_TOPIC_FOOTER_HORIZOTAL:
                binding.button.setHeytapBg(AppGlobals.getColor(R.color.hmk_white_a10));
                banner.setPaddingRelative(
                        banner.getPaddingStart(),
                        AppGlobals.getDimensionPixelOffset(R.dimen.hmk_5dp),
                        banner.getPaddingEnd(),
                        banner.getPaddingBottom());
                break;
            default:
                // Padding is set explicitly in both branches, so a holder rebound from the
                // horizontal type to another type does not keep the hmk_5dp top padding; here the
                // top padding takes the current start padding value.
                binding.button.setHeytapBg(AppGlobals.getColor(R.color.hmk_white_a20));
                banner.setPaddingRelative(
                        banner.getPaddingStart(),
                        banner.getPaddingStart(),
                        banner.getPaddingEnd(),
                        banner.getPaddingBottom());
                break;
        }

        binding.banner.setData(model.items);
    }
}
