/*
 * Stores DownloadTask objects in the DownloadTask table of a Room database and reads them back.
 * Writes go through a prepared insert-or-replace adapter, an update adapter keyed on appId and a
 * shared delete statement, each run inside its own transaction off the main thread. getAll maps
 * every non-deleted row into a DownloadTask synchronously, while observeStatuses emits the list of
 * their download statuses again whenever the table changes. The converter fields are used both
 * when binding and when reading, though getAll decodes the from and downloadType columns inline
 * rather than through fromConverter and downloadTypeConverter.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import app.codec.DownloadTypeConverter;
import app.converter.ActionTypeConverter;
import app.download.DownloadTask;
import app.types.ResourceTypeConverter;
import app.model.DownloadType;
import app.model.LocalStatus;
import app.model.PauseReason;
import app.model.SourceType;
import app.status.CardExpandTypeConverter;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskDaoImpl implements TaskDao {
    /**
     * Database used for all queries, transactions and thread checks.
     */
    public final RoomDatabase database;
    /**
     * Prepared insert-or-replace statement shared by insertAll and insertAndReturnId.
     */
    public final EntityInsertionAdapter<DownloadTask> insertAdapter;
    /**
     * Prepared update statement used by updateTask.
     */
    public final EntityDeletionOrUpdateAdapter<DownloadTask> updateAdapter;
    /**
     * Compiled delete-by-appId statement that deleteById borrows and returns on each call.
     */
    public final SharedSQLiteStatement deleteStatement;
    /**
     * Converts StatisticsInfo to and from the string stored in the ext column.
     */
    public final ActionTypeConverter statisticsConverter = new ActionTypeConverter(5);
    public final ResourceTypeConverter fromConverter = new ResourceTypeConverter(4);
    public final DownloadTypeConverter downloadTypeConverter = new DownloadTypeConverter(4);
    /**
     * Encodes and decodes the downloadStatus column.
     */
    public final CardExpandTypeConverter statusConverter = new CardExpandTypeConverter(2);
    public final ActionTypeConverter reasonConverter = new ActionTypeConverter(6);

    public TaskDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<DownloadTask>(database) {
            public String createQuery() {
                // REPLACE means that a row clashing on a primary or unique key is deleted and the
                // new one inserted, so writing a task whose key already exists overwrites that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `DownloadTask` (`appId`,`verId`,`pkgName`,`appName`,`verCode`,`isDetail`,`ext`,`from`,`sortKey`,`downloadType`,`percent`,`downloadStatus`,`taskReason`,`isDelete`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            // Binds the fifteen placeholders in the same order as the column list; positions are
            // 1-based, and a mismatch would store values in the wrong columns.
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DownloadTask value) {
                DownloadTask task = value;
                statement.bindLong(1, task.appId);
                statement.bindLong(2, task.versionId);
                // Nullable text fields are bound as NULL instead of passing null to bindString.
                if (task.pkgName == null) statement.bindNull(3); else statement.bindString(3, task.pkgName);
                if (task.appName == null) statement.bindNull(4); else statement.bindString(4, task.appName);
                statement.bindLong(5, task.versionCode);
                // Booleans are stored as 1 or 0, which matches the nonzero check used when
                // reading.
                statement.bindLong(6, task.isDetail ? 1 : 0);
                statement.bindString(7, statisticsConverter.fromStatisticsInfo(task.statistics));
                statement.bindLong(8, fromConverter.fromSourceType(task.source));
                statement.bindLong(9, task.sortKey);
                String dlType = downloadTypeConverter.fromDownloadType(task.downloadType);
                if (dlType == null) statement.bindNull(10); else statement.bindString(10, dlType);
                // Progress goes into the percent column as a double; getAll reads it back with
                // getFloat.
                statement.bindDouble(11, task.progress);
                statement.bindLong(12, statusConverter.fromLocalStatus(task.downloadStatus));
                statement.bindLong(13, reasonConverter.fromPauseReason(task.taskReason));
                statement.bindLong(14, task.deleted ? 1 : 0);
                statement.bindLong(15, task.createTime);
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadTask>(database) {
            public String createQuery() {
                // Sixteen placeholders: the fifteen SET values plus the appId in the WHERE clause;
                // OR ABORT makes a constraint violation fail the statement and throw.
                return "UPDATE OR ABORT `DownloadTask` SET `appId` = ?,`verId` = ?,`pkgName` = ?,`appName` = ?,`verCode` = ?,`isDetail` = ?,`ext` = ?,`from` = ?,`sortKey` = ?,`downloadType` = ?,`percent` = ?,`downloadStatus` = ?,`taskReason` = ?,`isDelete` = ?,`createTime` = ? WHERE `appId` = ?";
            }
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DownloadTask value) {
                DownloadTask task = value;
                statement.bindLong(1, task.appId);
                statement.bindLong(2, task.versionId);
                if (task.pkgName == null) statement.bindNull(3); else statement.bindString(3, task.pkgName);
                if (task.appName == null) statement.bindNull(4); else statement.bindString(4, task.appName);
                statement.bindLong(5, task.versionCode);
                statement.bindLong(6, task.isDetail ? 1 : 0);
                statement.bindString(7, statisticsConverter.fromStatisticsInfo(task.statistics));
                statement.bindLong(8, fromConverter.fromSourceType(task.source));
                statement.bindLong(9, task.sortKey);
                String dlType = downloadTypeConverter.fromDownloadType(task.downloadType);
                if (dlType == null) statement.bindNull(10); else statement.bindString(10, dlType);
                statement.bindDouble(11, task.progress);
                statement.bindLong(12, statusConverter.fromLocalStatus(task.downloadStatus));
                statement.bindLong(13, reasonConverter.fromPauseReason(task.taskReason));
                statement.bindLong(14, task.deleted ? 1 : 0);
                statement.bindLong(15, task.createTime);
                // The WHERE value is the task's own appId, so the row changed is the one with that
                // appId, and position 1 writes the same value back.
                statement.bindLong(16, task.appId);
            }
        };
        new AtomicBoolean(false);
        this.deleteStatement = new SharedSQLiteStatement(database) {
            // Room compiles this once and hands out the same statement whenever it is not already
            // in use.
            public String createQuery() { return "DELETE FROM DownloadTask WHERE appId = ?"; }
        };
    }

    public List<DownloadTask> getAll() {
        // Released in the finally block below, because this query runs once and is not kept for
        // re-runs.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DownloadTask WHERE isDelete = 0", 0);
        // Throws when called from inside a suspending transaction, where this blocking read must
        // not run.
        database.assertNotSuspendingTransaction();
        Cursor c = androidx.room.util.DBUtil.query(database, query, false, null);
        try {
            // Each column index is looked up by name; getColumnIndexOrThrow fails if the result
            // lacks any of the fifteen columns.
            int appIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "appId");
            int verIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "verId");
            int pkgNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "pkgName");
            int appNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "appName");
            int verCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "verCode");
            int isDetailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "isDetail");
            int ext = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "ext");
            int from = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "from");
            int sortKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "sortKey");
            int downloadType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "downloadType");
            int progress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "percent");
            int downloadStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "downloadStatus");
            int taskReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "taskReason");
            int isDelete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "isDelete");
            int createTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, "createTime");

            List<DownloadTask> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                long appId = c.getLong(appIdIndex);
                long verId = c.getLong(verIdIndex);
                String pkgName = c.isNull(pkgNameIndex) ? null : c.getString(pkgNameIndex);
                String appName = c.isNull(appNameIndex) ? null : c.getString(appNameIndex);
                long verCode = c.getLong(verCodeIndex);
                boolean isDetailVal = c.getInt(isDetailIndex) != 0;
                String extJson = c.isNull(ext) ? null : c.getString(ext);
                // When ext is NULL the converter receives null.
                StatisticsInfo stats = statisticsConverter.toStatisticsInfo(extJson);
                int fromCode = c.getInt(from);
                // 1 marks tasks started from the health app, everything else from the watch
                SourceType src = fromCode == 1 ? SourceType.FROM_HEALTH : SourceType.FROM_WEAR;
                long sortKeyVal = c.getLong(sortKey);
                String dlTypeStr = c.isNull(downloadType) ? null : c.getString(downloadType);
                // Only the strings "2" and "3" map to UPGRADE and AUTO_UPGRADE; any other text or
                // a NULL column falls back to NORMAL, so a stored "1" reads as NORMAL.
                DownloadType dlType = "2".equals(dlTypeStr) ? DownloadType.UPGRADE
                        : "3".equals(dlTypeStr) ? DownloadType.AUTO_UPGRADE : DownloadType.NORMAL;
                // Read as a float, so the double written by the adapters is narrowed on the way
                // back.
                float progressVal = c.getFloat(progress);
                int statusCode = c.getInt(downloadStatus);
                LocalStatus status = statusConverter.toLocalStatus(statusCode);
                int taskReasonCode = c.getInt(taskReason);
                PauseReason reason = reasonConverter.toPauseReason(taskReasonCode);
                boolean deleted = c.getInt(isDelete) != 0;
                long createTimeVal = c.getLong(createTime);

                // Values are passed in the order the DownloadTask constructor expects, which here
                // is the column order.
                result.add(new DownloadTask(appId, verId, pkgName, appName, verCode, isDetailVal, stats, src, sortKeyVal, dlType, progressVal, status, reason, deleted, createTimeVal));
            }
            return result;
        } finally {
            c.close();
            // The query goes back to Room's pool after the cursor is closed, even when the mapping
            // throws.
            query.release();
        }
    }

    /**
     * All tasks are written in one transaction: if any insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the whole batch back; an empty list commits nothing.
     */
    public void insertAll(List<DownloadTask> tasks) {
        database.assertNotSuspendingTransaction();
        // Room throws here when called on the main thread, unless the database allows main-thread
        // queries.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertAdapter.insert(tasks);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteById(long appId) {
        database.assertNotSuspendingTransaction();
        // The statement is borrowed and bound before the transaction starts and returned in the
        // finally block, so it goes back to the shared pool even if the delete fails.
        androidx.sqlite.db.SupportSQLiteStatement stmt = deleteStatement.acquire();
        stmt.bindLong(1, appId);
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // An appId with no matching row deletes zero rows and raises no error.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(stmt);
        }
    }

    public io.reactivex.Observable<List<LocalStatus>> observeStatuses() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT downloadStatus FROM DownloadTask WHERE isDelete = 0", 0);
        // RxRoom queries once on subscribe and again each time the DownloadTask table is
        // invalidated, emitting a fresh list each time.
        return RxRoom.createObservable(database, false, new String[]{"DownloadTask"}, new Callable<List<LocalStatus>>() {
            public List<LocalStatus> call() {
                Cursor c = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    List<LocalStatus> result = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        // The query selects only downloadStatus, so column 0 holds the status
                        // code.
                        int code = c.getInt(0);
                        result.add(statusConverter.toLocalStatus(code));
                    }
                    return result;
                } finally { c.close(); }
            }
            // Returns the query to the pool only when the callable is garbage collected, because
            // every re-emission reuses it.
            public void finalize() { query.release(); }
        });
    }

    public long insertAndReturnId(DownloadTask task) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Gives back the row ID of the row just written, which is the value this method
            // returns.
            long rowId = insertAdapter.insertAndReturnId(task);
            database.setTransactionSuccessful();
            // Returning inside try still runs endTransaction, which commits because the
            // transaction was marked successful first.
            return rowId;
        } finally { database.endTransaction(); }
    }

    public void updateTask(DownloadTask task) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            try {
                // Updates the row that matches the task's appId; if no row matches, nothing is
                // written and no error is raised.
                updateAdapter.handle(task);
            } catch (Throwable e) {
                throw e;
            }
            // Reached only when the update did not throw; an exception skips this step, so
            // endTransaction rolls the update back.
            database.setTransactionSuccessful();
        } finally { database.endTransaction(); }
    }
}
