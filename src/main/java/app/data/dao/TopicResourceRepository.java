/*
 * Supplies paged lists of TopicResource rows for a given topicId, holding the Room database and
 * the converters that TopicResourceQuery reads for each row.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.paging.DataSource;

import app.resource.TopicResource;

import app.converter.ActionTypeConverter;

import app.status.LocalStatusConverter;

import app.types.ResourceTypeConverter;

import app.status.CardExpandTypeConverter;

/**
 * 主题资源
 */
public class TopicResourceRepository 
    implements PagingSourceDao {

    public final RoomDatabase database;
    /**
     * Created once here and read through the parent field by TopicResourceQuery, so every data
     * source from this repository shares them.
     */
    public final CardExpandTypeConverter typeConverter = new CardExpandTypeConverter(3);
    public final ActionTypeConverter actionTypeConverter = new ActionTypeConverter(4);
    public final LocalStatusConverter statusConverter = new LocalStatusConverter(2);
    public final ResourceTypeConverter resourceTypeConverter = new ResourceTypeConverter(5);

    public TopicResourceRepository(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public DataSource.Factory<Integer, TopicResource> getPagingSource(long topicId) {
        // One bound query per call; every data source the factory creates reuses it, and the
        // TopicResource table name lets each one invalidate itself when that table changes.
        final RoomSQLiteQuery u =
                RoomSQLiteQuery.acquire("SELECT * FROM TopicResource WHERE topicId = ?", 1);
        u.bindLong(1, topicId);
        return new DataSource.Factory<Integer, TopicResource>() {
            @Override
            public DataSource create() {
                return new TopicResourceQuery(TopicResourceRepository.this, database, u, false, true, "TopicResource");
            }
        };
    }

}
