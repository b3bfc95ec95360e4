package app.data.dao;

import app.download.DataRecord;

import model.DataType;

import rx.RxSingle;

/**
 * Every lookup and delete takes a DataType along with the id or name.
 */
public interface TopicResourceDao {

    long insert(DataRecord record);

    int count(DataType type);

    DataRecord findById(DataType type, long resId);

    DataRecord findFirst(DataType type);

    int delete(DataType type, long resId);

    RxSingle<DataRecord> observeAll(DataType type);

    RxSingle<DataRecord> observeByName(DataType type, String name);

    RxSingle<DataRecord> observeById(DataType type, long resId);

}
