/*
 * Declares one query that returns a factory of paged TopicResource data sources keyed by Integer.
 */
package app.data.dao;

import androidx.paging.DataSource;
import app.resource.TopicResource;

public interface PagingSourceDao {
  DataSource.Factory<Integer, TopicResource> getPagingSource(long ids);
}
