/*
 * Reads DetailResource rows from a Room database and exposes them as RxJava Observables, looked up
 * either by package name or by app id. Each public method acquires a pooled RoomSQLiteQuery and
 * binds its single argument. It then hands RxRoom a Callable that re-runs the query when the
 * subscription starts and again whenever the DetailResource table is invalidated. The Callable
 * maps the first matching row into a DetailResource, using the three converter fields for the
 * screenshot list, the local status and the resource type. Both methods carry their own copy of
 * that row mapping, so a column change must be made in both.
 */
package app.data.dao;

import dao.DetailResourceDao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import app.converter.JsonUtils;
import app.model.LocalStatus;
import app.model.ResourceType;
import app.resource.DetailResource;
import app.status.LocalStatusConverter;
import app.types.ResourceTypeConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public final class DetailResourceDaoImpl implements DetailResourceDao {
    /**
     * Database that owns the connection; queries and table change tracking both go through it, so
     * it must be the same instance that the writes to DetailResource use.
     */
    public final RoomDatabase database;
    /**
     * Turns the stored screenshots text column back into a List of strings when a row is mapped.
     */
    public final JsonUtils listConverter = new JsonUtils();
    /**
     * Maps the int stored in the localStatus column to a LocalStatus value for each row read here.
     */
    public final LocalStatusConverter statusConverter = new LocalStatusConverter(2);
    /**
     * Maps the int stored in the resourceType column to a ResourceType value for each row read
     * here.
     */
    public final ResourceTypeConverter typeConverter = new ResourceTypeConverter(5);

    /**
     * Keeps only the database; no query is prepared here, since each method acquires its own query
     * when it is called.
     */
    public DetailResourceDaoImpl(final RoomDatabase database) {
        this.database = database;
    }

    /**
     * Emits the DetailResource whose pkgName equals the argument, and emits again each time the
     * DetailResource table changes. When no row matches, the Callable returns null. RxRoom turns
     * the Callable into a Maybe, so that run completes empty and subscribers see no item rather
     * than a null.
     */
    @Override
    public Observable<DetailResource> observeByKey(final String pkgName) {
        // Acquired from Room's shared query pool with room for one bind argument; it stays bound
        // for as long as the Observable exists, because every re-run reuses it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DetailResource WHERE pkgName = ?", 1);
        // Bound once here, not inside call(), so every re-query after an invalidation uses the
        // same package name.
        query.bindString(1, pkgName);
        // false runs the query outside a transaction; the table array is what RxRoom watches, so
        // writes to any other table never trigger a re-run.
        return RxRoom.createObservable(database, false, new String[]{"DetailResource"}, new Callable<DetailResource>() {
            @Override
            public DetailResource call() throws Exception {
                // Runs once when the subscription starts and again after each invalidation; the
                // cursor is closed in finally even if mapping throws.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column positions are looked up by name, so the mapping does not depend on
                    // column order in the table; a missing column throws IllegalArgumentException
                    // before any row is read.
                    final int indexAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
                    final int indexVerId = CursorUtil.getColumnIndexOrThrow(cursor, "verId");
                    final int indexPkgName = CursorUtil.getColumnIndexOrThrow(cursor, "pkgName");
                    final int indexAppName = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
                    final int indexVerCode = CursorUtil.getColumnIndexOrThrow(cursor, "verCode");
                    final int indexSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    final int indexIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
                    final int indexVerExplain = CursorUtil.getColumnIndexOrThrow(cursor, "verExplain");
                    final int indexShortDesc = CursorUtil.getColumnIndexOrThrow(cursor, "shortDesc");
                    final int indexDlCount = CursorUtil.getColumnIndexOrThrow(cursor, "dlCount");
                    final int indexScreenshots = CursorUtil.getColumnIndexOrThrow(cursor, "screenshots");
                    final int indexDesc = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
                    final int indexDeveloper = CursorUtil.getColumnIndexOrThrow(cursor, "developer");
                    final int indexSizeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "sizeDesc");
                    final int indexVerName = CursorUtil.getColumnIndexOrThrow(cursor, "verName");
                    final int indexOnlineTime = CursorUtil.getColumnIndexOrThrow(cursor, "onlineTime");
                    final int indexLocalStatus = CursorUtil.getColumnIndexOrThrow(cursor, "localStatus");
                    final int indexResType = CursorUtil.getColumnIndexOrThrow(cursor, "resourceType");
                    final DetailResource result;
                    // Only the first row is mapped. If several rows share the package name, the
                    // rest are ignored, and which row comes first is left to SQLite because the
                    // query has no ORDER BY.
                    if (cursor.moveToFirst()) {
                        final long appId;
                        // Numeric columns are read without an isNull check, so they are treated as
                        // non-null; each text column below is checked first and left null when the
                        // stored value is NULL.
                        appId = cursor.getLong(indexAppId);
                        final long verId;
                        verId = cursor.getLong(indexVerId);
                        // Shadows the pkgName parameter inside this block; the value comes from
                        // the row, which the WHERE clause makes equal to the bound argument.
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
                        final long verCode;
                        verCode = cursor.getLong(indexVerCode);
                        final long size;
                        size = cursor.getLong(indexSize);
                        final String iconUrl;
                        if (cursor.isNull(indexIconUrl)) {
                            iconUrl = null;
                        } else {
                            iconUrl = cursor.getString(indexIconUrl);
                        }
                        final String verExplain;
                        if (cursor.isNull(indexVerExplain)) {
                            verExplain = null;
                        } else {
                            verExplain = cursor.getString(indexVerExplain);
                        }
                        final String shortDesc;
                        if (cursor.isNull(indexShortDesc)) {
                            shortDesc = null;
                        } else {
                            shortDesc = cursor.getString(indexShortDesc);
                        }
                        final long dlCount;
                        dlCount = cursor.getLong(indexDlCount);
                        final List<String> screenshots;
                        final String tmp;
                        if (cursor.isNull(indexScreenshots)) {
                            tmp = null;
                        } else {
                            tmp = cursor.getString(indexScreenshots);
                        }
                        // The raw text, which may be null, goes straight to the converter, so what
                        // a missing screenshot column turns into is decided there.
                        screenshots = listConverter.parseStringList(tmp);
                        final String desc;
                        if (cursor.isNull(indexDesc)) {
                            desc = null;
                        } else {
                            desc = cursor.getString(indexDesc);
                        }
                        final String developer;
                        if (cursor.isNull(indexDeveloper)) {
                            developer = null;
                        } else {
                            developer = cursor.getString(indexDeveloper);
                        }
                        final String sizeDesc;
                        if (cursor.isNull(indexSizeDesc)) {
                            sizeDesc = null;
                        } else {
                            sizeDesc = cursor.getString(indexSizeDesc);
                        }
                        final String verName;
                        if (cursor.isNull(indexVerName)) {
                            verName = null;
                        } else {
                            verName = cursor.getString(indexVerName);
                        }
                        final long onlineTime;
                        onlineTime = cursor.getLong(indexOnlineTime);
                        final LocalStatus localStatus;
                        final int tmp_1;
                        tmp_1 = cursor.getInt(indexLocalStatus);
                        // The column stores an int code; conversion to LocalStatus happens here
                        // for each run, through the shared converter field.
                        localStatus = statusConverter.toLocalStatus(tmp_1);
                        final ResourceType resourceType;
                        final int tmp_2;
                        tmp_2 = cursor.getInt(indexResType);
                        // Same pattern for resourceType: the stored int is converted on each run.
                        resourceType = typeConverter.toResourceType(tmp_2);
                        // Constructor order differs from read order. For example, shortDesc is the
                        // ninth column looked up but the fifteenth constructor argument, and
                        // verExplain moves from eighth to seventeenth. A new field must be placed
                        // to match the DetailResource constructor, not the cursor.
                        result = new DetailResource(appId, verId, pkgName, appName, verCode, size, iconUrl, screenshots, desc, developer, sizeDesc, verName, onlineTime, localStatus, shortDesc, dlCount, verExplain, resourceType);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    // Frees the cursor after each run; the query object is not released here,
                    // because later runs still need it.
                    cursor.close();
                }
            }

            // The query goes back to the pool only when this Callable is garbage-collected, since
            // the Observable may re-run it after any invalidation until then.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Same as observeByKey, but filters on appId and binds it as a long; the row mapping below is
     * a copy of that method's and must be kept in step with it.
     */
    @Override
    public Observable<DetailResource> observeById(final long appId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DetailResource WHERE appId = ?", 1);
        query.bindLong(1, appId);
        // Watches the whole table, so a write to any DetailResource row, not only this app's,
        // re-runs the query and emits a freshly mapped object.
        return RxRoom.createObservable(database, false, new String[]{"DetailResource"}, new Callable<DetailResource>() {
            @Override
            public DetailResource call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int indexAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
                    final int indexVerId = CursorUtil.getColumnIndexOrThrow(cursor, "verId");
                    final int indexPkgName = CursorUtil.getColumnIndexOrThrow(cursor, "pkgName");
                    final int indexAppName = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
                    final int indexVerCode = CursorUtil.getColumnIndexOrThrow(cursor, "verCode");
                    final int indexSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    final int indexIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
                    final int indexVerExplain = CursorUtil.getColumnIndexOrThrow(cursor, "verExplain");
                    final int indexShortDesc = CursorUtil.getColumnIndexOrThrow(cursor, "shortDesc");
                    final int indexDlCount = CursorUtil.getColumnIndexOrThrow(cursor, "dlCount");
                    final int indexScreenshots = CursorUtil.getColumnIndexOrThrow(cursor, "screenshots");
                    final int indexDesc = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
                    final int indexDeveloper = CursorUtil.getColumnIndexOrThrow(cursor, "developer");
                    final int indexSizeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "sizeDesc");
                    final int indexVerName = CursorUtil.getColumnIndexOrThrow(cursor, "verName");
                    final int indexOnlineTime = CursorUtil.getColumnIndexOrThrow(cursor, "onlineTime");
                    final int indexLocalStatus = CursorUtil.getColumnIndexOrThrow(cursor, "localStatus");
                    final int indexResType = CursorUtil.getColumnIndexOrThrow(cursor, "resourceType");
                    final DetailResource result;
                    if (cursor.moveToFirst()) {
                        // Shadows the appId parameter; the value read from the row equals the
                        // bound one because of the WHERE clause.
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
                        final long verCode;
                        verCode = cursor.getLong(indexVerCode);
                        final long size;
                        size = cursor.getLong(indexSize);
                        final String iconUrl;
                        if (cursor.isNull(indexIconUrl)) {
                            iconUrl = null;
                        } else {
                            iconUrl = cursor.getString(indexIconUrl);
                        }
                        final String verExplain;
                        if (cursor.isNull(indexVerExplain)) {
                            verExplain = null;
                        } else {
                            verExplain = cursor.getString(indexVerExplain);
                        }
                        final String shortDesc;
                        if (cursor.isNull(indexShortDesc)) {
                            shortDesc = null;
                        } else {
                            shortDesc = cursor.getString(indexShortDesc);
                        }
                        final long dlCount;
                        dlCount = cursor.getLong(indexDlCount);
                        final List<String> screenshots;
                        final String tmp;
                        if (cursor.isNull(indexScreenshots)) {
                            tmp = null;
                        } else {
                            tmp = cursor.getString(indexScreenshots);
                        }
                        screenshots = listConverter.parseStringList(tmp);
                        final String desc;
                        if (cursor.isNull(indexDesc)) {
                            desc = null;
                        } else {
                            desc = cursor.getString(indexDesc);
                        }
                        final String developer;
                        if (cursor.isNull(indexDeveloper)) {
                            developer = null;
                        } else {
                            developer = cursor.getString(indexDeveloper);
                        }
                        final String sizeDesc;
                        if (cursor.isNull(indexSizeDesc)) {
                            sizeDesc = null;
                        } else {
                            sizeDesc = cursor.getString(indexSizeDesc);
                        }
                        final String verName;
                        if (cursor.isNull(indexVerName)) {
                            verName = null;
                        } else {
                            verName = cursor.getString(indexVerName);
                        }
                        final long onlineTime;
                        onlineTime = cursor.getLong(indexOnlineTime);
                        final LocalStatus localStatus;
                        final int tmp_1;
                        tmp_1 = cursor.getInt(indexLocalStatus);
                        localStatus = statusConverter.toLocalStatus(tmp_1);
                        final ResourceType resourceType;
                        final int tmp_2;
                        tmp_2 = cursor.getInt(indexResType);
                        resourceType = typeConverter.toResourceType(tmp_2);
                        result = new DetailResource(appId, verId, pkgName, appName, verCode, size, iconUrl, screenshots, desc, developer, sizeDesc, verName, onlineTime, localStatus, shortDesc, dlCount, verExplain, resourceType);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            // Released at garbage collection for the same reason as in observeByKey.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }
}
