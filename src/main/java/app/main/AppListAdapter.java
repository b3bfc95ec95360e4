package app.main;

import com.heytap.wearable.market.component.card.CardAdapter;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.List;

import base.BasePage;
import lang.Equality;
import model.CardModel;
import paging.DiffTask;
import paging.ListDiffer;
import paging.PagedItems;
import paging.SnapshotItems;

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
    public AppListAdapter(BasePage page, androidx.lifecycle.g_2 lifecycleOwner, StatisticsInfo info) {
        // differ is assigned only after super returns, so any override reached from the super
        // constructor sees it as null.
        super(page, lifecycleOwner, info);
        h(true);
        differ = new ListDiffer<>(this, DIFF_CALLBACK);
    }

    public static final androidx.recyclerview.widget.p_2.e_2<CardModel> DIFF_CALLBACK = new androidx.recyclerview.widget.p_2.e_2<CardModel>() {
        // Content check: the items must be fully equal under Equality.areEqual.
        @Override
        public boolean a(CardModel oldItem, CardModel newItem) {
            return Equality.areEqual(oldItem, newItem);
        }

        // Identity check: both id and type must match, so two items with the same id but different
        // types count as different items.
        @Override
        public boolean b(CardModel oldItem, CardModel newItem) {
            return oldItem.getId() == newItem.getId() && oldItem.type == newItem.type;
        }
    };

    /**
     * 差分算法
     */
    public final ListDiffer<CardModel> differ;

    @Override
    public int a() {
        return differ.getItemCount();
    }

    /**
     * While a diff is pending, snapshot holds the old list and pagedList is null, so the snapshot
     * is preferred. Returns null when neither is set.
     */
    @Override
    public List<CardModel> getItems() {
        ListDiffer<CardModel> differ = this.differ;
        PagedItems<CardModel> snapshot = differ.snapshot;
        return snapshot == null ? differ.pagedList : snapshot;
    }

    /**
     * Throws IndexOutOfBoundsException when neither list is set. Only a live paged list gets
     * loadAround; a snapshot is read as it is. lastItem is updated only for non-null items.
     */
    @Override
    public CardModel getItem2(int position) {
        ListDiffer<CardModel> differ = this.differ;
        PagedItems<CardModel> pagedList = differ.pagedList;
        Object item;
        if (pagedList == null) {
            PagedItems<CardModel> snapshot = differ.snapshot;
            if (snapshot == null) {
                throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
            }
            item = snapshot.storage.get(position);
            if (item != null) {
                snapshot.lastItem = item;
            }
        } else {
            pagedList.loadAround(position);
            PagedItems<CardModel> current = differ.pagedList;
            item = current.storage.get(position);
            if (item != null) {
                current.lastItem = item;
            }
        }
        return (CardModel) item;
    }

    /**
     * 提交列表
     *
     * @param list 列表
     */
    public final void submitList(PagedItems<CardModel> list) {
        ListDiffer<CardModel> differ = this.differ;
        // The first list submitted while the differ is empty fixes contiguity. A later list of the
        // other kind throws, until a null submit clears both lists.
        if (list != null) {
            if (differ.pagedList == null && differ.snapshot == null) {
                differ.contiguous = list.isContiguous();
            } else if (list.isContiguous() != differ.contiguous) {
                throw new IllegalArgumentException("AsyncPagedListDiffer cannot handle both contiguous and non-contiguous lists.");
            }
        }
        // The counter is bumped on every call, including a repeat of the current list or null, and
        // the new value is passed to DiffTask.
        int generation = ++differ.generation;
        PagedItems<CardModel> current = differ.pagedList;
        // Submitting the same instance again changes nothing except the generation.
        if (list != current) {
            PagedItems<CardModel> snapshot = differ.snapshot;
            PagedItems<CardModel> previous = snapshot != null ? snapshot : current;
            if (list == null) {
                // The count is taken before the list is cleared, so the removal covers every item
                // that was shown.
                int count = differ.getItemCount();
                PagedItems<CardModel> pagedList = differ.pagedList;
                if (pagedList != null) {
                    pagedList.removeCallback(differ.pagedListCallback);
                    differ.pagedList = null;
                } else if (differ.snapshot != null) {
                    differ.snapshot = null;
                }
                differ.updateCallback.a(0, count);
                differ.notifyListChanged(previous, null, null);
            } else if (current == null && snapshot == null) {
                // The first list is inserted whole, with no diff.
                differ.pagedList = list;
                list.addCallback(null, differ.pagedListCallback);
                differ.updateCallback.b(0, list.size());
                differ.notifyListChanged(null, list, null);
            } else {
                // The live list is detached and kept as a snapshot, wrapped in SnapshotItems
                // unless it is immutable, so the adapter keeps serving it while the diff runs on
                // config.a.
                if (current != null) {
                    current.removeCallback(differ.pagedListCallback);
                    PagedItems<CardModel> pagedList = differ.pagedList;
                    differ.snapshot = !pagedList.isImmutable() ? new SnapshotItems<>(pagedList) : pagedList;
                    differ.pagedList = null;
                }
                PagedItems<CardModel> oldSnapshot = differ.snapshot;
                if (oldSnapshot == null || differ.pagedList != null) {
                    throw new IllegalStateException("must be in snapshot state to diff");
                }
                PagedItems newSnapshot = list.isImmutable() ? list : new SnapshotItems<>(list);
                differ.config.a.execute(new DiffTask(differ, oldSnapshot, newSnapshot, generation, list, null));
            }
        }
    }
}
