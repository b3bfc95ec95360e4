package dao;

import app.data.dao.TaskDao;

/**
 * The database's name for the DAO of the DownloadTask table; its members are those of TaskDao.
 */
public interface DownloadTaskDao extends TaskDao {
}
