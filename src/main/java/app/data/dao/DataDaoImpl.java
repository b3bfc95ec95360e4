/*
 * Stores and reads rows of the Data table through Room; each row holds a type, three long values,
 * three nullable strings and an update time. Writes go through an insert-or-replace adapter or two
 * shared UPDATE statements, each in its own transaction and refused on the main thread. Reads come
 * in two forms: synchronous finders that query at once and return the first matching row or null,
 * and Maybe variants whose arguments are bound when called but whose query runs on each
 * subscription. The converter maps DataType to the stored integer and back for every method that
 * binds or reads dataType.
 */
package app.data.dao;

import dao.DataDao;

import android.database.Cursor;

import app.download.DataRecord;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.DataType;
import app.types.DataTypeConverter;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.Maybe;

public final class DataDaoImpl implements DataDao {

  /**
   * Every adapter, shared statement, query and transaction call in this class goes through this
   * one database.
   */
  public final RoomDatabase database;

  /**
   * Turns DataType into the integer kept in the dataType column and back; the insert binder, each
   * WHERE clause on dataType and each row reader rely on the two directions matching, or lookups
   * return a different type or miss rows.
   */
  public final DataTypeConverter converter = new DataTypeConverter(1);

  /**
   * Built once per instance; binds one DataRecord into the eight placeholders of the INSERT OR
   * REPLACE below.
   */
  public final EntityInsertionAdapter<DataRecord> insertAdapter;

  /**
   * Compiled once and reused; sets updateTime to 0 on every row of one dataType and is run by
   * deleteByType.
   */
  public final SharedSQLiteStatement resetByTypeStatement;

  /**
   * Same zeroing UPDATE narrowed to one data1 value as well; run by deleteByTypeAndId.
   */
  public final SharedSQLiteStatement resetByTypeAndData1Statement;

