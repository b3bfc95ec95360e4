/*
 * Stores and reads BreakPointDirty entries, which hold only an id, in the BreakPointDirty table
 * through Room helpers. The constructor builds a reusable insert adapter and a shared delete
 * statement. insert and deleteById run in transactions that are committed only when the statement
 * returns normally. getAll turns every row into a BreakPointDirty.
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
import entity.BreakPointDirty;

public final class DirtyDaoImpl implements DirtyDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<BreakPointDirty> insertionAdapter;

  public final SharedSQLiteStatement deletionAdapter;

  public DirtyDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<BreakPointDirty>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means an id that clashes with an existing key overwrites that row instead of
        // raising an error.
        return "INSERT OR REPLACE INTO `BreakPointDirty` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          BreakPointDirty value) {
        statement.bindLong(1, value.id);
      }
    };
    this.deletionAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM BreakPointDirty WHERE id = ?";
      }
    };
  }

  @Override
  public List<BreakPointDirty> getAll() {
    final String _sql = "SELECT * FROM BreakPointDirty";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presized from the row count, so an empty table gives an empty list.
      final List<BreakPointDirty> _result = new ArrayList<BreakPointDirty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BreakPointDirty _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item = new BreakPointDirty(_tmpId);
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
      // Returns how many markers were removed, 0 when no row has that id; the delete is committed
      // only after this returns normally.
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
  public void insert(BreakPointDirty dirty) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    // Reached only if the insert did not throw; otherwise endTransaction rolls the insert back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(dirty);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
