package dao;

import app.data.dao.RecordDao;

/**
 * The database's name for the DAO of the UpgradeDialogResource view; its members are those of RecordDao.
 */
public interface UpgradeDialogResourceDao extends RecordDao {
}
