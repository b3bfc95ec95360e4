/*
 * Exposes the upgradable apps as LiveData card models, remapped each time the observed upgrade
 * rows change. Each row becomes one UpgradeModel, and only the row at the last index is built with
 * the last flag set.
 */
package upgrade;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.heytap.wearable.market.component.card.model.UpgradeModel;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.ArrayList;
import java.util.List;

import app.card.UpgradeModelFactory;
import app.resource.UpgradeResource;

/**
 * The upgradable apps as cards, kept up to date from the upgrade table; the last one is marked.
 */
public final class UpgradeViewModel extends ViewModel {
    public final LiveData<List<UpgradeModel>> data = Transformations.map(
            AppStoreDatabase.Companion.getInstance().getUpgradeResourceDao().observeAll(), resources -> {
                List<UpgradeModel> models = new ArrayList<>();
                for (int i = 0; i < resources.size(); i++) {
                    // For three rows, indexes 0 and 1 pass false and index 2 passes true; an empty
                    // table gives an empty list.
                    models.add(UpgradeModelFactory.instance.buildUpgradeModel(resources.get(i), i == resources.size() - 1));
                }
                return models;
            });
}
