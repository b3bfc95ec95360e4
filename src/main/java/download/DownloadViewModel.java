package download;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.ArrayList;
import java.util.List;

import app.resource.DownloadResource;

/**
 * The download tasks that are still listed (not deleted), kept up to date from the task table.
 */
public final class DownloadViewModel extends ViewModel {
    public final LiveData<List<DownloadResource>> data = Transformations.map(
            AppStoreDatabase.Companion.getInstance().getDownloadResourceDao().getAllLive(), resources -> {
                List<DownloadResource> listed = new ArrayList<>();
                for (DownloadResource resource : resources) {
                    if (!resource.isDelete) {
                        listed.add(resource);
                    }
                }
                return listed;
            });
}
