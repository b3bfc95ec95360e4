/*
 * Transaction body that always inserts all resources, but inserts the cards only when the queue
 * has no entry at parentId + 1.
 */
package app.card;

import app.data.dao.QueueDao;
import kotlin.Unit;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class SaveCardsTask<V> implements Callable<Unit> {

    public final AppStoreDatabase database;
    public final List resources;
    public final long parentId;
    public final List cards;

    public SaveCardsTask(AppStoreDatabase database, List resources, long parentId, List cards) {
        this.database = database;
        this.resources = resources;
        this.parentId = parentId;
        this.cards = cards;
    }

    @Override
    public final Unit call() {
        AppStoreDatabase this_ = database;
        this_.resourceDao().insertAll(resources);
        QueueDao db = this_.queueDao();
        // parentId + 1 is the first id nextId() returns when a builder's counter starts at
        // parentId. If that row already exists, the cards are not inserted again; resources are
        // written either way.
        if (db.findById(parentId + 1) == null) {
            db.insertAll(cards);
        }
        return Unit.INSTANCE;
    }
}
