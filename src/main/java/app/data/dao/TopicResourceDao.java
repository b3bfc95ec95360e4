/*
 * Declares inserts, deletes and lookups of DataRecord rows keyed by a DataType, optionally
 * narrowed by a long id or a name, with Maybe variants for reactive callers.
 */
package app.data.dao;

import app.download.DataRecord;

import app.model.DataType;

import io.reactivex.Maybe;

public interface TopicResourceDao {

    long insert(DataRecord record);

    int deleteByType(DataType type);

    DataRecord findByTypeAndData1(DataType type, long resId);

    DataRecord findByType(DataType type);

    int deleteByTypeAndId(DataType type, long resId);

    Maybe<DataRecord> observeByType(DataType type);

    Maybe<DataRecord> observeByName(DataType type, String name);

    Maybe<DataRecord> observeByTypeAndData1(DataType type, long resId);

}
