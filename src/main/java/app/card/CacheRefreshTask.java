/*
 * Clears cached query records that depend on one item; NotFoundErrorHandler runs it inside a
 * transaction after a 204 answer. Each branch first drops the home query when the queue dao
 * reports the item (isPending for topics, exists for resources). It then drops the topic query of
 * every linked topic, and then the item's own records. The resource branch also drops the detail
 * and upgrade records and marks the resource outdated instead of deleting it.
 */
package app.card;

import app.model.DataType;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

// Mode 0 invalidates the cached queries that depend on a topic, any other mode those that depend on a resource.
public final class CacheRefreshTask implements Runnable {
    /**
     * Holds a topic id in mode 0 and a resource id in any other mode.
     */
    public final long itemId;
    public final int mode;

    public CacheRefreshTask(long itemId, int mode) {
        this.mode = mode;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        DataType homeQuery = DataType.HOME_QUERY;
        DataType topicQuery = DataType.TOPIC_QUERY;
        switch (this.mode) {
            case 0:
                long topicId = this.itemId;
                AppStoreDatabase topicDatabase = UpgradeDialogHelper.database;
                if (topicDatabase.queueDao().isPending(topicId)) {
                    topicDatabase.dataRecordDao().deleteByType(homeQuery);
                }
                // Each topic id returned for this topic has its cached topic query deleted, so no
                // cached query for a linked topic outlives this one.
                for (Long parentTopicId : topicDatabase.topicDao().getTopicIdsForActionType2(topicId)) {
                    topicDatabase.dataRecordDao().deleteByTypeAndId(topicQuery, parentTopicId.longValue());
                }
                UpgradeDialogHelper.database.dataRecordDao().deleteByTypeAndId(topicQuery, topicId);
                return;
            default:
                long resourceId = this.itemId;
                AppStoreDatabase resourceDatabase = UpgradeDialogHelper.database;
                if (resourceDatabase.queueDao().exists(resourceId)) {
                    resourceDatabase.dataRecordDao().deleteByType(homeQuery);
                }
                // Same cleanup as in the topic branch, but the linked topics come from the
                // action-type-1 lookup for the resource.
                for (long parentTopicId : resourceDatabase.topicDao().getTopicIdsForActionType1(resourceId)) {
                    resourceDatabase.dataRecordDao().deleteByTypeAndId(topicQuery, parentTopicId);
                }
                AppStoreDatabase database = UpgradeDialogHelper.database;
                database.dataRecordDao().deleteByTypeAndId(DataType.DETAIL_QUERY, resourceId);
                database.dataRecordDao().deleteByTypeAndId(DataType.UPGRADE_ITEM_QUERY, resourceId);
                // The whole upgrade list query is dropped because deleteByType is not keyed by
                // resource id.
                database.dataRecordDao().deleteByType(DataType.UPGRADE_QUERY);
                // The resource row stays in place and is only flagged outdated.
                database.resourceDao().markOutDated(resourceId);
                return;
        }
    }
}
