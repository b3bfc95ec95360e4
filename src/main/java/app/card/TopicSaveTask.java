/*
 * Writes one topic's content in a transaction that LayerCardMerger starts. It inserts the first
 * list through resourceDao, deletes the topic's stored entries, inserts the second list through
 * topicDao, and then adds a topic-query record.
 */
package app.card;

import app.data.dao.TopicDao;
import app.download.DataRecord;
import app.model.DataType;
import kotlin.Unit;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class TopicSaveTask<V> implements Callable {
    public final AppStoreDatabase database;
    /**
     * Inserted through resourceDao; LayerCardMerger fills it with its resource list.
     */
    public final List cardList;
    public final long topicId;
    /**
     * Inserted through topicDao; LayerCardMerger fills it with its card list.
     */
    public final List resourceSet;

    public TopicSaveTask(AppStoreDatabase database, List cardList, long topicId, List resourceSet) {
        this.database = database;
        this.cardList = cardList;
        this.topicId = topicId;
        this.resourceSet = resourceSet;
    }

    // Replaces the stored entries of the topic and records when the topic was queried.
    @Override
    public final Object call() {
        AppStoreDatabase appStoreDatabase = this.database;
        appStoreDatabase.resourceDao().insertAll(this.cardList);
        TopicDao topicDao = appStoreDatabase.topicDao();
        // The delete comes before the insert, so the new list becomes the whole content for the
        // topic. Because this runs in one transaction, a failed insert also rolls back the delete.
        topicDao.deleteByTopicId(this.topicId);
        topicDao.insertAll(this.resourceSet);
        long topicId = this.topicId;
        AppStoreDatabase helperDatabase = UpgradeDialogHelper.database;
        // Keyed only by topic id, which matches QueryTask's topic-record lookup.
        helperDatabase.dataRecordDao().insert(new DataRecord(DataType.TOPIC_QUERY, topicId, 0L, 0L, null, null, null, 0L, 252));
        return Unit.INSTANCE;
    }
}
