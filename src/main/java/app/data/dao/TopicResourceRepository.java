package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import paging.PagingDataSource;
import paging.PagingDataSource.PagingLoader;

import app.resource.TopicResource;

import action.ActionTypeConverter;

import status.LocalStatusConverter;

import restype.ResourceTypeConverter;

import engine.CardExpandTypeConverter;

/**
 * 主题资源
 */
public final class TopicResourceRepository 
    implements PagingSourceDao {

    public final RoomDatabase database;
    /**
     * TopicResourceQuery reads these converters through its parent to decode the enum columns.
     */
    public final CardExpandTypeConverter typeConverter = new CardExpandTypeConverter(3);
    public final ActionTypeConverter actionTypeConverter = new ActionTypeConverter(4);
    public final LocalStatusConverter statusConverter = new LocalStatusConverter(2);
    public final ResourceTypeConverter resourceTypeConverter = new ResourceTypeConverter(5);

    public TopicResourceRepository(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public PagingLoader<Integer, TopicResource> getPagingSource(long topicId) {
        // The query has one argument slot, for the single topicId placeholder.
        final RoomSQLiteQuery u =
                RoomSQLiteQuery.acquire("SELECT * FROM TopicResource WHERE topicId = ?", 1);
        u.bindLong(1, topicId);
        // Every create() call builds a new source over the same bound query u, so each source
        // reads the same topic.
        return new PagingLoader<Integer, TopicResource>() {
            @Override
            public PagingDataSource create() {
                return new TopicResourceQuery(TopicResourceRepository.this, database, u, false, true, "TopicResource");
            }
        };
    }

}
