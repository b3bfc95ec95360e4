/*
 * Stores and looks up DownloadInfo rows in a Room database through blocking calls. The constructor
 * builds one EntityInsertionAdapter that holds the INSERT OR REPLACE statement and binds a
 * DownloadInfo's six fields into it. insert runs that adapter inside a transaction, while
 * findByVerId runs a pooled query and maps at most one row back into a DownloadInfo.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.download.DownloadInfo;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DownloadInfoDaoImpl implements DownloadInfoDao {
    public final RoomDatabase database;
    /**
     * Created once per DAO; it compiles the SQL from createQuery and reuses the statement for each
     * insert.
     */
    public final EntityInsertionAdapter<DownloadInfo> insertAdapter;

    public DownloadInfoDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<DownloadInfo>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a new row that clashes with an existing one on a unique or
                // primary key replaces it instead of failing.
                return "INSERT OR REPLACE INTO `DownloadInfo` (`verId`,`appId`,`pkgName`,`md5`,`headerMd5`,`downUrl`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                          final DownloadInfo value) {
                // Placeholder numbers follow the column list in createQuery: 1 is verId, filled
                // from versionId, and 6 is downUrl, filled from downloadUrl. Reordering one side
                // without the other stores values in the wrong columns.
                statement.bindLong(1, value.versionId);
                statement.bindLong(2, value.appId);
                // bindString does not accept null, so each nullable text field is bound with
                // bindNull instead.
                if (value.pkgName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.pkgName);
                }
                if (value.md5 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.md5);
                }
                if (value.headerMd5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.headerMd5);
                }
                if (value.downloadUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.downloadUrl);
                }
            }
        };
    }

    @Override
    public long insert(final DownloadInfo downloadInfo) {
        // Both checks fail fast: the first when called inside a suspending transaction, the second
        // when called on the main thread.
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls the insert back.
        database.beginTransaction();
        try {
            // The SQLite row id of the inserted row.
            final long _result = insertAdapter.insertAndReturnId(downloadInfo);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs on the caller's thread and returns null when no row has this verId; with several
     * matches, only the first is mapped.
     */
    @Override
    public DownloadInfo findByVerId(final long versionId) {
        final RoomSQLiteQuery query =
                RoomSQLiteQuery.acquire("SELECT * FROM DownloadInfo WHERE verId = ?", 1);
        query.bindLong(1, versionId);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            final int indexVerId = CursorUtil.getColumnIndexOrThrow(cursor, "verId");
            final int indexAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
            final int indexPkgName = CursorUtil.getColumnIndexOrThrow(cursor, "pkgName");
            final int indexMd5 = CursorUtil.getColumnIndexOrThrow(cursor, "md5");
            final int indexHeaderMd5 = CursorUtil.getColumnIndexOrThrow(cursor, "headerMd5");
            final int indexDownUrl = CursorUtil.getColumnIndexOrThrow(cursor, "downUrl");
            final DownloadInfo result;
            if (cursor.moveToFirst()) {
                final long verId;
                verId = cursor.getLong(indexVerId);
                final long appId;
                appId = cursor.getLong(indexAppId);
                final String pkgName;
                if (cursor.isNull(indexPkgName)) {
                    pkgName = null;
                } else {
                    pkgName = cursor.getString(indexPkgName);
                }
                final String md5;
                if (cursor.isNull(indexMd5)) {
                    md5 = null;
                } else {
                    md5 = cursor.getString(indexMd5);
                }
                final String headerMd5;
                if (cursor.isNull(indexHeaderMd5)) {
                    headerMd5 = null;
                } else {
                    headerMd5 = cursor.getString(indexHeaderMd5);
                }
                final String downUrl;
                if (cursor.isNull(indexDownUrl)) {
                    downUrl = null;
                } else {
                    downUrl = cursor.getString(indexDownUrl);
                }
                result =
                        new DownloadInfo(verId, appId, pkgName, md5, headerMd5, downUrl);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            // Released right after the single run, unlike queries behind LiveData or Observables,
            // which must survive for re-runs.
            query.release();
        }
    }
}
