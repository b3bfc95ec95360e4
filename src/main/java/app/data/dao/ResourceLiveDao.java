package app.data.dao;

import androidx.lifecycle.LiveData;

import app.resource.DownloadResource;
import s5.l_2;

import java.util.List;

/**
 * Read access to DownloadResource rows as a list or count.
 */
public interface ResourceLiveDao {

    LiveData<List<DownloadResource>> getAllLive();

    l_2<List<DownloadResource>> getAllSingle();

    LiveData<Integer> countLive();
}