  public DataDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object object) {
        // Placeholder numbers must follow the column list in createQuery: 1 is dataType, 2 to 4
        // take primaryValue, secondValue and thirdValue into data1 to data3, 5 to 7 take label,
        // tag and note into data4 to data6, and 8 is updateTime.
        final DataRecord value = (DataRecord) object;
        statement.bindLong(1, converter.dataTypeToInt(value.dataType));
        statement.bindLong(2, value.primaryValue);
        statement.bindLong(3, value.secondValue);
        statement.bindLong(4, value.thirdValue);
        // Null strings are bound as SQL NULL; the readers below check isNull and give back null,
        // so these fields keep their null on a round trip.
        if (value.label == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.label);
        }
        if (value.tag == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.tag);
        }
        if (value.note == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.note);
        }
        statement.bindLong(8, value.updateTime);
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique or primary key
        // replaces it instead of making the insert fail.
        return "INSERT OR REPLACE INTO `Data` (`dataType`,`data1`,`data2`,`data3`,`data4`,`data5`,`data6`,`updateTime`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.resetByTypeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Data SET updateTime = 0 WHERE dataType = ?";
        return _query;
      }
    };
    this.resetByTypeAndData1Statement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Data SET updateTime = 0 WHERE dataType = ? and data1 = ?";
        return _query;
      }
    };
    // allocated but never stored
    new AtomicBoolean(false);
  }

  /**
   * Writes one record and returns the row id SQLite gives the inserted row.
   */
  @Override
  public long insert(final DataRecord entity) {
    // Room check that rejects a call made from a suspending transaction; together with the
    // main-thread check below it runs before any write begins.
    database.assertNotSuspendingTransaction();
    // start transaction
    database.assertNotMainThread();
    // The insert is committed only if setTransactionSuccessful is reached; an exception from the
    // adapter skips it, and endTransaction in finally then rolls back.
    database.beginTransaction();
    try {
      final long _result = insertAdapter.insertAndReturnId(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Runs the shared UPDATE that sets updateTime to 0 on every row of the given type, leaving the
   * rows in place, and returns how many rows it changed, 0 when none match.
   */
  @Override
  public int deleteByType(final DataType type) {
    database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; it must be given back with release, which
    // the finally block does even if the update throws.
    final SupportSQLiteStatement _stmt = resetByTypeStatement.acquire();
    int _argIndex = 1;
    // Binding only fills the placeholder, so it can happen before the transaction opens.
    _stmt.bindLong(_argIndex, converter.dataTypeToInt(type));
    // start transaction
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the UPDATE touched, which becomes the
      // method's result.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and failure alike: ending the transaction commits or rolls back, then
      // release returns the statement for the next caller.
      database.endTransaction();
      resetByTypeStatement.release(_stmt);
    }
  }

  @Override
  public int deleteByTypeAndId(final DataType type, final long data1) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = resetByTypeAndData1Statement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, converter.dataTypeToInt(type));
    _argIndex = 2;
    // Placeholder 2 is the data1 in the WHERE clause, after dataType at placeholder 1.
    _stmt.bindLong(_argIndex, data1);
    // start transaction
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      resetByTypeAndData1Statement.release(_stmt);
    }
  }

  @Override
  public DataRecord findByTypeAndData1(final DataType type, final long data1) {
    final String _sql = "SELECT * FROM Data WHERE dataType = ? and data1 = ?";
    // The 2 is the number of bind arguments and must equal the placeholders in the SQL; the query
    // object comes from a pool, which is why it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, converter.dataTypeToInt(type));
    _argIndex = 2;
    _statement.bindLong(_argIndex, data1);
    database.assertNotSuspendingTransaction();
    // false skips copying the cursor and null passes no cancellation signal, so the query runs to
    // completion here.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are resolved by column name before any row is read; getColumnIndexOrThrow throws
      // when the result lacks a column, so a schema change not mirrored here fails at once.
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
      final int _cursorIndexOfData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
      final int _cursorIndexOfData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
      final int _cursorIndexOfData4 = CursorUtil.getColumnIndexOrThrow(_cursor, "data4");
      final int _cursorIndexOfData5 = CursorUtil.getColumnIndexOrThrow(_cursor, "data5");
      final int _cursorIndexOfData6 = CursorUtil.getColumnIndexOrThrow(_cursor, "data6");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final DataRecord _result;
      // moveToFirst is false for an empty result, which leads to the null branch.
      if (_cursor.moveToFirst()) {
        final DataType _tmpDataType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDataType);
        // Inverse of the mapping used when binding, so the stored integer comes back as the
        // DataType that was written.
        _tmpDataType = converter.intToDataType(_tmp);
        final long _tmpData1;
        _tmpData1 = _cursor.getLong(_cursorIndexOfData1);
        final long _tmpData2;
        _tmpData2 = _cursor.getLong(_cursorIndexOfData2);
        final long _tmpData3;
        _tmpData3 = _cursor.getLong(_cursorIndexOfData3);
        final String _tmpData4;
        // Text columns are tested for NULL first so a stored NULL becomes null rather than
        // depending on getString.
        if (_cursor.isNull(_cursorIndexOfData4)) {
          _tmpData4 = null;
        } else {
          _tmpData4 = _cursor.getString(_cursorIndexOfData4);
        }
        final String _tmpData5;
        if (_cursor.isNull(_cursorIndexOfData5)) {
          _tmpData5 = null;
        } else {
          _tmpData5 = _cursor.getString(_cursorIndexOfData5);
        }
        final String _tmpData6;
        if (_cursor.isNull(_cursorIndexOfData6)) {
          _tmpData6 = null;
        } else {
          _tmpData6 = _cursor.getString(_cursorIndexOfData6);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        // Arguments follow column order: type, data1 to data3, data4 to data6, then updateTime.
        _result = new DataRecord(_tmpDataType,_tmpData1,_tmpData2,_tmpData3,_tmpData4,_tmpData5,_tmpData6,_tmpUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on the found and the not-found
      // path alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataRecord findByType(final DataType type) {
    final String _sql = "SELECT * FROM Data WHERE dataType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, converter.dataTypeToInt(type));
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
      final int _cursorIndexOfData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
      final int _cursorIndexOfData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
      final int _cursorIndexOfData4 = CursorUtil.getColumnIndexOrThrow(_cursor, "data4");
      final int _cursorIndexOfData5 = CursorUtil.getColumnIndexOrThrow(_cursor, "data5");
      final int _cursorIndexOfData6 = CursorUtil.getColumnIndexOrThrow(_cursor, "data6");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final DataRecord _result;
      if (_cursor.moveToFirst()) {
        final DataType _tmpDataType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDataType);
        _tmpDataType = converter.intToDataType(_tmp);
        final long _tmpData1;
        _tmpData1 = _cursor.getLong(_cursorIndexOfData1);
        final long _tmpData2;
        _tmpData2 = _cursor.getLong(_cursorIndexOfData2);
        final long _tmpData3;
        _tmpData3 = _cursor.getLong(_cursorIndexOfData3);
        final String _tmpData4;
        if (_cursor.isNull(_cursorIndexOfData4)) {
          _tmpData4 = null;
        } else {
          _tmpData4 = _cursor.getString(_cursorIndexOfData4);
        }
        final String _tmpData5;
        if (_cursor.isNull(_cursorIndexOfData5)) {
          _tmpData5 = null;
        } else {
          _tmpData5 = _cursor.getString(_cursorIndexOfData5);
        }
        final String _tmpData6;
        if (_cursor.isNull(_cursorIndexOfData6)) {
          _tmpData6 = null;
        } else {
          _tmpData6 = _cursor.getString(_cursorIndexOfData6);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result = new DataRecord(_tmpDataType,_tmpData1,_tmpData2,_tmpData3,_tmpData4,_tmpData5,_tmpData6,_tmpUpdateTime);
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
  public Maybe<DataRecord> observeByName(final DataType type, final String name) {
    final String _sql = "SELECT * FROM Data WHERE dataType = ? and data4 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, converter.dataTypeToInt(type));
    _argIndex = 2;
    _statement.bindString(_argIndex, name);
    // The callable holds on to the bound query, so the query must outlive every subscription; that
    // is why it is released only in finalize and not after each run.
    final Callable<DataRecord> _callable = new Callable<DataRecord>() {
      @Override
      public DataRecord call() throws Exception {
        // Runs on whatever thread subscribes to the Maybe, since no scheduler is set here.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
          final int _cursorIndexOfData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
          final int _cursorIndexOfData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
          final int _cursorIndexOfData4 = CursorUtil.getColumnIndexOrThrow(_cursor, "data4");
          final int _cursorIndexOfData5 = CursorUtil.getColumnIndexOrThrow(_cursor, "data5");
          final int _cursorIndexOfData6 = CursorUtil.getColumnIndexOrThrow(_cursor, "data6");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final DataRecord _result;
          if (_cursor.moveToFirst()) {
            final DataType _tmpDataType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDataType);
            _tmpDataType = converter.intToDataType(_tmp);
            final long _tmpData1;
            _tmpData1 = _cursor.getLong(_cursorIndexOfData1);
            final long _tmpData2;
            _tmpData2 = _cursor.getLong(_cursorIndexOfData2);
            final long _tmpData3;
            _tmpData3 = _cursor.getLong(_cursorIndexOfData3);
            final String _tmpData4;
            if (_cursor.isNull(_cursorIndexOfData4)) {
              _tmpData4 = null;
            } else {
              _tmpData4 = _cursor.getString(_cursorIndexOfData4);
            }
            final String _tmpData5;
            if (_cursor.isNull(_cursorIndexOfData5)) {
              _tmpData5 = null;
            } else {
              _tmpData5 = _cursor.getString(_cursorIndexOfData5);
            }
            final String _tmpData6;
            if (_cursor.isNull(_cursorIndexOfData6)) {
              _tmpData6 = null;
            } else {
              _tmpData6 = _cursor.getString(_cursorIndexOfData6);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result = new DataRecord(_tmpDataType,_tmpData1,_tmpData2,_tmpData3,_tmpData4,_tmpData5,_tmpData6,_tmpUpdateTime);
          } else {
            // A null result makes Maybe.fromCallable complete without a value, so subscribers get
            // onComplete alone when no row matches.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the bound query stays available for later
          // subscriptions.
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is garbage collected, since no single
      // subscription owns it.
      @Override
      public void finalize() {
        _statement.release();
      }
    };
    return Maybe.fromCallable(_callable);
  }

  @Override
  public Maybe<DataRecord> observeByType(final DataType type) {
    final String _sql = "SELECT * FROM Data WHERE dataType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, converter.dataTypeToInt(type));
    final Callable<DataRecord> _callable = new Callable<DataRecord>() {
      @Override
      public DataRecord call() throws Exception {
        // The query is bound with the type given when observeByType was called, not at
        // subscription time.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
          final int _cursorIndexOfData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
          final int _cursorIndexOfData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
          final int _cursorIndexOfData4 = CursorUtil.getColumnIndexOrThrow(_cursor, "data4");
          final int _cursorIndexOfData5 = CursorUtil.getColumnIndexOrThrow(_cursor, "data5");
          final int _cursorIndexOfData6 = CursorUtil.getColumnIndexOrThrow(_cursor, "data6");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final DataRecord _result;
          if (_cursor.moveToFirst()) {
            final DataType _tmpDataType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDataType);
            _tmpDataType = converter.intToDataType(_tmp);
            final long _tmpData1;
            _tmpData1 = _cursor.getLong(_cursorIndexOfData1);
            final long _tmpData2;
            _tmpData2 = _cursor.getLong(_cursorIndexOfData2);
            final long _tmpData3;
            _tmpData3 = _cursor.getLong(_cursorIndexOfData3);
            final String _tmpData4;
            if (_cursor.isNull(_cursorIndexOfData4)) {
              _tmpData4 = null;
            } else {
              _tmpData4 = _cursor.getString(_cursorIndexOfData4);
            }
            final String _tmpData5;
            if (_cursor.isNull(_cursorIndexOfData5)) {
              _tmpData5 = null;
            } else {
              _tmpData5 = _cursor.getString(_cursorIndexOfData5);
            }
            final String _tmpData6;
            if (_cursor.isNull(_cursorIndexOfData6)) {
              _tmpData6 = null;
            } else {
              _tmpData6 = _cursor.getString(_cursorIndexOfData6);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result = new DataRecord(_tmpDataType,_tmpData1,_tmpData2,_tmpData3,_tmpData4,_tmpData5,_tmpData6,_tmpUpdateTime);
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
    };
    return Maybe.fromCallable(_callable);
  }

  @Override
  public Maybe<DataRecord> observeByTypeAndData1(final DataType type, final long data1) {
    final String _sql = "SELECT * FROM Data WHERE dataType = ? and data1 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, converter.dataTypeToInt(type));
    _argIndex = 2;
    // data1 is fixed into the query now, so every subscription looks up the same value.
    _statement.bindLong(_argIndex, data1);
    final Callable<DataRecord> _callable = new Callable<DataRecord>() {
      @Override
      public DataRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
          final int _cursorIndexOfData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
          final int _cursorIndexOfData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
          final int _cursorIndexOfData4 = CursorUtil.getColumnIndexOrThrow(_cursor, "data4");
          final int _cursorIndexOfData5 = CursorUtil.getColumnIndexOrThrow(_cursor, "data5");
          final int _cursorIndexOfData6 = CursorUtil.getColumnIndexOrThrow(_cursor, "data6");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final DataRecord _result;
          if (_cursor.moveToFirst()) {
            final DataType _tmpDataType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDataType);
            _tmpDataType = converter.intToDataType(_tmp);
            final long _tmpData1;
            _tmpData1 = _cursor.getLong(_cursorIndexOfData1);
            final long _tmpData2;
            _tmpData2 = _cursor.getLong(_cursorIndexOfData2);
            final long _tmpData3;
            _tmpData3 = _cursor.getLong(_cursorIndexOfData3);
            final String _tmpData4;
            if (_cursor.isNull(_cursorIndexOfData4)) {
              _tmpData4 = null;
            } else {
              _tmpData4 = _cursor.getString(_cursorIndexOfData4);
            }
            final String _tmpData5;
            if (_cursor.isNull(_cursorIndexOfData5)) {
              _tmpData5 = null;
            } else {
              _tmpData5 = _cursor.getString(_cursorIndexOfData5);
            }
            final String _tmpData6;
            if (_cursor.isNull(_cursorIndexOfData6)) {
              _tmpData6 = null;
            } else {
              _tmpData6 = _cursor.getString(_cursorIndexOfData6);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result = new DataRecord(_tmpDataType,_tmpData1,_tmpData2,_tmpData3,_tmpData4,_tmpData5,_tmpData6,_tmpUpdateTime);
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
    };
    return Maybe.fromCallable(_callable);
  }
}
