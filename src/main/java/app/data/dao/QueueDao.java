/*
 * Declares queue storage operations on HomeItem records: bulk insert, first-item lookup, counting,
 * and existence and pending checks by id.
 */
package app.data.dao;

import app.download.HomeItem;

import java.util.List;

public interface QueueDao {
    void insertAll(List<HomeItem> items);

    HomeItem findFirst();

    int count();

    boolean exists(long resourceId);

    boolean isPending(long resourceId);

    HomeItem findById(long id);
}
