/*
 * Maps BreakPointBlock objects to and from rows of the BreakPointBlock table through Room's helper
 * classes. The constructor builds one insert adapter and one shared delete statement, both tied to
 * the given database and reused by every later call. Each write runs inside a transaction that is
 * committed only when the statement finishes without throwing. getAll reads through a pooled query
 * and, in a finally block, closes its cursor and returns the query to the pool.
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
import entity.BreakPointBlock;

public final class BlockDaoImpl implements BlockDao {
  public final RoomDatabase database;

  /**
   * INSERT OR REPLACE means a row that clashes with an existing key overwrites that row instead of
   * failing the insert.
   */
  public final EntityInsertionAdapter<BreakPointBlock> insertionAdapter;

  /**
   * Compiled once, then lent out by acquire and taken back by release, so repeated deletes reuse
   * one statement.
   */
  public final SharedSQLiteStatement deletionAdapter;

  public BlockDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<BreakPointBlock>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BreakPointBlock` (`hostId`,`blockIndex`,`startOffset`,`contentLength`,`contentOffset`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          BreakPointBlock value) {
        // Positions 1 to 5 must follow the column list in createQuery, because swapping two binds
        // would silently store values in the wrong columns.
        statement.bindLong(1, value.hostId);
        statement.bindLong(2, value.blockIndex);
        statement.bindLong(3, value.startOffset);
        statement.bindLong(4, value.contentLength);
        statement.bindLong(5, value.contentOffset);
      }
    };
    this.deletionAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM BreakPointBlock WHERE hostId = ?";
      }
    };
  }

  @Override
  public List<BreakPointBlock> getAll() {
    final String _sql = "SELECT * FROM BreakPointBlock";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are found by name, so a table missing any of them makes this throw before any row
      // is read.
      final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "hostId");
      final int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      final int _cursorIndexOfStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "startOffset");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfContentOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOffset");
      // Sized from the row count up front, so an empty table yields an empty list rather than
      // null.
      final List<BreakPointBlock> _result = new ArrayList<BreakPointBlock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHostId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBlockIndex);
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartOffset);
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfContentLength);
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfContentOffset);
        final BreakPointBlock _item;
        _item = new BreakPointBlock(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query here frees both even when decoding a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<BreakPointBlock> blocks) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    // One transaction around the whole list means either every block is kept or none is: if any
    // insert throws, setTransactionSuccessful is never reached and endTransaction rolls back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(blocks);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteById(int hostId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deletionAdapter.acquire();
    int _argIndex = 1;
    // Every block of the host is removed, so the result can exceed one; for example, three stored
    // blocks with hostId 7 give 3, and an unknown host gives 0.
    _stmt.bindLong(_argIndex, hostId);
    database.assertNotMainThread();
    database.beginTransaction();
    try {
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
  public void insert(BreakPointBlock block) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapter.insert(block);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
