/*
 * Gives ResourceDaoImpl the DownloadResourceDao type and adds no behavior of its own.
 */
package dao;

import androidx.room.RoomDatabase;

import app.data.dao.ResourceDaoImpl;

/**
 * The database's name for ResourceDaoImpl.
 */
public final class DownloadResourceDaoImpl extends ResourceDaoImpl implements DownloadResourceDao {
    /**
     * The Room database is handed unchanged to the parent.
     */
    public DownloadResourceDaoImpl(RoomDatabase database) {
        super(database);
    }
}
