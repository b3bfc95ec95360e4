/*
 * Reads and writes the LocalResource table through Room, implementing LocalResourceDao. Writes go
 * through an insertion adapter with INSERT OR REPLACE or through two shared DELETE statements.
 * Each write is wrapped in a begin, mark-successful, end transaction, so a failure rolls it back.
 * Synchronous reads acquire a pooled query, map cursor rows to LocalResource and release
 * everything in finally, while observeByResourceType defers its query to an RxJava Single. The
 * resourceType column holds the integer that fromResourceType returns, and every read decodes it
 * with toResourceType.
 */
package app.data.dao;

import android.database.Cursor;

import app.download.LocalResource;
import app.model.ResourceType;
import app.types.ResourceTypeConverter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Write methods assert they run off the main thread. The synchronous reads only check for a
 * suspending transaction, and observeByResourceType checks neither.
 */
public final class LocalResourceDaoImpl extends LocalResourceDao {
    public final RoomDatabase database;

    /**
     * Reuses one compiled INSERT for each bound LocalResource, so insertAll does not recompile the
     * statement for every item.
     */
    public final EntityInsertionAdapter<LocalResource> insertionAdapter;

    /**
     * Shared by the adapter, deleteByResourceType and every read path, so the integer written for
     * a type is the one the reads decode and the deletes match.
     */
    public final ResourceTypeConverter resourceTypeConverter = new ResourceTypeConverter(5);

    /**
     * Each shared DELETE is acquired, bound, executed and released per call; releasing it lets the
     * next call reuse the compiled statement.
     */
    public final SharedSQLiteStatement deleteByTypeStatement;

    public final SharedSQLiteStatement deleteByPkgStatement;

