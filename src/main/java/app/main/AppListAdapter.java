package app.main;

import com.heytap.wearable.market.component.card.CardAdapter;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.List;

import androidx.lifecycle.Lifecycle;
import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DiffUtil;

import app.network.StatisticsActivity;
import kotlin.jvm.internal.Intrinsics;
import model.CardModel;

/**
 * 应用列表适配器
 */
public final class AppListAdapter extends CardAdapter {

    /**
     * 构造函数
     *
     * @param page           页面
     * @param lifecycleOwner 生命周期拥有者
     * @param info           统计页面信息
     */
    public AppListAdapter(StatisticsActivity page, Lifecycle lifecycleOwner, StatisticsInfo info) {
        // differ is assigned only after super returns, so any override reached from the super
        // constructor sees it as null.
        super(page, lifecycleOwner, info);
        setHasStableIds(true);
        differ = new AsyncPagedListDiffer<>(this, DIFF_CALLBACK);
    }

    public static final DiffUtil.ItemCallback<CardModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<CardModel>() {
        // Content check: the items must be fully equal under Equality.areEqual.
        @Override
        public boolean areContentsTheSame(CardModel oldItem, CardModel newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        // Identity check: both id and type must match, so two items with the same id but different
        // types count as different items.
        @Override
        public boolean areItemsTheSame(CardModel oldItem, CardModel newItem) {
            return oldItem.getId() == newItem.getId() && oldItem.type == newItem.type;
        }
    };

    /**
     * 差分算法
     */
    public final AsyncPagedListDiffer<CardModel> differ;

    @Override
    public int getItemCount() {
        return differ.getItemCount();
    }

    /**
     * While a diff is pending, snapshot holds the old list and pagedList is null, so the snapshot
     * is preferred. Returns null when neither is set.
     */
    @Override
    public List<CardModel> getItems() {
        return differ.getCurrentList();
    }

    /**
     * Throws IndexOutOfBoundsException when neither list is set. Only a live paged list gets
     * loadAround; a snapshot is read as it is. lastItem is updated only for non-null items.
     */
    @Override
    public CardModel getItem(int position) {
        return differ.getItem(position);
    }

    /**
     * 提交列表
     *
     * @param list 列表
     */
    public final void submitList(PagedList<CardModel> list) {
        // The first list submitted while the differ is empty fixes contiguity. A later list of the
        // other kind throws, until a null submit clears both lists.
        // Submitting the same instance again changes nothing except the generation.
        // The count is taken before the list is cleared, so the removal covers every item
        // that was shown.
        // The first list is inserted whole, with no diff.
        differ.submitList(list);
    }
}
