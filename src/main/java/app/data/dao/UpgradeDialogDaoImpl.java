/*
 * Writes rows of the UpgradeDialog table: insert adds or replaces a whole row, while updateTime
 * and updateVersionCode change one column on rows whose pkgName matches, through compiled
 * statements shared between calls. Every write rejects the main thread and runs in its own
 * transaction, committed only when the statement finishes without throwing, and each method
 * returns or discards the count of changed rows as its signature states.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.download.UpgradeDialog;

public final class UpgradeDialogDaoImpl implements UpgradeDialogDao {
  public final RoomDatabase database;

  /**
   * Binds pkgName, versionCode and updateTime into placeholders 1 to 3 in that order, turning a
   * null pkgName into SQL NULL.
   */
  public final EntityInsertionAdapter<UpgradeDialog> insertAdapter;

  /**
   * Compiled once and shared between calls; each acquire in a method is paired with a release in
   * its finally block.
   */
  public final SharedSQLiteStatement updateTimeStatement;

  public final SharedSQLiteStatement versionCodeStatement;

  public UpgradeDialogDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<UpgradeDialog>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final UpgradeDialog entity) {
        if (entity.pkgName == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.pkgName);
        }
        statement.bindLong(2, entity.versionCode);
        statement.bindLong(3, entity.updateTime);
      }

      @Override
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO `UpgradeDialog` (`pkgName`,`versionCode`,`updateTime`) VALUES (?,?,?)";
        return _query;
      }
    };
    this.updateTimeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE UpgradeDialog SET updateTime = ? WHERE pkgName =?";
        return _query;
      }
    };
    this.versionCodeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE UpgradeDialog SET versionCode = ? WHERE pkgName =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UpgradeDialog entity) {
    database.assertNotSuspendingTransaction();
    // start transaction
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateTime(final String pkgName, final long newTime) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateTimeStatement.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the new value and 2 the package name, matching their order in the SQL
    // rather than the method's parameter order.
    _stmt.bindLong(_argIndex, newTime);
    _argIndex = 2;
    if (pkgName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkgName);
    }
    // start transaction
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Released after the transaction ends, on success or failure, so the shared statement is
      // free for the next call.
      updateTimeStatement.release(_stmt);
    }
  }

  @Override
  public int updateVersionCode(final String pkgName, final long newVersionCode) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = versionCodeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newVersionCode);
    _argIndex = 2;
    if (pkgName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkgName);
    }
    // start transaction
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      versionCodeStatement.release(_stmt);
    }
  }
}
