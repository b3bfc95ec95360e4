/*
 * Declares Observable streams of a detail resource by id or key.
 */
package app.data.dao;

import app.resource.DetailResource;
import io.reactivex.Observable;

public interface SummaryDao {

  Observable<DetailResource> observeById(long appId);

  Observable<DetailResource> observeByKey(String key);
}
