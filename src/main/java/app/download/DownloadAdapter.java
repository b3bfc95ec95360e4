/*
 * Binds the current list of DownloadResource rows to UpgradeCard holders. Each holder is created
 * once with the activity, its statistics info and the shared expandedStates map. Each bind builds
 * a fresh UpgradeModel from the row, so the card shows that row's size, icon and local status.
 * items is set from outside and read on every bind.
 */
package app.download;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.wearable.market.component.activity.download.DownloadActivity;
import com.heytap.wearable.market.component.card.model.UpgradeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.card.item.UpgradeCard;
import app.model.CardExpandType;
import app.resource.DownloadResource;
import databinding.UpgradeBinding;
import com.heytap.wearable.market.component.card.CardFrom;

/**
 * The rows of the Download screen: each task shown as an app card with its live download button.
 */
public final class DownloadAdapter extends RecyclerView.Adapter<UpgradeCard> {
    public final DownloadActivity activity;
    /**
     * Every card this adapter creates shares this map, so the state kept in it outlives the
     * recycling of any one holder.
     */
    public final Map<Long, Boolean> expandedStates = new HashMap<>();
    /**
     * After this list is replaced, the adapter must be notified before RecyclerView rebinds the
     * rows.
     */
    public List<DownloadResource> items;

    public DownloadAdapter(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public UpgradeCard onCreateViewHolder(ViewGroup parent, int viewType) {
        UpgradeBinding binding = UpgradeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UpgradeCard(activity, activity.getStatisticsInfo(), expandedStates, binding);
    }

    @Override
    public void onBindViewHolder(UpgradeCard holder, int position) {
        DownloadResource resource = items.get(position);
        // appId fills the first two fields and sizeDesc fills two fields. 5002 and the three -1
        // values are constants passed unchanged, and TOPIC_RESOURCE and DOWNLOAD set the card's
        // kind and source.
        UpgradeModel model = new UpgradeModel(resource.appId, resource.appId, resource.verId, resource.pkgName,
                resource.appName, resource.verCode, 5002, -1, -1, -1, resource.size, resource.sizeDesc,
                resource.sizeDesc, resource.iconUrl, resource.localStatus, "", 0, 0,
                CardExpandType.TOPIC_RESOURCE, CardFrom.DOWNLOAD, resource.resourceType);
        // The model is set before bindModel, so holder.model already matches this row during
        // binding.
        holder.model = model;
        holder.bindModel(holder.getBinding(), model);
    }

    @Override
    public int getItemCount() {
        // The list is null until one is set, and until then no rows are shown.
        return items == null ? 0 : items.size();
    }
}
