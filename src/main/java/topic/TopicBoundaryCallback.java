package topic;

import androidx.paging.PagedList;

import com.heytap.wearable.market.component.card.CardType;

import model.CardModel;

/**
 * When the topic list has shown its last stored card: the topic's footer means the end, any other
 * card asks the server for the next page.
 */
public final class TopicBoundaryCallback extends PagedList.BoundaryCallback<CardModel> {
    public final TopicViewModel viewModel;

    public TopicBoundaryCallback(TopicViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onItemAtEndLoaded(CardModel item) {
        if (item.type != CardType.FOOTER) {
            viewModel.stateData.setValue(Boolean.FALSE);
            viewModel.loadMore();
        } else {
            viewModel.stateData.setValue(Boolean.TRUE);
        }
    }
}
