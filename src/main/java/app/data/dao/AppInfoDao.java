/*
 * Declares reads of upgrade resources: a row count, the full list, LiveData views of both, and a
 * Maybe lookup by package name.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import app.resource.UpgradeResource;
import java.util.List;
import io.reactivex.Maybe;

public interface AppInfoDao {

  int count();

  List<UpgradeResource> listAll();

  LiveData<Integer> observeCount();

  LiveData<List<UpgradeResource>> observeAll();

  Maybe<UpgradeResource> observeByPackage(String packageName);
}
