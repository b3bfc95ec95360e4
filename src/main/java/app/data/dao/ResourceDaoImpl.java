/*
 * Reads the DownloadResource rows whose isDelete flag is 0 from a Room database and turns each
 * into a DownloadResource object. getAllLive and countLive wrap their queries in LiveData that the
 * invalidation tracker re-runs whenever the DownloadResource table changes while it is observed.
 * getAllSingle runs the same row mapping once per subscription as an RxJava Single. The mapping
 * reads every column by name, then passes the stored integer codes through the three converter
 * fields to get LocalStatus, PauseReason and ResourceType values. Each query object is acquired
 * once per method call and handed back to Room only when its callable is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import app.converter.ActionTypeConverter;
import app.types.ResourceTypeConverter;
import app.model.LocalStatus;
import app.model.PauseReason;
import app.model.ResourceType;
import app.resource.DownloadResource;
import app.status.CardExpandTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Keeps no mutable state of its own beyond the database reference and the converter instances.
 */
public class ResourceDaoImpl implements ResourceLiveDao {
    /**
     * Database that every query runs against; its invalidation tracker drives the LiveData
     * results.
     */
    public final RoomDatabase database;
    /**
     * Decodes both the localStatus and the downloadStatus integer columns into LocalStatus values.
     */
    public final CardExpandTypeConverter statusConverter = new CardExpandTypeConverter(2);
    /**
     * Decodes the taskReason column into a PauseReason.
     */
    public final ActionTypeConverter reasonConverter = new ActionTypeConverter(6);
    /**
     * Decodes the resourceType column into a ResourceType.
     */
    public final ResourceTypeConverter typeConverter = new ResourceTypeConverter(5);

