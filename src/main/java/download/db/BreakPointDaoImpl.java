/*
 * Converts BreakPoint objects to and from rows of the BreakPoint table using Room's adapter and
 * query helpers. The constructor prepares an insert adapter and a shared delete statement that
 * later writes reuse. Both read methods decode rows the same way: a NULL text column becomes a
 * null String, and the two flag columns turn their integers back into booleans. Writes are wrapped
 * in transactions that commit only on success, and reads close the cursor and release the pooled
 * query in finally blocks.
 */
package download.db;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import entity.BreakPoint;

public final class BreakPointDaoImpl implements BreakPointDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<BreakPoint> insertionAdapter;

  public final SharedSQLiteStatement deletionAdapter;

  public BreakPointDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<BreakPoint>(database) {
      @Override
      public String createQuery() {
        // The seven columns appear in the order bound below, and OR REPLACE makes a key clash
        // overwrite the old row instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `BreakPoint` (`id`,`url`,`etag`,`parentPath`,`fileName`,`onlyParentPath`,`chunked`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          BreakPoint value) {
        statement.bindLong(1, value.id);
        // Each nullable string is stored as SQL NULL when absent, so getAll and getById read it
        // back as null.
        if (value.url == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.url);
        }
        if (value.etag == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.etag);
        }
        if (value.parentPath == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.parentPath);
        }
        if (value.fileName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.fileName);
        }
        final int _tmp;
        // The flag is stored as 1 for true and 0 for false, and the readers treat any non-zero
        // value as true.
        _tmp = value.onlyParentPath ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.chunked ? 1 : 0;
        statement.bindLong(7, _tmp_1);
      }
    };
    this.deletionAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The bound id selects the rows to remove, and deleteById reports how many were removed, 0
        // when no breakpoint has that id.
        return "DELETE FROM BreakPoint WHERE id = ?";
      }
    };
  }

  @Override
  public List<BreakPoint> getAll() {
    final String _sql = "SELECT * FROM BreakPoint";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfOnlyParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyParentPath");
      final int _cursorIndexOfChunked = CursorUtil.getColumnIndexOrThrow(_cursor, "chunked");
      // Presized to the row count; with no stored breakpoints the loop never runs and an empty
      // list is returned.
      final List<BreakPoint> _result = new ArrayList<BreakPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BreakPoint _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUrl;
        // isNull is checked first so a NULL column comes back as a null field, matching how bind
        // stored it.
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpEtag;
        if (_cursor.isNull(_cursorIndexOfEtag)) {
          _tmpEtag = null;
        } else {
          _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
        }
        final String _tmpParentPath;
        if (_cursor.isNull(_cursorIndexOfParentPath)) {
          _tmpParentPath = null;
        } else {
          _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final boolean _tmpOnlyParentPath;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnlyParentPath);
        // Only 0 reads as false: a stored 1, or any other non-zero integer, reads as true.
        _tmpOnlyParentPath = _tmp != 0;
        final boolean _tmpChunked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfChunked);
        _tmpChunked = _tmp_1 != 0;
        _item = new BreakPoint(_tmpId,_tmpUrl,_tmpEtag,_tmpParentPath,_tmpFileName,_tmpOnlyParentPath,_tmpChunked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteById(int id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deletionAdapter.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // Returns the number of removed rows, for example 1 when the id existed and 0 when it did
      // not, and the delete is committed only if this returns normally.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Hand the shared statement back so it can be reused.
      deletionAdapter.release(_stmt);
    }
  }

  @Override
  public void insert(BreakPoint breakPoint) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    // A single insert still gets its own transaction, so if it throws, endTransaction rolls it
    // back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(breakPoint);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public BreakPoint getById(int id) {
    final String _sql = "SELECT * FROM BreakPoint WHERE id = ?";
    // Taken from Room's query pool with one argument slot, which must be bound before the query
    // runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the id to the single placeholder in the SQL.
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parentPath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfOnlyParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyParentPath");
      final int _cursorIndexOfChunked = CursorUtil.getColumnIndexOrThrow(_cursor, "chunked");
      final BreakPoint _result;
      // Only the first matching row is decoded; if no row has this id the result is null, so
      // callers must check for null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpEtag;
        if (_cursor.isNull(_cursorIndexOfEtag)) {
          _tmpEtag = null;
        } else {
          _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
        }
        final String _tmpParentPath;
        if (_cursor.isNull(_cursorIndexOfParentPath)) {
          _tmpParentPath = null;
        } else {
          _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final boolean _tmpOnlyParentPath;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnlyParentPath);
        _tmpOnlyParentPath = _tmp != 0;
        final boolean _tmpChunked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfChunked);
        _tmpChunked = _tmp_1 != 0;
        _result = new BreakPoint(_tmpId,_tmpUrl,_tmpEtag,_tmpParentPath,_tmpFileName,_tmpOnlyParentPath,_tmpChunked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit path, so the early return above still closes the cursor and returns the
      // query to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
