/*
 * Extends TopicResourceRepository and adds nothing to it.
 */
package dao;

import androidx.room.RoomDatabase;

import app.data.dao.TopicResourceRepository;

/**
 * The database's name for TopicResourceRepository.
 */
public final class TopicResourceDaoImpl extends TopicResourceRepository {
    /**
     * The Room database is handed unchanged to the parent.
     */
    public TopicResourceDaoImpl(RoomDatabase database) {
        super(database);
    }
}
