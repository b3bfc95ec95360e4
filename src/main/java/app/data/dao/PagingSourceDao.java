package app.data.dao;

import app.resource.TopicResource;

/**
 * Takes one long and yields TopicResource values under Integer keys.
 */
public interface PagingSourceDao {
  h0.g_2.a_2<Integer, TopicResource> getPagingSource(long ids);
}
