/*
 * Turns cursor pages of the HomeResource query into HomeResource objects for Room's limit/offset
 * paging. LimitOffsetDataSource runs the query with a limit and an offset for each page and passes
 * the cursor to convertRows. convertRows decodes each row using the enum converters held by the
 * HomeResourceDaoImpl that created this source.
 */
package app.data.dao;

import android.database.Cursor;

import app.resource.HomeResource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import app.model.ActionType;
import app.model.CardExpandType;
import app.model.LocalStatus;
import app.model.ResourceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Only row decoding is overridden here; counting, the limit/offset queries and invalidation come
 * from LimitOffsetDataSource.
 */
public class HomeResourceDataSource extends LimitOffsetDataSource<HomeResource> {
    /**
     * Read only for its four converter fields; none of its query methods are called from here.
     */
    public final HomeResourceDaoImpl factory;

    public HomeResourceDataSource(final HomeResourceDaoImpl factory, final RoomDatabase database,
                                  final RoomSQLiteQuery statement, final boolean inTransaction, boolean supportsSQLite,
                                  String... tables) {
        // The trailing names are the tables whose changes invalidate this source, and
        // HomeResourceDaoImpl passes only HomeResource.
        super(database, statement, inTransaction, supportsSQLite, tables);
        this.factory=factory;
    }

    /**
     * Walks the cursor with moveToNext from its current position and leaves closing it to the
     * caller. The returned list keeps cursor order, so a page of 20 rows yields 20 items in the
     * same order.
     */
    @Override
    public List<HomeResource> convertRows(Cursor cursor) {
        // All twenty-one column indexes are resolved once per page instead of once per row. A
        // missing column throws before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
        final int _cursorIndexOfCardExpandType = CursorUtil.getColumnIndexOrThrow(cursor, "cardExpandType");
        final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(cursor, "page");
        final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
        final int _cursorIndexOfPositionInPage = CursorUtil.getColumnIndexOrThrow(cursor, "positionInPage");
        final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(cursor, "cardId");
        final int _cursorIndexOfPositionInCard = CursorUtil.getColumnIndexOrThrow(cursor, "positionInCard");
        final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(cursor, "actionType");
        final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(cursor, "actionId");
        final int _cursorIndexOfVerId = CursorUtil.getColumnIndexOrThrow(cursor, "verId");
        final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(cursor, "pkgName");
        final int _cursorIndexOfVerCode = CursorUtil.getColumnIndexOrThrow(cursor, "verCode");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(cursor, "describe");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
        final int _cursorIndexOfSizeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "sizeDesc");
        final int _cursorIndexOfImagePic = CursorUtil.getColumnIndexOrThrow(cursor, "imagePic");
        final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
        final int _cursorIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(cursor, "localStatus");
        final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(cursor, "resourceType");
        // The list is sized to the page's row count, so adding items does not grow the backing
        // array.
        final List<HomeResource> _result = new ArrayList<HomeResource>(cursor.getCount());
        while(cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = cursor.getLong(_cursorIndexOfId);
            final long _tmpSync;
            _tmpSync = cursor.getLong(_cursorIndexOfSync);
            final CardExpandType _tmpCardExpandType;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfCardExpandType);
            // Enum columns are read as int and decoded by the factory's converter instances, which
            // are the same objects for every page.
            _tmpCardExpandType = factory.cardExpandTypeConverter.toCardExpandType(_tmp);
            final int _tmpPage;
            _tmpPage = cursor.getInt(_cursorIndexOfPage);
            final int _tmpPageId;
            _tmpPageId = cursor.getInt(_cursorIndexOfPageId);
            final int _tmpPositionInPage;
            _tmpPositionInPage = cursor.getInt(_cursorIndexOfPositionInPage);
            final int _tmpCardId;
            _tmpCardId = cursor.getInt(_cursorIndexOfCardId);
            final int _tmpPositionInCard;
            _tmpPositionInCard = cursor.getInt(_cursorIndexOfPositionInCard);
            final ActionType _tmpActionType;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfActionType);
            _tmpActionType = factory.actionTypeConverter.toActionType(_tmp_1);
            final long _tmpActionId;
            _tmpActionId = cursor.getLong(_cursorIndexOfActionId);
            final long _tmpVerId;
            _tmpVerId = cursor.getLong(_cursorIndexOfVerId);
            final String _tmpPkgName;
            // Of the text columns, pkgName, title, describe, sizeDesc, imagePic and iconUrl each
            // go through an isNull check, so SQL NULL becomes Java null.
            if (cursor.isNull(_cursorIndexOfPkgName)) {
                _tmpPkgName = null;
            } else {
                _tmpPkgName = cursor.getString(_cursorIndexOfPkgName);
            }
            final long _tmpVerCode;
            // verId, verCode and size are read as long, so values beyond the int range survive,
            // while the page and position columns are read as int.
            _tmpVerCode = cursor.getLong(_cursorIndexOfVerCode);
            final String _tmpTitle;
            if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
            } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescribe;
            if (cursor.isNull(_cursorIndexOfDescribe)) {
                _tmpDescribe = null;
            } else {
                _tmpDescribe = cursor.getString(_cursorIndexOfDescribe);
            }
            final long _tmpSize;
            _tmpSize = cursor.getLong(_cursorIndexOfSize);
            final String _tmpSizeDesc;
            if (cursor.isNull(_cursorIndexOfSizeDesc)) {
                _tmpSizeDesc = null;
            } else {
                _tmpSizeDesc = cursor.getString(_cursorIndexOfSizeDesc);
            }
            final String _tmpImagePic;
            if (cursor.isNull(_cursorIndexOfImagePic)) {
                _tmpImagePic = null;
            } else {
                _tmpImagePic = cursor.getString(_cursorIndexOfImagePic);
            }
            final String _tmpIconUrl;
            if (cursor.isNull(_cursorIndexOfIconUrl)) {
                _tmpIconUrl = null;
            } else {
                _tmpIconUrl = cursor.getString(_cursorIndexOfIconUrl);
            }
            final LocalStatus _tmpLocalStatus;
            final int _tmp_2;
            _tmp_2 = cursor.getInt(_cursorIndexOfLocalStatus);
            // localStatus and resourceType each go through their own converter, and that converter
            // decides what a stored integer becomes.
            _tmpLocalStatus = factory.localStatusConverter.toLocalStatus(_tmp_2);
            final ResourceType _tmpResourceType;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfResourceType);
            _tmpResourceType = factory.resourceTypeConverter.toResourceType(_tmp_3);
            final HomeResource _item;
            // The twenty-one arguments follow the HomeResource constructor's order. Several
            // neighbours share a type, so a swap such as title with describe would compile and
            // misplace data.
            _item = new HomeResource(_tmpId,_tmpSync,_tmpCardExpandType,_tmpPage,_tmpPageId,_tmpPositionInPage,_tmpCardId,_tmpPositionInCard,_tmpActionType,_tmpActionId,_tmpVerId,_tmpPkgName,_tmpVerCode,_tmpTitle,_tmpDescribe,_tmpSize,_tmpSizeDesc,_tmpImagePic,_tmpIconUrl,_tmpLocalStatus,_tmpResourceType);
            _result.add(_item);
        }
        return _result;
    }
}
