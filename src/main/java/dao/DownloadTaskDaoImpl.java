/*
 * Gives TaskDaoImpl the DownloadTaskDao type and adds no behavior of its own.
 */
package dao;

import androidx.room.RoomDatabase;

import app.data.dao.TaskDaoImpl;

/**
 * The database's name for TaskDaoImpl.
 */
public final class DownloadTaskDaoImpl extends TaskDaoImpl implements DownloadTaskDao {
    /**
     * The Room database is handed unchanged to the parent.
     */
    public DownloadTaskDaoImpl(RoomDatabase database) {
        super(database);
    }
}
