package dao;

import app.data.dao.HomeResourceDataSourceProvider;

/**
 * The database's name for the DAO of the HomeResource view; its members are those of HomeResourceDataSourceProvider.
 */
public interface HomeResourceDao extends HomeResourceDataSourceProvider {
}
