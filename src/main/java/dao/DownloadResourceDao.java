package dao;

import app.data.dao.ResourceLiveDao;

/**
 * The database's name for the DAO of the DownloadResource view; its members are those of ResourceLiveDao.
 */
public interface DownloadResourceDao extends ResourceLiveDao {
}
