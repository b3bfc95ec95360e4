package dao;

import app.data.dao.QueueDao;

/**
 * The database's name for the DAO of the Home table; its members are those of QueueDao.
 */
public interface HomeDao extends QueueDao {
}
