/*
 * Persists BreakPointFile records, each a url paired with a file name, in the BreakPointFile table
 * through Room helpers. The constructor sets up only an insert adapter. insert wraps that adapter
 * in a transaction that is committed on success. getAll reads every row back, turning NULL columns
 * into null fields.
 */
package download.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import entity.BreakPointFile;

public final class FileDaoImpl implements FileDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<BreakPointFile> insertionAdapter;

  public FileDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<BreakPointFile>(database) {
      @Override
      public String createQuery() {
        // Both columns may hold NULL, and OR REPLACE overwrites an existing row whose key clashes
        // with the new one instead of failing.
        return "INSERT OR REPLACE INTO `BreakPointFile` (`url`,`fileName`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          BreakPointFile value) {
        // A null url or file name is bound as SQL NULL and comes back as null from getAll.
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final List<BreakPointFile> _result = new ArrayList<BreakPointFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BreakPointFile _item;
        final String _tmpUrl;
        // A NULL column becomes a null field, mirroring how bind above wrote it.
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
      // Runs on every exit path, so the cursor is closed and the pooled query returned even if
      // reading a row fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(BreakPointFile file) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapter.insert(file);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
