package download.db;

import android.database.Cursor;

import androidx.room.l_2;
import androidx.room.s_2;
import androidx.room.u_2;

import java.util.ArrayList;
import java.util.List;

import l0.CursorUtil;
import l0.DBUtil;
import m0.SupportSQLiteStatement;
import entity.BreakPointFile;

public final class FileDaoImpl implements FileDao {
  public final s_2 database;

  public final l_2<BreakPointFile> insertionAdapter;

  public FileDaoImpl(s_2 database) {
    this.database = database;
    this.insertionAdapter = new l_2<BreakPointFile>(database) {
      @Override
      public String c() {
        // The column order fixes bind indexes 1 and 2 below. A row that conflicts on a unique key
        // replaces the stored one.
        return "INSERT OR REPLACE INTO `BreakPointFile` (`url`,`fileName`) VALUES (?,?)";
      }

      @Override
      public void e(SupportSQLiteStatement statement,
          BreakPointFile value) {
        // A null url or fileName is bound as SQL NULL instead of being passed to bindString.
        if (value.url == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.url);
        }
        if (value.fileName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.fileName);
        }
      }
    };
  }

  @Override
  public List<BreakPointFile> getAll() {
    final String _sql = "SELECT * FROM BreakPointFile";
    final u_2 _statement = u_2.f(_sql, 0);
    database.g();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Both indexes are resolved by name once, before any row is read.
      final int _cursorIndexOfUrl = CursorUtil.a(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.a(_cursor, "fileName");
      // An empty table yields an empty list, never null.
      final List<BreakPointFile> _result = new ArrayList<BreakPointFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BreakPointFile _item;
        final String _tmpUrl;
        // A stored NULL comes back as a null field on BreakPointFile.
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item = new BreakPointFile(_tmpUrl,_tmpFileName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.m();
    }
  }

  @Override
  public void insert(BreakPointFile file) {
    database.g();
    database.f();
    database.l();
    try {
      // q() runs only if the insert did not throw. m() runs on every path.
      insertionAdapter.g(file);
      database.q();
    } finally {
      database.m();
    }
  }
}
