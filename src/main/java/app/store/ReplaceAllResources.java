/*
 * Deletes every APP row, then inserts the given list. INSTANT rows are left untouched, and the
 * caller owns the transaction.
 */
package app.store;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import app.download.LocalResource;
import app.model.ResourceType;

/**
 * Replaces the installed-app rows with the given ones, inside the caller's transaction.
 */
public final class ReplaceAllResources<V> implements Callable<Integer> {
    public final AppStoreDatabase database;
    public final List<LocalResource> resources;

    public ReplaceAllResources(AppStoreDatabase database, List<LocalResource> resources) {
        this.database = database;
        this.resources = resources;
    }

    @Override
    public Integer call() {
        // Only APP rows are deleted, so refreshing the installed apps does not wipe the instant
        // apps written by InsertInstantResources.
        database.getLocalResourceDao().deleteByResourceType(ResourceType.APP);
        database.getLocalResourceDao().insertAll(resources);
        // The result is the size of the list, e.g. 0 for an empty list, and an empty list still
        // clears all APP rows.
        return resources.size();
    }
}
