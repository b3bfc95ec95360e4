package app.data.dao;

import app.resource.DetailResource;
import s5.f_2;

/**
 * The same resource type is looked up either by numeric app id or by string key.
 */
public interface SummaryDao {

  f_2<DetailResource> observeById(long appId);

  f_2<DetailResource> observeByKey(String key);
}
