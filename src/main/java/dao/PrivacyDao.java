package dao;

import app.data.dao.ImageStore;

/**
 * The database's name for the DAO of the Privacy table; its members are those of ImageStore.
 */
public interface PrivacyDao extends ImageStore {
}
