/*
 * Declares lookup, bulk and single insert, and outdated marking of Resource rows by app id.
 */
package app.data.dao;

import app.download.Resource;

import java.util.List;

public interface ResourceDao {
  Resource getById(long appId);

  void insertAll(List<Resource> resources);

  void insert(Resource resource);

  void markOutDated(long appId);
}
