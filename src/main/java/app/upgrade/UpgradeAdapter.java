/*
 * Binds the Upgrade screen's list. Each row inflates an UpgradeBinding into an UpgradeCard, and
 * each bind gives the card its model and redraws it from that model. Every card gets the same
 * expandedStates map, which the adapter holds but never reads itself.
 */
package app.upgrade;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.wearable.market.component.activity.upgrade.UpgradeActivity;
import com.heytap.wearable.market.component.card.model.UpgradeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.card.item.UpgradeCard;
import databinding.UpgradeBinding;

/**
 * The rows of the Upgrade screen: one UpgradeCard each, whose expanded notes survive rebinding.
 */
public final class UpgradeAdapter extends RecyclerView.Adapter<UpgradeCard> {
    public final UpgradeActivity activity;
    /**
     * Passed by reference to every card the adapter creates. The adapter only hands it over.
     */
    public final Map<Long, Boolean> expandedStates = new HashMap<>();
    /**
     * Assigned from outside the adapter, and while it is null the list shows no rows. After
     * replacing it, the RecyclerView redraws only once it has been notified.
     */
    public List<UpgradeModel> items;

    public UpgradeAdapter(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public UpgradeCard onCreateViewHolder(ViewGroup parent, int viewType) {
        UpgradeBinding binding = UpgradeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UpgradeCard(activity, activity.getStatisticsInfo(), expandedStates, binding);
    }

    @Override
    public void onBindViewHolder(UpgradeCard holder, int position) {
        UpgradeModel model = items.get(position);
        // The holder's model is set before bindModel runs.
        holder.model = model;
        holder.bindModel(holder.getBinding(), model);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
