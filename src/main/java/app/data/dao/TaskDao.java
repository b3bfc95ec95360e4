package app.data.dao;

import app.download.DownloadTask;
import app.model.LocalStatus;

import java.util.List;

/**
 * DAO for download tasks.
 */
public interface TaskDao {
    /** Insert or replace all given tasks. */
    void insertAll(List<DownloadTask> tasks);

    /** Get all tasks not marked as deleted. */
    List<DownloadTask> getAll();

    /** Delete a task by its app ID. */
    void deleteById(long appId);

    /** Observe the download statuses of all tasks not marked as deleted. */
    io.reactivex.Observable<List<LocalStatus>> observeStatuses();

    /** Insert or replace a task and return its row ID. */
    long insertAndReturnId(DownloadTask task);

    /** Update an existing task. */
    void updateTask(DownloadTask task);
}
