/*
 * Room data access for the Privacy table, keyed by language. store writes one LocalizedText row
 * through the insertion adapter inside a transaction. loadIcon and loadImage each return an
 * Observable that reads one blob column for a language. RxRoom re-runs that read whenever the
 * Privacy table is reported as changed. The insertion adapter and both observables work through
 * the same database field. Each query statement is bound once when the Observable is built and is
 * reused on every re-run.
 */
package app.data.dao;

import dao.PrivacyDao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import app.download.LocalizedText;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class PrivacyDaoImpl implements PrivacyDao {
  public final RoomDatabase database;

  /**
   * Builds the INSERT OR REPLACE statement and binds the five columns from a LocalizedText, so a
   * row that clashes on a key replaces the stored one.
   */
  public final EntityInsertionAdapter<LocalizedText> insertionAdapter;

  public PrivacyDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<LocalizedText>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Privacy` (`language`,`priPolicyUrl`,`userAgreeUrl`,`priPolicy`,`userAgree`) VALUES (?,?,?,?,?)";
      }

      // The columns are bound in the order of the column list in createQuery: name goes to
      // priPolicyUrl, summary to userAgreeUrl, payload to priPolicy and checksum to userAgree. A
      // null field is written as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, LocalizedText value) {
        if (value.language == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.language);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.summary == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.summary);
        }
        if (value.payload == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.payload);
        }
        if (value.checksum == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.checksum);
        }
      }
    };
  }

  /**
   * Runs the insert in its own transaction, so the row is committed only if insert returns
   * normally. It asserts that it is not on the main thread and not inside a suspending
   * transaction.
   */
  @Override
  public void store(final LocalizedText localizedText) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapter.insert(localizedText);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Emits the userAgree blob for the given language, and emits it again after each change to the
   * Privacy table.
   */
  @Override
  public io.reactivex.Observable<byte[]> loadIcon(String language) {
    final String _sql = "SELECT userAgree FROM Privacy WHERE language = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    // The table list tells RxRoom which invalidations re-run the callable. The false argument
    // means the query is not run inside a transaction.
    return RxRoom.createObservable(database, false, new String[]{"Privacy"}, new Callable<byte[]>() {
      @Override
      public byte[] call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final byte[] _result;
          // Only the first matching row is read. When no row matches, or the stored value is NULL,
          // the callable returns null.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getBlob(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same pooled statement serves every re-run, so it cannot be released after one query.
      // It goes back to the pool only when the callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Works the same way as loadIcon, but reads the priPolicy blob instead of userAgree.
   */
  @Override
  public io.reactivex.Observable<byte[]> loadImage(String language) {
    final String _sql = "SELECT priPolicy FROM Privacy WHERE language = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, language);
    return RxRoom.createObservable(database, false, new String[]{"Privacy"}, new Callable<byte[]>() {
      @Override
      public byte[] call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final byte[] _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getBlob(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
