/*
 * Stores and reads rows of the Home table through Room. An insertion adapter writes HomeItem
 * objects with INSERT OR REPLACE, and a shared statement deletes every row. The read methods
 * acquire a pooled RoomSQLiteQuery, open a cursor with DBUtil, and either map rows back into
 * HomeItem or reduce a COUNT(*) to a boolean. Write methods wrap their statement in a transaction
 * that is begun, marked successful and ended in that order, so a batch either lands whole or is
 * rolled back. Enum columns are written as each enum's value integer and read back through the two
 * converter fields.
 */
package app.data.dao;

import dao.HomeDao;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;

import app.download.HomeItem;
import app.model.ActionType;
import app.model.CardExpandType;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.converter.ActionTypeConverter;
import app.status.CardExpandTypeConverter;

import java.util.List;
import java.util.Objects;

/**
 * Every method asserts it is not inside a suspending transaction before touching the database. The
 * write methods also assert they are off the main thread, which Room enforces unless main-thread
 * queries were allowed when the database was built.
 */
public final class HomeDaoImpl implements HomeDao {
    public final RoomDatabase database;

    /**
     * Compiles its INSERT once and rebinds it for each HomeItem, so inserting a list reuses one
     * statement.
     */
    public final EntityInsertionAdapter<HomeItem> insertionAdapter;

    /**
     * Read paths call toCardExpandType on this instance, while the write path in bind only
     * null-checks it and binds the enum's value field directly.
     */
    public final CardExpandTypeConverter cardExpandTypeConverter = new CardExpandTypeConverter(3);

    public final ActionTypeConverter actionTypeConverter = new ActionTypeConverter(4);

    /**
     * Used by count; it is released after each acquire so the compiled statement can be handed out
     * again on the next call.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public HomeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HomeItem>(database) {
            @Override
            public String createQuery() {
                // The fourteen placeholders follow the column list, and bind must fill indexes 1
                // to 14 in that same order. A row that conflicts with an existing one on a unique
                // key replaces it instead of raising a conflict error.
                return "INSERT OR REPLACE INTO `Home` (`id`,`sync`,`cardExpandType`,`page`,`pageId`,`positionInPage`,`cardId`,`positionInCard`,`actionType`,`actionId`,`actionParams`,`title`,`describe`,`imagePic`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeItem value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.sync);
                CardExpandTypeConverter _cardExpandTypeConverter = cardExpandTypeConverter;
                Objects.requireNonNull(_cardExpandTypeConverter);
                // A null cardExpandType makes this Kotlin check throw before index 3 is bound,
                // which aborts the insert. Inside insertAll that exception skips
                // setTransactionSuccessful, so the whole batch is rolled back.
                Intrinsics.checkNotNullParameter(value.cardExpandType, "cardExpandType");
                // The stored integer is the enum's value field; the read methods hand this column
                // to toCardExpandType.
                stmt.bindLong(3, value.cardExpandType.value);
                stmt.bindLong(4, value.page);
                stmt.bindLong(5, value.pageId);
                stmt.bindLong(6, value.positionInPage);
                stmt.bindLong(7, value.cardId);
                stmt.bindLong(8, value.positionInCard);
                ActionTypeConverter _actionTypeConverter = actionTypeConverter;
                Objects.requireNonNull(_actionTypeConverter);
                Intrinsics.checkNotNullParameter(value.actionType, "actionType");
                // Same pattern as index 3: the actionType value integer is stored, the read
                // methods hand it to toActionType, and exists and isPending compare this column
                // with literal integers.
                stmt.bindLong(9, value.actionType.value);
                stmt.bindLong(10, value.actionId);
                // The four text columns are nullable: a null field is bound as SQL NULL, because
                // bindString is only called with a non-null value.
                if (value.actionParams == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.actionParams);
                }
                if (value.title == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.title);
                }
                if (value.describe == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.describe);
                }
                if (value.imagePic == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.imagePic);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so executing it removes every row of Home.
                final String _query = "DELETE FROM Home";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<HomeItem> queueItems) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        // setTransactionSuccessful runs only after every item was inserted. If insert throws,
        // endTransaction in the finally block rolls back, so a failure on the third of five items
        // leaves none of the five, and an empty list commits nothing.
        database.beginTransaction();
        try {
            // Each item is bound and executed in turn with INSERT OR REPLACE, so two items in one
            // list that conflict on a unique key leave only the later one.
            insertionAdapter.insert(queueItems);
            database.setTransactionSuccessful();
        } finally {
            // Always reached; it commits when the transaction was marked successful and rolls back
            // otherwise.
            database.endTransaction();
        }
    }

    /**
     * Deletes every Home row and returns the number of rows removed.
     */
    @Override
    public int count() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released in the finally block after it ends,
        // so the statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // executeUpdateDelete reports how many rows the DELETE removed, for example 0 on an
            // empty table or 7 if seven rows existed.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public HomeItem findFirst() {
        // Sorting by id descending puts the highest id first, and LIMIT 1 keeps only that row.
        // With ids 3, 8 and 5 the row with id 8 is returned; an empty table gives null.
        final String _sql = "SELECT * FROM Home ORDER BY id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // Passing false runs the query on the cursor directly without copying it first, and no
        // cancellation signal is supplied.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up once before any value is read. getColumnIndexOrThrow
            // throws if a column is absent from the result, so a result lacking any of these
            // fourteen columns fails here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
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
            final HomeItem _result;
            // moveToFirst is false on an empty result, and that is the case that produces the null
            // return.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpSync;
                _tmpSync = _cursor.getLong(_cursorIndexOfSync);
                final CardExpandType _tmpCardExpandType;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCardExpandType);
                // Numeric columns are read with getInt or getLong without a NULL check, unlike the
                // four text columns below.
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
                // isNull is tested first so that a SQL NULL becomes a Java null explicitly.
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
                // The argument order must match the HomeItem constructor. Swapping two int fields
                // such as page and pageId would still compile and would mix their values.
                _result = new HomeItem(_tmpId,_tmpSync,_tmpCardExpandType,_tmpPage,_tmpPageId,_tmpPositionInPage,_tmpCardId,_tmpPositionInCard,_tmpActionType,_tmpActionId,_tmpActionParams,_tmpTitle,_tmpDescribe,_tmpImagePic);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement is released back to Room's query pool even
            // when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean exists(long actionId) {
        // COUNT(*) always returns exactly one row, so moveToFirst succeeds whenever the query
        // runs. The count covers only rows with actionType 1 and the given actionId.
        final String _sql = "SELECT COUNT(*) FROM Home WHERE actionType = 1 AND actionId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, actionId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                // Any positive count means true: two matching rows give 2 and true, while no match
                // gives 0 and false.
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean isPending(long actionId) {
        // Same shape as exists, differing only in the actionType literal, which is 2 here instead
        // of 1.
        final String _sql = "SELECT COUNT(*) FROM Home WHERE actionType = 2 AND actionId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, actionId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public HomeItem findById(long id) {
        // Only the first row the cursor yields is mapped, and an id with no row returns null.
        final String _sql = "SELECT * FROM Home WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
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
            final HomeItem _result;
            // Mapping is the same as in findFirst, so a change to the Home columns or to the
            // HomeItem constructor must be made in both places.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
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
                _result = new HomeItem(_tmpId,_tmpSync,_tmpCardExpandType,_tmpPage,_tmpPageId,_tmpPositionInPage,_tmpCardId,_tmpPositionInCard,_tmpActionType,_tmpActionId,_tmpActionParams,_tmpTitle,_tmpDescribe,_tmpImagePic);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
