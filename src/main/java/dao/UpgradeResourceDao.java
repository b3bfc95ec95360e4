package dao;

import app.data.dao.AppInfoDao;

/**
 * The database's name for the DAO of the UpgradeResource view; its members are those of AppInfoDao.
 */
public interface UpgradeResourceDao extends AppInfoDao {
}