    public ResourceDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public LiveData<List<DownloadResource>> getAllLive() {
        // Acquired once here and reused by every re-run of the callable below, so it is not
        // released after a single query; it takes no bind arguments.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DownloadResource WHERE isDelete = 0", 0);
        // The table name list tells the invalidation tracker which writes should trigger a
        // re-query; false means the callable is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"DownloadResource"}, false, new Callable<List<DownloadResource>>() {
            public List<DownloadResource> call() throws Exception {
                // Runs the query directly on the database, without copying the cursor and without
                // a cancellation signal.
                Cursor c = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    // Column positions are resolved by name once, before the loop; a missing
                    // column throws, so a schema without any of these fourteen names fails here
                    // instead of returning partial rows.
                    int appIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "appId");
                    int verIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "verId");
                    int pkgNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "pkgName");
                    int appNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "appName");
                    int verCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "verCode");
                    int iconUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "iconUrl");
                    int sizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "size");
                    int sizeDescIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "sizeDesc");
                    int localStatusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "localStatus");
                    int taskReasonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "taskReason");
                    int downloadStatusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "downloadStatus");
                    int isDeleteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "isDelete");
                    int isUninstallIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "isUninstall");
                    int resourceTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "resourceType");

                    // Sized from the row count; an empty table yields an empty list, not null.
                    List<DownloadResource> result = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        long appId = c.getLong(appIdIndex);
                        long verId = c.getLong(verIdIndex);
                        // Text columns are checked with isNull so that a stored NULL becomes a
                        // null field.
                        String pkgName = c.isNull(pkgNameIndex) ? null : c.getString(pkgNameIndex);
                        String appName = c.isNull(appNameIndex) ? null : c.getString(appNameIndex);
                        long verCode = c.getLong(verCodeIndex);
                        String iconUrl = c.isNull(iconUrlIndex) ? null : c.getString(iconUrlIndex);
                        long size = c.getLong(sizeIndex);
                        String sizeDesc = c.isNull(sizeDescIndex) ? null : c.getString(sizeDescIndex);
                        int localStatusCode = c.getInt(localStatusIndex);
                        // The same converter decodes both status columns, so localStatus and
                        // downloadStatus share one code space.
                        LocalStatus localStatus = statusConverter.toLocalStatus(localStatusCode);
                        int reasonCode = c.getInt(taskReasonIndex);
                        PauseReason taskReason = reasonConverter.toPauseReason(reasonCode);
                        int dlStatusCode = c.getInt(downloadStatusIndex);
                        LocalStatus downloadStatus = statusConverter.toLocalStatus(dlStatusCode);
                        // Flags are stored as integers and any nonzero value counts as true, so 1
                        // and 2 both give true and only 0 gives false.
                        boolean isDelete = c.getInt(isDeleteIndex) != 0;
                        boolean isUninstall = c.getInt(isUninstallIndex) != 0;
                        int typeCode = c.getInt(resourceTypeIndex);
                        ResourceType resourceType = typeConverter.toResourceType(typeCode);

                        // Constructor arguments follow the column order read above; reordering
                        // them would silently swap values of the same type, such as appId and
                        // verId.
                        result.add(new DownloadResource(appId, verId, pkgName, appName, verCode, iconUrl, size, sizeDesc, localStatus, taskReason, downloadStatus, isDelete, isUninstall, resourceType));
                    }
                    return result;
                } finally {
                    // Closing in finally frees the cursor even if a converter or the constructor
                    // throws partway through the loop.
                    c.close();
                }
            }

            // Returns the shared query to Room's pool only once the callable, and with it the
            // LiveData that holds it, is garbage collected.
            public void finalize() { query.release(); }
        });
    }

    @Override
    public io.reactivex.Single<List<DownloadResource>> getAllSingle() {
        // Same query and row mapping as getAllLive, so any change to the columns has to be made in
        // both callables.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DownloadResource WHERE isDelete = 0", 0);
        Callable<List<DownloadResource>> child = new Callable<List<DownloadResource>>() {
            public List<DownloadResource> call() throws Exception {
                Cursor c = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    int appIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "appId");
                    int verIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "verId");
                    int pkgNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "pkgName");
                    int appNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "appName");
                    int verCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "verCode");
                    int iconUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "iconUrl");
                    int sizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "size");
                    int sizeDescIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "sizeDesc");
                    int localStatusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "localStatus");
                    int taskReasonIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "taskReason");
                    int downloadStatusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "downloadStatus");
                    int isDeleteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "isDelete");
                    int isUninstallIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "isUninstall");
                    int resourceTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "resourceType");

                    List<DownloadResource> result = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        long appId = c.getLong(appIdIndex);
                        long verId = c.getLong(verIdIndex);
                        String pkgName = c.isNull(pkgNameIndex) ? null : c.getString(pkgNameIndex);
                        String appName = c.isNull(appNameIndex) ? null : c.getString(appNameIndex);
                        long verCode = c.getLong(verCodeIndex);
                        String iconUrl = c.isNull(iconUrlIndex) ? null : c.getString(iconUrlIndex);
                        long size = c.getLong(sizeIndex);
                        String sizeDesc = c.isNull(sizeDescIndex) ? null : c.getString(sizeDescIndex);
                        int localStatusCode = c.getInt(localStatusIndex);
                        LocalStatus localStatus = statusConverter.toLocalStatus(localStatusCode);
                        int reasonCode = c.getInt(taskReasonIndex);
                        PauseReason taskReason = reasonConverter.toPauseReason(reasonCode);
                        int dlStatusCode = c.getInt(downloadStatusIndex);
                        LocalStatus downloadStatus = statusConverter.toLocalStatus(dlStatusCode);
                        boolean isDelete = c.getInt(isDeleteIndex) != 0;
                        boolean isUninstall = c.getInt(isUninstallIndex) != 0;
                        int typeCode = c.getInt(resourceTypeIndex);
                        ResourceType resourceType = typeConverter.toResourceType(typeCode);

                        result.add(new DownloadResource(appId, verId, pkgName, appName, verCode, iconUrl, size, sizeDesc, localStatus, taskReason, downloadStatus, isDelete, isUninstall, resourceType));
                    }
                    return result;
                } finally {
                    c.close();
                }
            }
            public void finalize() { query.release(); }
        };
        Object executor = RxRoom.NOTHING;
        // Each subscription runs the callable afresh and emits the mapped list, which may be
        // empty; later changes to the table are not pushed to subscribers.
        return RxRoom.createSingle(child);
    }

    @Override
    public LiveData<Integer> countLive() {
        // COUNT(*) yields exactly one row, so the callable normally returns the number of
        // non-deleted resources, for example 3 when three rows have isDelete = 0.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DownloadResource WHERE isDelete = 0", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"DownloadResource"}, false, new Callable<Integer>() {
            public Integer call() throws Exception {
                Cursor c = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    // Null is returned only when the cursor has no first row or the count cell is
                    // NULL; otherwise the single value is boxed into an Integer.
                    if (c.moveToFirst() && !c.isNull(0)) return c.getInt(0);
                    return null;
                } finally {
                    c.close();
                }
            }
            // Released on finalization for the same reason as in getAllLive, since every re-run
            // reuses this query.
            public void finalize() { query.release(); }
        });
    }
}
