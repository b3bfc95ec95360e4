/*
 * Writes app detail records into the Detail table through one insert-or-replace adapter, run in a
 * transaction that is refused on the main thread. Before binding, the screenshots collection is
 * turned into one string by the JSON helper so it fits a single text column.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.converter.JsonUtils;
import app.download.AppDetail;

public final class DetailDaoImpl implements DetailDao {

  public final RoomDatabase database;

  /**
   * Turns the screenshots collection into the text stored in the screenshots column.
   */
  public final JsonUtils listConverter = new JsonUtils();

  public final EntityInsertionAdapter<AppDetail> insertAdapter;

  public DetailDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object object) {
        // Field and column names differ: downloadCount goes to dlCount, downloadDesc to dlDesc and
        // description to desc; placeholder numbers must follow the column list in createQuery.
        final AppDetail value = (AppDetail) object;
        statement.bindLong(1, value.appId);
        if (value.sizeDesc == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.sizeDesc);
        }
        if (value.developer == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.developer);
        }
        statement.bindLong(4, value.downloadCount);
        if (value.downloadDesc == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.downloadDesc);
        }
        if (value.description == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.description);
        }
        final String _tmp;
        _tmp = listConverter.fromIds(value.screenshots);
        statement.bindString(7, _tmp);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Detail` (`appId`,`sizeDesc`,`developer`,`dlCount`,`dlDesc`,`desc`,`screenshots`) VALUES (?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public void insert(final AppDetail detail) {
    database.assertNotSuspendingTransaction();
    // start transaction
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertAdapter.insert(detail);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
