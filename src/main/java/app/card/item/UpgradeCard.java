/*
 * Binds an upgrade model into its card: icon, name with an instant tag for instant resources, and
 * an expandable description. Whether the description is expanded is looked up by app id in a map
 * handed in by the caller. initBinding routes root taps to the detail page, action taps to the
 * loader, and description expand events to a listener built from this card. bindModel then fills
 * the views for each model.
 */
package app.card.item;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.card.model.UpgradeModel;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import com.oplus.wearable.support.widget.ExpandableTextView;

import java.util.Map;

import databinding.UpgradeBinding;
import app.lifecycle.AppGlobals;
import app.loader.LoaderHelper;

import app.network.StatisticsActivity;
import app.model.ResourceType;
import kotlin.jvm.internal.Intrinsics;

public final class UpgradeCard extends RunnableCardPresenter<UpgradeBinding, UpgradeModel> {
    public static final int DEFAULT_VALUE;
    /**
     * Expanded flags keyed by app id. An app with no entry binds collapsed.
     */
    public final Map<Long, Boolean> expandedStates;

    static {
        DEFAULT_VALUE = 0;
    }

    public UpgradeCard(StatisticsActivity listener, StatisticsInfo statisticsInfo, Map<Long, Boolean> expandedStates, UpgradeBinding binding) {
        super(listener, statisticsInfo, binding);
        Intrinsics.checkNotNullParameter(statisticsInfo, "statisticsInfo");
        Intrinsics.checkNotNullParameter(expandedStates, "cookies");
        this.expandedStates = expandedStates;
    }
    @Override
    public void bindModel(UpgradeBinding binding, UpgradeModel model) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // The action view is bound to this model through the loader helper before the other views
        // are filled.
        LoaderHelper.instance.bindView(model, binding.hmkItemAction);
        ImageView appImageView = binding.hmkItemIcon;
        ((RequestBuilder) Glide.with(appImageView).load(model.iconUrl).circleCrop()).into(appImageView);
        Drawable foreground;
        if (model.resourceType == ResourceType.INSTANT) {
            Resources resources = AppGlobals.getResources2();

            foreground = resources.getDrawable(R.drawable.hmk_instant_foreground, null);
        } else {
            foreground = null;
        }
        appImageView.setForeground(foreground);
        if (model.resourceType == ResourceType.INSTANT) {
            binding.hmkItemName.setTaggedText(model.appName, null);
        } else {
            binding.hmkItemName.setTextWithoutTag(model.appName);
        }
        ExpandableTextView expandableTextView = binding.hmkItemDescribe;
        String describe = model.describe;
        // A missing key gives null, which becomes false. For example, an app id never expanded
        // shows the description collapsed.
        Boolean expanded = this.expandedStates.get(model.appId);
        expandableTextView.expanded = expanded != null ? expanded.booleanValue() : false;
        expandableTextView.setText(describe);
    }
    @Override
    public void initBinding(UpgradeBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");

        View view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");

        // Both tap listeners accept at most one tap per 400 ms. The root opens the detail page,
        // and the action view starts the model through the loader.
        view.setOnClickListener(new DetailClickListener(this, this));
        binding.hmkItemAction.setOnClickListener(new ActionClickListener(this, this));
        binding.hmkItemDescribe.setExpandableListener(new androidx.room.d_2(this));
        binding.hmkItemName.setTagAdapter(new InstantTagCallback2());
    }
}
