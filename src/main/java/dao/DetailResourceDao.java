package dao;

import app.data.dao.SummaryDao;

/**
 * The database's name for the DAO of the DetailResource view; its members are those of SummaryDao.
 */
public interface DetailResourceDao extends SummaryDao {
}
