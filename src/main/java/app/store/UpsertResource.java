package app.store;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.concurrent.Callable;

import app.download.LocalResource;

/**
 * Writes one installed-app row: 1 when the stored row is the same, 2 when it is new and 3 when it
 * replaced another.
 */
public final class UpsertResource<V> implements Callable<Integer> {
    public final AppStoreDatabase database;
    public final LocalResource resource;

    public UpsertResource(AppStoreDatabase database, LocalResource resource) {
        this.database = database;
        this.resource = resource;
    }

    @Override
    public Integer call() {
        LocalResource stored = database.getLocalResourceDao().getByPkg(resource.pkgName);
        if (resource.equals(stored)) {
            return 1;
        }
        database.getLocalResourceDao().insert(resource);
        return stored == null ? 2 : 3;
    }
}
