/*
 * Binds a TitleSubtitleModel to a topic header. The title is always set, and the subtitle view is
 * shown only when the model's subtitle has text.
 */
package app.card.item;

import android.view.View;

import app.network.StatisticsActivity;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import databinding.TopicHeaderBinding;
import model.TitleSubtitleModel;

public final class TitleSubtitlePresenter extends BaseViewHolder<TopicHeaderBinding, TitleSubtitleModel> {

    public TitleSubtitlePresenter(StatisticsActivity listener, StatisticsInfo statisticsInfo, TopicHeaderBinding binding) {
        super(listener, statisticsInfo, binding);
    }

    @Override
    public void bindModel(TopicHeaderBinding binding, TitleSubtitleModel model) {
        binding.title.setText(model.title);
        // An empty subtitle hides the view with GONE so it takes no space. Visibility is set in
        // both branches, so a rebound holder never keeps the previous state.
        boolean isBlank = model.subtitle.length() == 0 ? true : false;
        if (isBlank) {
            binding.subtitle.setVisibility(View.GONE);
        } else {
            binding.subtitle.setVisibility(View.VISIBLE);
            binding.subtitle.setText(model.subtitle);
        }
    }
}
