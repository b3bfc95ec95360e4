/*
 * Maps rows of the TopicResource table into TopicResource objects for Room's limit/offset paging,
 * where the base LimitOffsetDataSource runs the query one page at a time and hands each page's
 * cursor to convertRows. The repository passed in provides both the query and the four converters
 * that turn stored int codes back into CardExpandType, ActionType, LocalStatus and ResourceType
 * values. Column positions are looked up by name for each page, so the mapping follows column
 * names rather than their order in the result.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.resource.TopicResource;

import androidx.room.util.CursorUtil;

import app.model.ActionType;
import app.model.CardExpandType;
import app.model.LocalStatus;
import app.model.ResourceType;

import androidx.room.paging.LimitOffsetDataSource;

import java.util.ArrayList;
import java.util.List;

public class TopicResourceQuery
        extends LimitOffsetDataSource<TopicResource> {

    /**
     * Source of the converters used for every row; set once in the constructor and shared by all
     * pages this data source loads.
     */
    public final TopicResourceRepository parent;
    
    /**
     * Passes the query, transaction flag, release flag and observed table names straight to
     * LimitOffsetDataSource, which watches those tables and invalidates this data source when they
     * change, so the pager then asks the factory for a new one.
     */
    public TopicResourceQuery(TopicResourceRepository parent,
                              RoomDatabase database,
                              RoomSQLiteQuery u,
                              boolean inTransaction,
                              boolean releaseQuery,
                              String... tableNames) {
        super(database, u, inTransaction, releaseQuery, tableNames);
        this.parent = parent;
    }

    /**
     * Receives a cursor positioned before its first row and reads every row in turn, keeping
     * cursor order in the returned list; an empty cursor yields an empty list.
     */
    @Override
    public List<TopicResource> convertRows(Cursor raw) {
        // getColumnIndexOrThrow fails fast when a named column is absent, so a renamed table
        // column breaks the first page load instead of silently reading the wrong field.
        final int _columnIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(raw, "topicId");
        final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(raw, "id");
        final int _columnIndexOfSync = CursorUtil.getColumnIndexOrThrow(raw, "sync");
        final int _columnIndexOfCardExpandType = CursorUtil.getColumnIndexOrThrow(raw, "cardExpandType");
        final int _columnIndexOfPage = CursorUtil.getColumnIndexOrThrow(raw, "page");
        final int _columnIndexOfPageId = CursorUtil.getColumnIndexOrThrow(raw, "pageId");
        final int _columnIndexOfPositionInPage = CursorUtil.getColumnIndexOrThrow(raw, "positionInPage");
        final int _columnIndexOfCardId = CursorUtil.getColumnIndexOrThrow(raw, "cardId");
        final int _columnIndexOfPositionInCard = CursorUtil.getColumnIndexOrThrow(raw, "positionInCard");
        final int _columnIndexOfActionType = CursorUtil.getColumnIndexOrThrow(raw, "actionType");
        final int _columnIndexOfActionId = CursorUtil.getColumnIndexOrThrow(raw, "actionId");
        final int _columnIndexOfVerId = CursorUtil.getColumnIndexOrThrow(raw, "verId");
        final int _columnIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(raw, "pkgName");
        final int _columnIndexOfVerCode = CursorUtil.getColumnIndexOrThrow(raw, "verCode");
        final int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(raw, "title");
        final int _columnIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(raw, "describe");
        final int _columnIndexOfSize = CursorUtil.getColumnIndexOrThrow(raw, "size");
        final int _columnIndexOfSizeDesc = CursorUtil.getColumnIndexOrThrow(raw, "sizeDesc");
        final int _columnIndexOfImagePic = CursorUtil.getColumnIndexOrThrow(raw, "imagePic");
        final int _columnIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(raw, "iconUrl");
        final int _columnIndexOfLocalStatus = CursorUtil.getColumnIndexOrThrow(raw, "localStatus");
        final int _columnIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(raw, "resourceType");
        // Sized to the page's row count so the list never has to grow while it is filled.
        final List<TopicResource> _result = new ArrayList<TopicResource>(raw.getCount());
        while (raw.moveToNext()) {
            final TopicResource _item;
            final long _tmpTopicId;
            // Numeric columns go straight into primitives with no isNull check; only the String
            // columns further down can come back as null.
            _tmpTopicId = raw.getLong(_columnIndexOfTopicId);
            final long _tmpId;
            _tmpId = raw.getLong(_columnIndexOfId);
            final long _tmpSync;
            _tmpSync = raw.getLong(_columnIndexOfSync);
            final CardExpandType _tmpCardExpandType;
            final int _tmp;
            _tmp = raw.getInt(_columnIndexOfCardExpandType);
            // Enum-like fields are stored as ints and mapped back through the parent's converter;
            // the ActionType, LocalStatus and ResourceType reads below follow the same pattern,
            // each with its own temporary int.
            _tmpCardExpandType = parent.typeConverter.toCardExpandType(_tmp);
            final int _tmpPage;
            _tmpPage = raw.getInt(_columnIndexOfPage);
            final int _tmpPageId;
            _tmpPageId = raw.getInt(_columnIndexOfPageId);
            final int _tmpPositionInPage;
            _tmpPositionInPage = raw.getInt(_columnIndexOfPositionInPage);
            final int _tmpCardId;
            _tmpCardId = raw.getInt(_columnIndexOfCardId);
            final int _tmpPositionInCard;
            _tmpPositionInCard = raw.getInt(_columnIndexOfPositionInCard);
            final ActionType _tmpActionType;
            final int _tmp_1;
            _tmp_1 = raw.getInt(_columnIndexOfActionType);
            _tmpActionType = parent.actionTypeConverter.toActionType(_tmp_1);
            final long _tmpActionId;
            _tmpActionId = raw.getLong(_columnIndexOfActionId);
            final long _tmpVerId;
            _tmpVerId = raw.getLong(_columnIndexOfVerId);
            final String _tmpPkgName;
            // Text columns test isNull before getString so an SQL NULL stays null in the object;
            // pkgName, title, describe, sizeDesc, imagePic and iconUrl all follow this.
            if (raw.isNull(_columnIndexOfPkgName)) {
                _tmpPkgName = null;
            } else {
                _tmpPkgName = raw.getString(_columnIndexOfPkgName);
            }
            final long _tmpVerCode;
            _tmpVerCode = raw.getLong(_columnIndexOfVerCode);
            final String _tmpTitle;
            if (raw.isNull(_columnIndexOfTitle)) {
                _tmpTitle = null;
            } else {
                _tmpTitle = raw.getString(_columnIndexOfTitle);
            }
            final String _tmpDescribe;
            if (raw.isNull(_columnIndexOfDescribe)) {
                _tmpDescribe = null;
            } else {
                _tmpDescribe = raw.getString(_columnIndexOfDescribe);
            }
            final long _tmpSize;
            _tmpSize = raw.getLong(_columnIndexOfSize);
            final String _tmpSizeDesc;
            if (raw.isNull(_columnIndexOfSizeDesc)) {
                _tmpSizeDesc = null;
            } else {
                _tmpSizeDesc = raw.getString(_columnIndexOfSizeDesc);
            }
            final String _tmpImagePic;
            if (raw.isNull(_columnIndexOfImagePic)) {
                _tmpImagePic = null;
            } else {
                _tmpImagePic = raw.getString(_columnIndexOfImagePic);
            }
            final String _tmpIconUrl;
            if (raw.isNull(_columnIndexOfIconUrl)) {
                _tmpIconUrl = null;
            } else {
                _tmpIconUrl = raw.getString(_columnIndexOfIconUrl);
            }
            final LocalStatus _tmpLocalStatus;
            final int _tmp_2;
            _tmp_2 = raw.getInt(_columnIndexOfLocalStatus);
            _tmpLocalStatus = parent.statusConverter.toLocalStatus(_tmp_2);
            final ResourceType _tmpResourceType;
            final int _tmp_3;
            _tmp_3 = raw.getInt(_columnIndexOfResourceType);
            _tmpResourceType = parent.resourceTypeConverter.toResourceType(_tmp_3);
            // Arguments are positional and must follow the constructor's parameter order; many
            // neighbours share a type, such as page, pageId and positionInPage, so a swap would
            // still compile but put values in the wrong fields.
            _item = new TopicResource(_tmpTopicId,_tmpId,_tmpSync,_tmpCardExpandType,_tmpPage,_tmpPageId,_tmpPositionInPage,_tmpCardId,_tmpPositionInCard,_tmpActionType,_tmpActionId,_tmpVerId,_tmpPkgName,_tmpVerCode,_tmpTitle,_tmpDescribe,_tmpSize,_tmpSizeDesc,_tmpImagePic,_tmpIconUrl,_tmpLocalStatus,_tmpResourceType);
            _result.add(_item);
        }
        return _result;
    }

}
