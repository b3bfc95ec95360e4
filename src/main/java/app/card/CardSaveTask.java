package app.card;

import app.data.dao.TopicDao;
import kotlin.Unit;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Saves one more page of cards for a topic.
 */
public final class CardSaveTask<V> implements Callable {
    public final AppStoreDatabase database;
    public final List cardList;
    public final long topicId;
    public final long position;
    public final List resourceSet;

    public CardSaveTask(AppStoreDatabase database, List cardList, long topicId, long position, List resourceSet) {
        this.database = database;
        this.cardList = cardList;
        this.topicId = topicId;
        this.position = position;
        this.resourceSet = resourceSet;
    }

    @Override
    public final Object call() {
        AppStoreDatabase appStoreDatabase = this.database;
        // Resources are always inserted, even when the topic rows are skipped.
        appStoreDatabase.resourceDao().insertAll(this.cardList);
        TopicDao topicDao = appStoreDatabase.topicDao();
        long topicId = this.topicId;
        long nextPosition = this.position + 1;
        // Topic rows are added only if nothing is stored at position plus one, so saving the same
        // page twice adds no duplicates. Example: position 5 checks for 6.
        if (topicDao.getTopicByTopicIdAndId(topicId, nextPosition) == null) {
            topicDao.insertAll(this.resourceSet);
        }
        return Unit.INSTANCE;
    }
}
