package topic;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.heytap.wearable.market.component.activity.topic.TopicActivity;

import model.CardModel;

/**
 * Kind 0 takes the end-of-topic flag to the refresh layout, kind 1 hands the paged cards to the
 * list.
 */
public final class TopicObserver implements Observer<Object> {
    public final TopicActivity activity;
    public final int kind;

    public TopicObserver(TopicActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        if (kind == 0) {
            activity.getBinding().refreshLayout.setNoMoreData((Boolean) value);
        } else {
            activity.getAdapter().submitList((PagedList<CardModel>) value);
        }
    }
}
