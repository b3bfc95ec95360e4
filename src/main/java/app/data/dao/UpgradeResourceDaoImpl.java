/*
 * Reads UpgradeResource rows from a Room database in five ways: a blocking full list, a LiveData
 * full list, a blocking count, a LiveData count and a Maybe that looks up one row by package name.
 * The blocking methods run their query on the calling thread and release it in finally. The
 * LiveData methods give Room's invalidation tracker a Callable that re-runs after writes to
 * UpgradeResource, and release the query only when that Callable is garbage-collected. Row mapping
 * is repeated in listAll, observeAll and observeByPackage; it reads twelve columns and converts
 * two int columns through the shared converter fields.
 */
package app.data.dao;

import dao.UpgradeResourceDao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.model.LocalStatus;
import app.model.ResourceType;
import app.resource.UpgradeResource;
import app.status.LocalStatusConverter;
import app.types.ResourceTypeConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UpgradeResourceDaoImpl implements UpgradeResourceDao {
    public final RoomDatabase database;
    /**
     * Maps the int in localStatus to a LocalStatus for each row, built the same way as in
     * DetailResourceDaoImpl.
     */
    public final LocalStatusConverter statusConverter = new LocalStatusConverter(2);
    /**
     * Maps the int in resourceType to a ResourceType for each row.
     */
    public final ResourceTypeConverter typeConverter = new ResourceTypeConverter(5);

    public UpgradeResourceDaoImpl(final RoomDatabase database) {
        this.database = database;
    }

    /**
     * Returns every row in a new list: empty when the table is empty, never null.
     */
    @Override
    public List<UpgradeResource> listAll() {
        // Zero bind arguments, so nothing is bound before the query runs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM UpgradeResource", 0);
        // Fails fast when called inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column positions are looked up by name; a missing column throws
            // IllegalArgumentException before any row is read.
            final int indexAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
            final int indexVerId = CursorUtil.getColumnIndexOrThrow(cursor, "verId");
            final int indexPkgName = CursorUtil.getColumnIndexOrThrow(cursor, "pkgName");
            final int indexAppName = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
            final int indexIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
            final int indexSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int indexSizeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "sizeDesc");
            final int indexLocalStatus = CursorUtil.getColumnIndexOrThrow(cursor, "localStatus");
            final int indexVerCode = CursorUtil.getColumnIndexOrThrow(cursor, "verCode");
            final int indexVerName = CursorUtil.getColumnIndexOrThrow(cursor, "verName");
            final int indexVerExplain = CursorUtil.getColumnIndexOrThrow(cursor, "verExplain");
            final int indexResType = CursorUtil.getColumnIndexOrThrow(cursor, "resourceType");
            // Sized by the row count up front, so the list does not grow while rows are added.
            final List<UpgradeResource> result = new ArrayList<UpgradeResource>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, in the
            // order SQLite returns them; nothing in the query fixes that order.
            while (cursor.moveToNext()) {
                final UpgradeResource item;
                final long appId;
                appId = cursor.getLong(indexAppId);
                final long verId;
                verId = cursor.getLong(indexVerId);
                final String pkgName;
                if (cursor.isNull(indexPkgName)) {
                    pkgName = null;
                } else {
                    pkgName = cursor.getString(indexPkgName);
                }
                final String appName;
                if (cursor.isNull(indexAppName)) {
                    appName = null;
                } else {
                    appName = cursor.getString(indexAppName);
                }
                final String iconUrl;
                if (cursor.isNull(indexIconUrl)) {
                    iconUrl = null;
                } else {
                    iconUrl = cursor.getString(indexIconUrl);
                }
                final long size;
                // size and verCode are read without an isNull check, so they are treated as
                // non-null columns.
                size = cursor.getLong(indexSize);
                final String sizeDesc;
                if (cursor.isNull(indexSizeDesc)) {
                    sizeDesc = null;
                } else {
                    sizeDesc = cursor.getString(indexSizeDesc);
                }
                final LocalStatus localStatus;
                final int tmp;
                tmp = cursor.getInt(indexLocalStatus);
                // The stored int is converted to LocalStatus on each row through the shared
                // converter field.
                localStatus = statusConverter.toLocalStatus(tmp);
                final long verCode;
                verCode = cursor.getLong(indexVerCode);
                final String verName;
                if (cursor.isNull(indexVerName)) {
                    verName = null;
                } else {
                    verName = cursor.getString(indexVerName);
                }
                final String verExplain;
                if (cursor.isNull(indexVerExplain)) {
                    verExplain = null;
                } else {
                    verExplain = cursor.getString(indexVerExplain);
                }
                final ResourceType resourceType;
                final int tmp_1;
                tmp_1 = cursor.getInt(indexResType);
                resourceType = typeConverter.toResourceType(tmp_1);
                // Here the read order and the constructor order match, with localStatus eighth
                // between sizeDesc and verCode, unlike the DetailResource mapping.
                item = new UpgradeResource(appId, verId, pkgName, appName, iconUrl, size, sizeDesc, localStatus, verCode, verName, verExplain, resourceType);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            // Released right away, since this query runs only once.
            query.release();
        }
    }

    /**
     * LiveData holding the full table, recomputed after each write to UpgradeResource while it has
     * active observers. The false argument runs the Callable outside a transaction.
     */
    @Override
    public LiveData<List<UpgradeResource>> observeAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM UpgradeResource", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"UpgradeResource"}, false, new Callable<List<UpgradeResource>>() {
            @Override
            public List<UpgradeResource> call() throws Exception {
                // Runs on Room's background executor, not the caller's thread; the mapping matches
                // listAll's and must change with it.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int indexAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
                    final int indexVerId = CursorUtil.getColumnIndexOrThrow(cursor, "verId");
                    final int indexPkgName = CursorUtil.getColumnIndexOrThrow(cursor, "pkgName");
                    final int indexAppName = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
                    final int indexIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
                    final int indexSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    final int indexSizeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "sizeDesc");
                    final int indexLocalStatus = CursorUtil.getColumnIndexOrThrow(cursor, "localStatus");
                    final int indexVerCode = CursorUtil.getColumnIndexOrThrow(cursor, "verCode");
                    final int indexVerName = CursorUtil.getColumnIndexOrThrow(cursor, "verName");
                    final int indexVerExplain = CursorUtil.getColumnIndexOrThrow(cursor, "verExplain");
                    final int indexResType = CursorUtil.getColumnIndexOrThrow(cursor, "resourceType");
                    final List<UpgradeResource> result = new ArrayList<UpgradeResource>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final UpgradeResource item;
                        final long appId;
                        appId = cursor.getLong(indexAppId);
                        final long verId;
                        verId = cursor.getLong(indexVerId);
                        final String pkgName;
                        if (cursor.isNull(indexPkgName)) {
                            pkgName = null;
                        } else {
                            pkgName = cursor.getString(indexPkgName);
                        }
                        final String appName;
                        if (cursor.isNull(indexAppName)) {
                            appName = null;
                        } else {
                            appName = cursor.getString(indexAppName);
                        }
                        final String iconUrl;
                        if (cursor.isNull(indexIconUrl)) {
                            iconUrl = null;
                        } else {
                            iconUrl = cursor.getString(indexIconUrl);
                        }
                        final long size;
                        size = cursor.getLong(indexSize);
                        final String sizeDesc;
                        if (cursor.isNull(indexSizeDesc)) {
                            sizeDesc = null;
                        } else {
                            sizeDesc = cursor.getString(indexSizeDesc);
                        }
                        final LocalStatus localStatus;
                        final int tmp;
                        tmp = cursor.getInt(indexLocalStatus);
                        localStatus = statusConverter.toLocalStatus(tmp);
                        final long verCode;
                        verCode = cursor.getLong(indexVerCode);
                        final String verName;
                        if (cursor.isNull(indexVerName)) {
                            verName = null;
                        } else {
                            verName = cursor.getString(indexVerName);
                        }
                        final String verExplain;
                        if (cursor.isNull(indexVerExplain)) {
                            verExplain = null;
                        } else {
                            verExplain = cursor.getString(indexVerExplain);
                        }
                        final ResourceType resourceType;
                        final int tmp_1;
                        tmp_1 = cursor.getInt(indexResType);
                        resourceType = typeConverter.toResourceType(tmp_1);
                        item = new UpgradeResource(appId, verId, pkgName, appName, iconUrl, size, sizeDesc, localStatus, verCode, verName, verExplain, resourceType);
                        result.add(item);
                    }
                    return result;
                } finally {
                    // Only the cursor is closed on each run; the query must stay usable for the
                    // next recomputation.
                    cursor.close();
                }
            }

            // The query goes back to the pool only when this Callable is garbage-collected,
            // because the LiveData may recompute at any time until then.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Returns the number of rows. COUNT(*) always yields exactly one row, so the 0 branch only
     * guards an empty cursor.
     */
    @Override
    public int count() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UpgradeResource", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            final int result;
            if (cursor.moveToFirst()) {
                // Column 0 is the only column of the COUNT(*) result.
                result = cursor.getInt(0);
            } else {
                result = 0;
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * LiveData count recomputed after writes to UpgradeResource. Its value is boxed and could only
     * be null if no row or a NULL came back, which COUNT(*) does not produce.
     */
    @Override
    public LiveData<Integer> observeCount() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UpgradeResource", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"UpgradeResource"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final Integer result;
                    if (cursor.moveToFirst()) {
                        Integer tmp = null;
                        // Checked before getInt, so a NULL would become a null Integer rather than
                        // a number.
                        if (!cursor.isNull(0)) {
                            tmp = cursor.getInt(0);
                        }
                        result = tmp;
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Does not watch the table. Maybe.fromCallable runs the query once per subscription, on the
     * subscribing thread unless a scheduler is set. It completes empty when no row matches,
     * because the Callable then returns null.
     */
    @Override
    public io.reactivex.Maybe<UpgradeResource> observeByPackage(final String pkgName) {
        // One bind argument, the package name, bound once and reused by every subscription.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM UpgradeResource WHERE pkgName = ?", 1);
        query.bindString(1, pkgName);
        return io.reactivex.Maybe.fromCallable(new Callable<UpgradeResource>() {
            @Override
            public UpgradeResource call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int indexAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
                    final int indexVerId = CursorUtil.getColumnIndexOrThrow(cursor, "verId");
                    final int indexPkgName = CursorUtil.getColumnIndexOrThrow(cursor, "pkgName");
                    final int indexAppName = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
                    final int indexIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
                    final int indexSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    final int indexSizeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "sizeDesc");
                    final int indexLocalStatus = CursorUtil.getColumnIndexOrThrow(cursor, "localStatus");
                    final int indexVerCode = CursorUtil.getColumnIndexOrThrow(cursor, "verCode");
                    final int indexVerName = CursorUtil.getColumnIndexOrThrow(cursor, "verName");
                    final int indexVerExplain = CursorUtil.getColumnIndexOrThrow(cursor, "verExplain");
                    final int indexResType = CursorUtil.getColumnIndexOrThrow(cursor, "resourceType");
                    final UpgradeResource result;
                    // Only the first row is mapped; other rows with the same package name are
                    // ignored, in whatever order SQLite returns them.
                    if (cursor.moveToFirst()) {
                        final long appId;
                        appId = cursor.getLong(indexAppId);
                        final long verId;
                        verId = cursor.getLong(indexVerId);
                        final String pkgName;
                        if (cursor.isNull(indexPkgName)) {
                            pkgName = null;
                        } else {
                            pkgName = cursor.getString(indexPkgName);
                        }
                        final String appName;
                        if (cursor.isNull(indexAppName)) {
                            appName = null;
                        } else {
                            appName = cursor.getString(indexAppName);
                        }
                        final String iconUrl;
                        if (cursor.isNull(indexIconUrl)) {
                            iconUrl = null;
                        } else {
                            iconUrl = cursor.getString(indexIconUrl);
                        }
                        final long size;
                        size = cursor.getLong(indexSize);
                        final String sizeDesc;
                        if (cursor.isNull(indexSizeDesc)) {
                            sizeDesc = null;
                        } else {
                            sizeDesc = cursor.getString(indexSizeDesc);
                        }
                        final LocalStatus localStatus;
                        final int tmp;
                        tmp = cursor.getInt(indexLocalStatus);
                        localStatus = statusConverter.toLocalStatus(tmp);
                        final long verCode;
                        verCode = cursor.getLong(indexVerCode);
                        final String verName;
                        if (cursor.isNull(indexVerName)) {
                            verName = null;
                        } else {
                            verName = cursor.getString(indexVerName);
                        }
                        final String verExplain;
                        if (cursor.isNull(indexVerExplain)) {
                            verExplain = null;
                        } else {
                            verExplain = cursor.getString(indexVerExplain);
                        }
                        final ResourceType resourceType;
                        final int tmp_1;
                        tmp_1 = cursor.getInt(indexResType);
                        resourceType = typeConverter.toResourceType(tmp_1);
                        // Same argument order as in listAll; both mappings must change together.
                        result = new UpgradeResource(appId, verId, pkgName, appName, iconUrl, size, sizeDesc, localStatus, verCode, verName, verExplain, resourceType);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            // Because every subscription reuses the query, it is released only when the Callable
            // is garbage-collected.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }
}
