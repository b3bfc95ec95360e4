package download.db;

import android.database.Cursor;

import androidx.room.b0_2;
import androidx.room.l_2;
import androidx.room.s_2;
import androidx.room.u_2;

import java.util.ArrayList;
import java.util.List;

import l0.CursorUtil;
import l0.DBUtil;
import m0.SupportSQLiteStatement;
import entity.BreakPointDirty;

public final class DirtyDaoImpl implements DirtyDao {
  public final s_2 database;

  public final l_2<BreakPointDirty> insertionAdapter;

  public final b0_2 deletionAdapter;

  public DirtyDaoImpl(s_2 database) {
    this.database = database;
    this.insertionAdapter = new l_2<BreakPointDirty>(database) {
      @Override
      public String c() {
        // OR REPLACE means inserting an id that conflicts with a stored row overwrites it instead
        // of raising an error.
        return "INSERT OR REPLACE INTO `BreakPointDirty` (`id`) VALUES (?)";
      }

      @Override
      public void e(SupportSQLiteStatement statement,
          BreakPointDirty value) {
        statement.bindLong(1, value.id);
      }
    };
    this.deletionAdapter = new b0_2(database) {
      @Override
      public String c() {
        // Removes the row for this id; the return value counts deleted rows.
        return "DELETE FROM BreakPointDirty WHERE id = ?";
      }
    };
  }

  @Override
  public List<BreakPointDirty> getAll() {
    final String _sql = "SELECT * FROM BreakPointDirty";
    final u_2 _statement = u_2.f(_sql, 0);
    database.g();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.a(_cursor, "id");
      // Sized from the row count. An empty table returns an empty list.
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
      // Runs on every path, so the cursor is closed even when a read throws.
      _cursor.close();
      _statement.m();
    }
  }

  @Override
  public int deleteById(int id) {
    database.g();
    final SupportSQLiteStatement _stmt = deletionAdapter.a();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.f();
    database.l();
    try {
      // Zero here means no dirty row had this id.
      final int _result = _stmt.executeUpdateDelete();
      database.q();
      return _result;
    } finally {
      database.m();
      // Hand the shared statement back so it can be reused.
      if (_stmt == deletionAdapter.c_5) {
        deletionAdapter.a.set(false);
      }
    }
  }

  @Override
  public void insert(BreakPointDirty dirty) {
    database.g();
    database.f();
    database.l();
    try {
      // q() is skipped if the insert throws, and m() still runs in finally.
      insertionAdapter.g(dirty);
      database.q();
    } finally {
      database.m();
    }
  }
}
