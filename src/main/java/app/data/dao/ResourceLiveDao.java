/*
 * Declares three reads of DownloadResource entries: a live list, a one-shot list and a live count.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import app.resource.DownloadResource;
import io.reactivex.Single;

import java.util.List;

public interface ResourceLiveDao {

    LiveData<List<DownloadResource>> getAllLive();

    Single<List<DownloadResource>> getAllSingle();

    LiveData<Integer> countLive();
}
