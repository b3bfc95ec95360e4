package dao;

import app.data.dao.TopicResourceDao;

/**
 * The database's name for the DAO of the Data table (cached query records); its members are those of TopicResourceDao.
 */
public interface DataDao extends TopicResourceDao {
}