    public LocalResourceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LocalResource>(database) {
            @Override
            public String createQuery() {
                // Placeholder order matches bind indexes 1 to 7, and a row that conflicts with an
                // existing one on a unique key is replaced.
                return "INSERT OR REPLACE INTO `LocalResource` (`pkgName`,`versionCode`,`versionName`,`isSystem`,`resourceType`,`installTime`,`updateTime`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalResource value) {
                // A null pkgName or versionName is written as SQL NULL, because bindString is only
                // used for non-null values.
                if (value.pkgName == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.pkgName);
                }
                stmt.bindLong(2, value.versionCode);
                if (value.versionName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.versionName);
                }
                final int _tmp;
                // SQLite has no boolean type, so isSystem is stored as 1 or 0, and the reads treat
                // any nonzero value as true.
                _tmp = value.isSystem ? 1 : 0;
                stmt.bindLong(4, _tmp);
                ResourceTypeConverter _resourceTypeConverter = resourceTypeConverter;
                final int _tmp_1;
                // The type is encoded here at bind time, with the same converter instance the
                // reads use to decode it.
                _tmp_1 = _resourceTypeConverter.fromResourceType(value.resourceType);
                stmt.bindLong(5, _tmp_1);
                // installTime and updateTime are bound as raw longs with no conversion.
                stmt.bindLong(6, value.installTime);
                stmt.bindLong(7, value.updateTime);
            }
        };
        this.deleteByTypeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM LocalResource WHERE resourceType = ?";
                return _query;
            }
        };
        this.deleteByPkgStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM LocalResource WHERE pkgName = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(LocalResource r) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        // Even a single-row insert runs in its own transaction. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so no partial row is
        // left.
        database.beginTransaction();
        try {
            insertionAdapter.insert(r);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<LocalResource> list) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        // One transaction covers the whole list. With five items and a failure on the fourth, none
        // of the five remain, and an empty list commits nothing.
        database.beginTransaction();
        try {
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteByPkg(String pkgName) {
        // The assertion runs before the statement is acquired, so a failing check leaves no
        // statement to release.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByPkgStatement.acquire();
        // Bound with bindString and no null branch, unlike getByPkg, so callers pass a non-null
        // name.
        _stmt.bindString(1, pkgName);
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Returns the number of rows removed, for example 0 when no row has that pkgName.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // Released after the transaction ends, even when the delete throws, so the statement
            // is available to the next call.
            deleteByPkgStatement.release(_stmt);
        }
    }

    @Override
    public int deleteByResourceType(ResourceType resourceType) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByTypeStatement.acquire();
        final int _tmp;
        // The type is encoded with the same converter that insert used, so only rows stored under
        // that integer match.
        _tmp = resourceTypeConverter.fromResourceType(resourceType);
        _stmt.bindLong(1, _tmp);
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteByTypeStatement.release(_stmt);
        }
    }

    @Override
    public List<LocalResource> getAll() {
        // Rows come back sorted by pkgName as LocalResourceDao documents, and in SQLite's
        // ascending order a NULL pkgName sorts first.
        final String _sql = "SELECT * FROM LocalResource ORDER BY pkgName";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Index lookups happen once per query and throw if a column is missing, before any row
            // is read.
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
            final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
            final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
            final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "installTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            // An empty table yields an empty list rather than null.
            final List<LocalResource> _result = new ArrayList<LocalResource>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpPkgName;
                if (_cursor.isNull(_cursorIndexOfPkgName)) {
                    _tmpPkgName = null;
                } else {
                    _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                }
                final long _tmpVersionCode;
                _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
                final String _tmpVersionName;
                if (_cursor.isNull(_cursorIndexOfVersionName)) {
                    _tmpVersionName = null;
                } else {
                    _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
                }
                final boolean _tmpIsSystem;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
                _tmpIsSystem = _tmp != 0;
                final ResourceType _tmpResourceType;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfResourceType);
                _tmpResourceType = resourceTypeConverter.toResourceType(_tmp_1);
                final long _tmpInstallTime;
                _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final LocalResource _item;
                // The arguments follow LocalResource's parameter order. versionCode and the two
                // time fields are all long, so a swap among them would compile unnoticed.
                _item = new LocalResource(_tmpPkgName,_tmpVersionCode,_tmpVersionName,_tmpIsSystem,_tmpResourceType,_tmpInstallTime,_tmpUpdateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByPkg(String pkgName) {
        // COUNT(*) yields one row, so the fallback 0 applies only to an empty cursor; otherwise
        // the count is returned as it is.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM LocalResource WHERE pkgName = ?", 1);
        _statement.bindString(1, pkgName);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LocalResource getByPkg(String pkgName) {
        final String _sql = "SELECT * FROM LocalResource WHERE pkgName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null pkgName is bound as SQL NULL, and pkgName = NULL is never true in SQL. The query
        // therefore finds no row, and the method returns null even if a stored row has a NULL
        // pkgName.
        if (pkgName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkgName);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
            final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
            final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
            final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "installTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final LocalResource _result;
            // Only the first matching row is mapped, and no match gives null.
            if (_cursor.moveToFirst()) {
                final String _tmpPkgName;
                if (_cursor.isNull(_cursorIndexOfPkgName)) {
                    _tmpPkgName = null;
                } else {
                    _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                }
                final long _tmpVersionCode;
                _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
                final String _tmpVersionName;
                if (_cursor.isNull(_cursorIndexOfVersionName)) {
                    _tmpVersionName = null;
                } else {
                    _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
                }
                final boolean _tmpIsSystem;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSystem);
                _tmpIsSystem = _tmp != 0;
                final ResourceType _tmpResourceType;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfResourceType);
                _tmpResourceType = resourceTypeConverter.toResourceType(_tmp_1);
                final long _tmpInstallTime;
                _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result = new LocalResource(_tmpPkgName,_tmpVersionCode,_tmpVersionName,_tmpIsSystem,_tmpResourceType,_tmpInstallTime,_tmpUpdateTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Single<List<LocalResource>> observeByResourceType(final ResourceType resourceType) {
        // The statement is acquired and bound when this method is called, while the query itself
        // runs each time the returned Single is subscribed.
        final String _sql = "SELECT * FROM LocalResource WHERE resourceType = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final int _tmp;
        _tmp = resourceTypeConverter.fromResourceType(resourceType);
        _statement.bindLong(_argIndex, _tmp);
        final Callable<List<LocalResource>> _callable = new Callable<List<LocalResource>>() {
            @Override
            public List<LocalResource> call() throws Exception {
                // The callable skips the suspending-transaction assertion that the synchronous
                // methods make. It closes only the cursor and keeps the bound statement for later
                // subscriptions.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
                    final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "versionName");
                    final int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
                    final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
                    final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "installTime");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    // Each subscription builds a fresh list from a new cursor, so later table
                    // changes are seen only by a new subscription.
                    final List<LocalResource> _result = new ArrayList<LocalResource>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final String _tmpPkgName;
                        if (_cursor.isNull(_cursorIndexOfPkgName)) {
                            _tmpPkgName = null;
                        } else {
                            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                        }
                        final long _tmpVersionCode;
                        _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
                        final String _tmpVersionName;
                        if (_cursor.isNull(_cursorIndexOfVersionName)) {
                            _tmpVersionName = null;
                        } else {
                            _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
                        }
                        final boolean _tmpIsSystem;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                        _tmpIsSystem = _tmp_1 != 0;
                        final ResourceType _tmpResourceType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfResourceType);
                        _tmpResourceType = resourceTypeConverter.toResourceType(_tmp_2);
                        final long _tmpInstallTime;
                        _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        final LocalResource _item;
                        _item = new LocalResource(_tmpPkgName,_tmpVersionCode,_tmpVersionName,_tmpIsSystem,_tmpResourceType,_tmpInstallTime,_tmpUpdateTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement is returned only when the callable is garbage collected,
            // because any later subscription may still need it.
            @Override
            public void finalize() {
                _statement.release();
            }
        };
        // reading this static field makes sure RxRoom is initialised before the Single is built
        final Object rxRoomNothing = RxRoom.NOTHING;
        // RxRoom runs the callable on subscription and emits its list as the single value, so an
        // empty result still emits an empty list.
        return RxRoom.createSingle(_callable);
    }
}
