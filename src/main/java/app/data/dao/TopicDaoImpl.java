/*
 * Room data access for the Topic table. Rows are written with INSERT OR REPLACE. Two enum fields
 * are stored as numbers: cardExpandType through CardExpandTypeConverter and actionType through
 * ActionTypeConverter. Reads return either the distinct topic ids for an action, filtered on the
 * raw actionType number, or one Topic mapped from a row. Writes and the delete each run in their
 * own transaction off the main thread. The delete reuses one shared statement that is acquired and
 * released around each call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.download.Topic;

import app.model.ActionType;
import app.model.CardExpandType;

import app.converter.ActionTypeConverter;
import app.status.CardExpandTypeConverter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class TopicDaoImpl implements TopicDao {
  public final RoomDatabase database;

  /**
   * Binds the fifteen Topic fields to the INSERT OR REPLACE statement, in column-list order.
   */
  public final EntityInsertionAdapter<Topic> insertionAdapter;

  /**
   * Turns a CardExpandType into the number stored in the cardExpandType column and back. The
   * binder and both row readers share this instance.
   */
  public final CardExpandTypeConverter cardExpandTypeConverter = new CardExpandTypeConverter(3);

  /**
   * Turns an ActionType into the number stored in the actionType column. The two id queries
   * compare that column with literal 1 and 2, so they depend on the numbers this converter
   * produces.
   */
  public final ActionTypeConverter actionTypeConverter = new ActionTypeConverter(4);

  /**
   * Shared DELETE statement that deleteByTopicId acquires and then releases after each call.
   */
  public final SharedSQLiteStatement deleteStatement;

  public TopicDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Topic>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique or primary key is replaced.
        return "INSERT OR REPLACE INTO `Topic` (`topicId`,`id`,`sync`,`cardExpandType`,`page`,`pageId`,`positionInPage`,`cardId`,`positionInCard`,`actionType`,`actionId`,`actionParams`,`title`,`describe`,`imagePic`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Topic value) {
        // Numeric fields are bound directly. Only the four String fields from placeholder 12
        // onward can become SQL NULL.
        stmt.bindLong(1, value.topicId);
        // The Topic field id is stored in the column named id.
        stmt.bindLong(2, value.id);
        stmt.bindLong(3, value.sync);
        final long _tmp;
        // Enum fields are converted to a long before binding. The readers undo this with
        // toCardExpandType and toActionType.
        _tmp = cardExpandTypeConverter.fromCardExpandType(value.cardExpandType);
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.page);
        stmt.bindLong(6, value.pageId);
        stmt.bindLong(7, value.positionInPage);
        stmt.bindLong(8, value.cardId);
        stmt.bindLong(9, value.positionInCard);
        final long _tmp_1;
        _tmp_1 = actionTypeConverter.fromActionType(value.actionType);
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.actionId);
        // Null strings are bound as NULL. The readers turn NULL back into a null field.
        if (value.actionParams == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.actionParams);
        }
        if (value.title == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.title);
        }
        if (value.describe == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.describe);
        }
        if (value.imagePic == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.imagePic);
        }
      }
    };
    // Removes every Topic row with the given topicId, whatever their id values.
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Topic WHERE topicId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns each distinct topicId whose row has actionType 2 and the given actionId. For example,
   * rows (7, 3), (7, 3) and (9, 3) as (topicId, actionId), with actionId 3, give [7, 9]. With no
   * ORDER BY the order is not fixed, and with no match the list is empty.
   */
  @Override
  public List<Long> getTopicIdsForActionType2(long actionId) {
    final String _sql = "SELECT DISTINCT topicId FROM Topic WHERE actionType = 2 AND actionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, actionId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The list is sized from the cursor's row count before the loop adds items.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL topicId would be added as a null element, so callers can receive nulls in the
        // list.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts all topics in one transaction, so either the whole list is committed or nothing is.
   */
  @Override
  public void insertAll(final List<Topic> topics) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapter.insert(topics);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns how many rows were deleted, which is 0 when the topicId is not present.
   */
  @Override
  public int deleteByTopicId(long topicId) {
    database.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts. It is released in finally after
    // endTransaction, even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, topicId);
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // The count is captured before the commit, and the finally block then ends the transaction.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  /**
   * Returns the row with the highest id for topicId, or null if there is none. For example, rows
   * with ids 4, 9 and 6 return the one with id 9.
   */
  @Override
  public Topic getLatestTopic(long topicId) {
    final String _sql = "SELECT * FROM Topic WHERE topicId = ? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are found by name, so SELECT * order does not matter. A missing column throws.
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfCardExpandType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardExpandType");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfPositionInPage = CursorUtil.getColumnIndexOrThrow(_cursor, "positionInPage");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfPositionInCard = CursorUtil.getColumnIndexOrThrow(_cursor, "positionInCard");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "actionId");
      final int _cursorIndexOfActionParams = CursorUtil.getColumnIndexOrThrow(_cursor, "actionParams");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfImagePic = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePic");
      final Topic _result;
      // The LIMIT 1 query returns at most one row, and only the first row is mapped.
      if(_cursor.moveToFirst()) {
        final long _tmpTopicId;
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final long _tmpSync;
        _tmpSync = _cursor.getLong(_cursorIndexOfSync);
        final CardExpandType _tmpCardExpandType;
        final int _tmp;
        // The stored number is mapped back to a CardExpandType by the same converter the binder
        // used.
        _tmp = _cursor.getInt(_cursorIndexOfCardExpandType);
        _tmpCardExpandType = cardExpandTypeConverter.toCardExpandType(_tmp);
        // These five columns are read as int even though they were bound as longs. A stored value
        // outside the int range would be cut down.
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final int _tmpPageId;
        _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
        final int _tmpPositionInPage;
        _tmpPositionInPage = _cursor.getInt(_cursorIndexOfPositionInPage);
        final int _tmpCardId;
        _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
        final int _tmpPositionInCard;
        _tmpPositionInCard = _cursor.getInt(_cursorIndexOfPositionInCard);
        final ActionType _tmpActionType;
        final int _tmp_1;
        // The stored number goes back to an ActionType through the shared converter.
        _tmp_1 = _cursor.getInt(_cursorIndexOfActionType);
        _tmpActionType = actionTypeConverter.toActionType(_tmp_1);
        final long _tmpActionId;
        _tmpActionId = _cursor.getLong(_cursorIndexOfActionId);
        final String _tmpActionParams;
        if (_cursor.isNull(_cursorIndexOfActionParams)) {
          _tmpActionParams = null;
        } else {
          _tmpActionParams = _cursor.getString(_cursorIndexOfActionParams);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescribe;
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _tmpDescribe = null;
        } else {
          _tmpDescribe = _cursor.getString(_cursorIndexOfDescribe);
        }
        final String _tmpImagePic;
        if (_cursor.isNull(_cursorIndexOfImagePic)) {
          _tmpImagePic = null;
        } else {
          _tmpImagePic = _cursor.getString(_cursorIndexOfImagePic);
        }
        // Constructor arguments follow the INSERT column order, starting with topicId and then id.
        _result = new Topic(_tmpTopicId,_tmpItemId,_tmpSync,_tmpCardExpandType,_tmpPage,_tmpPageId,_tmpPositionInPage,_tmpCardId,_tmpPositionInCard,_tmpActionType,_tmpActionId,_tmpActionParams,_tmpTitle,_tmpDescribe,_tmpImagePic);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement returned even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the single row that matches both topicId and id, or returns null. The mapping is the
   * same as in getLatestTopic.
   */
  @Override
  public Topic getTopicByTopicIdAndId(long topicId, long id) {
    final String _sql = "SELECT * FROM Topic WHERE  topicId = ? AND id = ?";
    // Two argument slots. topicId is bound to placeholder 1 and id to placeholder 2, in the order
    // they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfCardExpandType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardExpandType");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfPositionInPage = CursorUtil.getColumnIndexOrThrow(_cursor, "positionInPage");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfPositionInCard = CursorUtil.getColumnIndexOrThrow(_cursor, "positionInCard");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "actionId");
      final int _cursorIndexOfActionParams = CursorUtil.getColumnIndexOrThrow(_cursor, "actionParams");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfImagePic = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePic");
      final Topic _result;
      // Only the first row is mapped, even if more than one row matches both keys.
      if(_cursor.moveToFirst()) {
        final long _tmpTopicId;
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final long _tmpSync;
        _tmpSync = _cursor.getLong(_cursorIndexOfSync);
        final CardExpandType _tmpCardExpandType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCardExpandType);
        _tmpCardExpandType = cardExpandTypeConverter.toCardExpandType(_tmp);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final int _tmpPageId;
        _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
        final int _tmpPositionInPage;
        _tmpPositionInPage = _cursor.getInt(_cursorIndexOfPositionInPage);
        final int _tmpCardId;
        _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
        final int _tmpPositionInCard;
        _tmpPositionInCard = _cursor.getInt(_cursorIndexOfPositionInCard);
        final ActionType _tmpActionType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActionType);
        _tmpActionType = actionTypeConverter.toActionType(_tmp_1);
        final long _tmpActionId;
        _tmpActionId = _cursor.getLong(_cursorIndexOfActionId);
        final String _tmpActionParams;
        if (_cursor.isNull(_cursorIndexOfActionParams)) {
          _tmpActionParams = null;
        } else {
          _tmpActionParams = _cursor.getString(_cursorIndexOfActionParams);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescribe;
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _tmpDescribe = null;
        } else {
          _tmpDescribe = _cursor.getString(_cursorIndexOfDescribe);
        }
        final String _tmpImagePic;
        if (_cursor.isNull(_cursorIndexOfImagePic)) {
          _tmpImagePic = null;
        } else {
          _tmpImagePic = _cursor.getString(_cursorIndexOfImagePic);
        }
        _result = new Topic(_tmpTopicId,_tmpItemId,_tmpSync,_tmpCardExpandType,_tmpPage,_tmpPageId,_tmpPositionInPage,_tmpCardId,_tmpPositionInCard,_tmpActionType,_tmpActionId,_tmpActionParams,_tmpTitle,_tmpDescribe,_tmpImagePic);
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
   * Same as getTopicIdsForActionType2 but filters on actionType 1. It returns an empty list when
   * nothing matches.
   */
  @Override
  public List<Long> getTopicIdsForActionType1(long actionId) {
    final String _sql = "SELECT DISTINCT topicId FROM Topic WHERE actionType = 1 AND actionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, actionId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Presized from the row count. NULL topicIds are added as null elements.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
