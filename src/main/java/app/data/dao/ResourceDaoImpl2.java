/*
 * Room data access for the Resource table. Inserts and updates each run in their own transaction
 * and assert that they are off the main thread. getById reads at most one row and maps it back
 * into a Resource. Two fields need conversion: the outDate boolean is stored as 0 or 1, and
 * resourceType goes through a ResourceTypeConverter in both directions. The insertion adapter
 * builds its statement per call. markOutDated reuses one SharedSQLiteStatement and must release it
 * after each use.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.download.Resource;
import app.model.ResourceType;

import app.types.ResourceTypeConverter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ResourceDaoImpl2 implements ResourceDao {
  public final RoomDatabase database;

  /**
   * Binds all sixteen Resource fields to the INSERT OR REPLACE statement, in column-list order.
   */
  public final EntityInsertionAdapter<Resource> insertionAdapter;

  /**
   * Turns a ResourceType into the number stored in the resourceType column and back. Both the
   * binder and getById use it, so the two directions must stay matched.
   */
  public final ResourceTypeConverter resourceTypeConverter = new ResourceTypeConverter(5);

  /**
   * Shared UPDATE statement that markOutDated acquires for each call and releases in its finally
   * block.
   */
  public final SharedSQLiteStatement markOutDatedStatement;

  public ResourceDaoImpl2(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Resource>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique or primary key is replaced instead of
        // making the insert fail.
        return "INSERT OR REPLACE INTO `Resource` (`appId`,`verId`,`pkgName`,`verCode`,`verName`,`appName`,`onlineTime`,`iconUrl`,`dlCount`,`dlDesc`,`size`,`sizeDesc`,`shortDesc`,`outDate`,`verExplain`,`resourceType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Resource value) {
        // Primitive fields are bound directly. Only the String fields below need a null check, and
        // they fall back to bindNull.
        stmt.bindLong(1, value.appId);
        stmt.bindLong(2, value.verId);
        if (value.pkgName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pkgName);
        }
        stmt.bindLong(4, value.verCode);
        if (value.verName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.verName);
        }
        if (value.appName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.appName);
        }
        stmt.bindLong(7, value.onlineTime);
        if (value.iconUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.iconUrl);
        }
        stmt.bindLong(9, value.dlCount);
        if (value.dlDesc == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.dlDesc);
        }
        stmt.bindLong(11, value.size);
        if (value.sizeDesc == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.sizeDesc);
        }
        if (value.shortDesc == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.shortDesc);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. getById reads any
        // nonzero value back as true.
        final int _tmp;
        _tmp = value.outDate ? 1 : 0;
        stmt.bindLong(14, _tmp);
        if (value.verExplain == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.verExplain);
        }
        // The converter result is bound as a long in the last placeholder, number 16.
        final long _tmp_1;
        _tmp_1 = resourceTypeConverter.fromResourceType(value.resourceType);
        stmt.bindLong(16, _tmp_1);
      }
    };
    // value is discarded
    new AtomicBoolean(false);
    // Sets outDate to 1 only for rows whose appId matches. If no row matches, it changes nothing.
    this.markOutDatedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Resource SET outDate = 1 WHERE appId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the Resource stored for appId, or null if there is no such row. It runs on the calling
   * thread and starts no transaction.
   */
  @Override
  public Resource getById(long appId) {
    final String _sql = "SELECT * FROM Resource WHERE appId = ?";
    // Takes a pooled query with one argument slot, which the finally block returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name, so the order that SELECT * returns them in does not matter.
      // A missing column throws before any row is read.
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfVerId = CursorUtil.getColumnIndexOrThrow(_cursor, "verId");
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfVerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "verCode");
      final int _cursorIndexOfVerName = CursorUtil.getColumnIndexOrThrow(_cursor, "verName");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineTime");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfDlCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dlCount");
      final int _cursorIndexOfDlDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "dlDesc");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSizeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeDesc");
      final int _cursorIndexOfShortDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDesc");
      final int _cursorIndexOfOutDate = CursorUtil.getColumnIndexOrThrow(_cursor, "outDate");
      final int _cursorIndexOfVerExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "verExplain");
      final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
      final Resource _result;
      // Only the first row is mapped. If the cursor is empty, the method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpAppId;
        _tmpAppId = _cursor.getLong(_cursorIndexOfAppId);
        final long _tmpVerId;
        _tmpVerId = _cursor.getLong(_cursorIndexOfVerId);
        final String _tmpPkgName;
        // Each nullable text column is checked with isNull first, so SQL NULL becomes a Java null
        // instead of going through getString.
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        final long _tmpVerCode;
        _tmpVerCode = _cursor.getLong(_cursorIndexOfVerCode);
        final String _tmpVerName;
        if (_cursor.isNull(_cursorIndexOfVerName)) {
          _tmpVerName = null;
        } else {
          _tmpVerName = _cursor.getString(_cursorIndexOfVerName);
        }
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final long _tmpOnlineTime;
        _tmpOnlineTime = _cursor.getLong(_cursorIndexOfOnlineTime);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final long _tmpDlCount;
        _tmpDlCount = _cursor.getLong(_cursorIndexOfDlCount);
        final String _tmpDlDesc;
        if (_cursor.isNull(_cursorIndexOfDlDesc)) {
          _tmpDlDesc = null;
        } else {
          _tmpDlDesc = _cursor.getString(_cursorIndexOfDlDesc);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final String _tmpSizeDesc;
        if (_cursor.isNull(_cursorIndexOfSizeDesc)) {
          _tmpSizeDesc = null;
        } else {
          _tmpSizeDesc = _cursor.getString(_cursorIndexOfSizeDesc);
        }
        final String _tmpShortDesc;
        if (_cursor.isNull(_cursorIndexOfShortDesc)) {
          _tmpShortDesc = null;
        } else {
          _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
        }
        final boolean _tmpOutDate;
        final int _tmp;
        // A stored 1 gives true and a stored 0 gives false. Any other nonzero value also gives
        // true.
        _tmp = _cursor.getInt(_cursorIndexOfOutDate);
        _tmpOutDate = _tmp != 0;
        final String _tmpVerExplain;
        if (_cursor.isNull(_cursorIndexOfVerExplain)) {
          _tmpVerExplain = null;
        } else {
          _tmpVerExplain = _cursor.getString(_cursorIndexOfVerExplain);
        }
        final ResourceType _tmpResourceType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfResourceType);
        // The stored integer is mapped back to a ResourceType by the same converter the binder
        // used.
        _tmpResourceType = resourceTypeConverter.toResourceType(_tmp_1);
        // The constructor arguments follow the column order of the INSERT statement.
        _result = new Resource(_tmpAppId,_tmpVerId,_tmpPkgName,_tmpVerCode,_tmpVerName,_tmpAppName,_tmpOnlineTime,_tmpIconUrl,_tmpDlCount,_tmpDlDesc,_tmpSize,_tmpSizeDesc,_tmpShortDesc,_tmpOutDate,_tmpVerExplain,_tmpResourceType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts the whole list in one transaction. If any row throws, endTransaction runs without
   * setTransactionSuccessful, so none of the rows are kept.
   */
  @Override
  public void insertAll(final List<Resource> resources) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapter.insert(resources);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Single-row form of insertAll, with the same transaction and thread checks.
   */
  @Override
  public void insert(final Resource resource) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapter.insert(resource);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Flags the rows for appId as outdated inside a transaction.
   */
  @Override
  public void markOutDated(long appId) {
    database.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. It is released in the
    // finally block only after endTransaction, so it is returned whether or not the update throws.
    final SupportSQLiteStatement _stmt = markOutDatedStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, appId);
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markOutDatedStatement.release(_stmt);
    }
  }
}
