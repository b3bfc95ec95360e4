package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.download.DownloadInfo;
import l0.b_2;
import l0.c_2;
import m0.f_2;

/**
 * Stores and reads DownloadInfo rows. The verId column maps to the versionId field, and downUrl
 * maps to downloadUrl.
 */
public final class DownloadInfoDaoImpl implements DownloadInfoDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<DownloadInfo> insertAdapter;

    public DownloadInfoDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<DownloadInfo>(database) {
            @Override
            public String c() {
                // INSERT OR REPLACE removes any row that conflicts on a primary or unique key and
                // inserts this one. Saving the same key again overwrites the row instead of
                // failing.
                return "INSERT OR REPLACE INTO `DownloadInfo` (`verId`,`appId`,`pkgName`,`md5`,`headerMd5`,`downUrl`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void e(final f_2 statement,
                          final DownloadInfo value) {
                // Positions 1 to 6 must match the column list in the SQL above: verId, appId,
                // pkgName, md5, headerMd5, downUrl.
                statement.w(1, value.versionId);
                statement.w(2, value.appId);
                // Each nullable string takes its own branch when null, so u is never called with
                // null.
                if (value.pkgName == null) {
                    statement.G(3);
                } else {
                    statement.u(3, value.pkgName);
                }
                if (value.md5 == null) {
                    statement.G(4);
                } else {
                    statement.u(4, value.md5);
                }
                if (value.headerMd5 == null) {
                    statement.G(5);
                } else {
                    statement.u(5, value.headerMd5);
                }
                if (value.downloadUrl == null) {
                    statement.G(6);
                } else {
                    statement.u(6, value.downloadUrl);
                }
            }
        };
    }

    @Override
    public long insert(final DownloadInfo downloadInfo) {
        database.g();
        database.f();
        database.l();
        try {
            // database.q() is reached only if the insert returns normally. database.m() in finally
            // runs either way.
            final long _result = insertAdapter.h(downloadInfo);
            database.q();
            return _result;
        } finally {
            database.m();
        }
    }

    @Override
    public DownloadInfo findByVerId(final long versionId) {
        final RoomSQLiteQuery query =
                RoomSQLiteQuery.acquire("SELECT * FROM DownloadInfo WHERE verId = ?", 1);
        query.bindLong(1, versionId);
        database.g();
        final Cursor cursor = c_2.a(database, query, false, null);
        try {
            final int indexVerId = b_2.a(cursor, "verId");
            final int indexAppId = b_2.a(cursor, "appId");
            final int indexPkgName = b_2.a(cursor, "pkgName");
            final int indexMd5 = b_2.a(cursor, "md5");
            final int indexHeaderMd5 = b_2.a(cursor, "headerMd5");
            final int indexDownUrl = b_2.a(cursor, "downUrl");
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
            // The cursor is closed before query.m(), and both run even if a read throws.
            cursor.close();
            query.m();
        }
    }
}
