/*
 * Binds a topic resource model into its card layout. It sets the icon, the name with an instant
 * tag for instant resources, optional description and size lines, and a banner whose look depends
 * on the card's expand type. initBinding runs once per binding to route root and action-view taps
 * to the resource listeners and to install the name's tag adapter. bindModel then fills every view
 * for the model it is given. Each branch of the expand-type switch sets the divider visibility,
 * background, offsets, corner and padding, then returns.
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
import com.heytap.wearable.market.component.card.model.TopicResourceModel;
import com.heytap.wearable.market.component.widget.BannerLayout;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import databinding.TopicResourceBinding;
import app.lifecycle.AppGlobals;
import app.loader.LoaderHelper;

import app.network.StatisticsActivity;
import app.model.ResourceType;
import kotlin.jvm.internal.Intrinsics;

public final class TopicCard extends RunnableCardPresenter<TopicResourceBinding, TopicResourceModel> {
    public TopicCard(StatisticsActivity listener, StatisticsInfo statisticsInfo, TopicResourceBinding binding) {
        super(listener, statisticsInfo, binding);
        Intrinsics.checkNotNullParameter(statisticsInfo, "statisticsInfo");
    }
    @Override
    public void bindModel(TopicResourceBinding binding, TopicResourceModel model) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // The loader helper gets the action view and the model before anything else is drawn, so
        // the action view reflects this model.
        LoaderHelper.instance.bindView(model, binding.hmkItemAction);
        ImageView appImageView = binding.hmkItemIcon;
        ((RequestBuilder) Glide.with(appImageView).load(model.iconUrl).circleCrop()).into(appImageView);
        // Instant resources get an overlay drawable on the round icon. Every other type sets null,
        // which removes any overlay left from an earlier bind.
        Drawable foreground;
        if (model.resourceType == ResourceType.INSTANT) {
            Resources resources = AppGlobals.getResources2();

            foreground = resources.getDrawable(R.drawable.hmk_instant_foreground, null);
        } else {
            foreground = null;
        }
        appImageView.setForeground(foreground);
        // Tagged text makes the name show the instant tag from the adapter installed in
        // initBinding. Plain text drops that tag.
        if (model.resourceType == ResourceType.INSTANT) {
            binding.hmkItemName.setTaggedText(model.appName, null);
        } else {
            binding.hmkItemName.setTextWithoutTag(model.appName);
        }
        // An empty description hides its view. A null
        // description would throw here.
        if (model.describe.length() == 0) {
            binding.hmkItemDescribe.setVisibility(View.GONE);
        } else {
            binding.hmkItemDescribe.setVisibility(View.VISIBLE);
            binding.hmkItemDescribe.setText(model.describe);
        }
        // The size line follows the same rule as the description: empty hides it, otherwise it is
        // shown with the text.
        if (model.sizeDesc.length() == 0) {
            binding.hmkItemSize.setVisibility(View.GONE);
        } else {
            binding.hmkItemSize.setVisibility(View.VISIBLE);
            binding.hmkItemSize.setText(model.sizeDesc);
        }
        BannerLayout bannerLayout = binding.getRoot();
        // The banner receives its image first, and the switch below then adjusts only its layout.
        bannerLayout.setData(model.image);
        // Cases are ordinals of the card's expand type.
        switch (model.cardExpandType.ordinal()) {
            // Cases 10 and 12 show the divider and drop the banner background. Case 12 moves the
            // banner up by a fixed 100dp instead of translating it to the bottom.
            case 10:
                binding.hmkItemDivider.setVisibility(View.VISIBLE);
                bannerLayout.setBackground(null);
                bannerLayout.setTranslateYToBottom(true);
                // Case 10 keeps the banner translated to the bottom with zero offsets and no
                // corner. Its padding is 15dp on top and 10dp at the bottom.
                bannerLayout.setOffsetTop(0);
                bannerLayout.setOffsetBottom(0);
                bannerLayout.setCorner(0);
                // Padding needs whole pixels, so pixel offsets are used here, while the offsets
                // and corner take float dimensions.
                bannerLayout.setPaddingRelative(bannerLayout.getPaddingStart(), AppGlobals.getDimensionPixelOffset2(R.dimen.hmk_15dp), bannerLayout.getPaddingEnd(), AppGlobals.getDimensionPixelOffset2(R.dimen.hmk_10dp));
                return;
            case 12:
                binding.hmkItemDivider.setVisibility(View.VISIBLE);
                bannerLayout.setBackground(null);
                bannerLayout.setTranslateYToBottom(false);
                // A negative translation moves the banner up. Bottom translation is switched off
                // in the line before.
                bannerLayout.setTranslateY(-AppGlobals.getDimension2(R.dimen.hmk_100dp));
                bannerLayout.setOffsetTop(0);
                bannerLayout.setOffsetBottom(0);
                bannerLayout.setCorner(0);
                bannerLayout.setPaddingRelative(bannerLayout.getPaddingStart(), AppGlobals.getDimensionPixelOffset2(R.dimen.hmk_15dp), bannerLayout.getPaddingEnd(), AppGlobals.getDimensionPixelOffset2(R.dimen.hmk_10dp));
                return;
            // Cases 13 and 14 hide the divider and pull the banner out by negative offsets, with a
            // 16dp corner. Case 14 also moves it up by a fixed 100dp.
            case 13:
                binding.hmkItemDivider.setVisibility(View.GONE);
                bannerLayout.setBackground(null);
                bannerLayout.setTranslateYToBottom(true);
                // For example, ordinal 13 gets a top offset of -16dp, a bottom offset of -5dp and
                // a 16dp corner, with 15dp top and 23dp bottom padding.
                bannerLayout.setOffsetTop(-AppGlobals.getDimension2(R.dimen.hmk_16dp));
                bannerLayout.setOffsetBottom(-AppGlobals.getDimension2(R.dimen.hmk_5dp));
                bannerLayout.setCorner(AppGlobals.getDimension2(R.dimen.hmk_16dp));
                bannerLayout.setPaddingRelative(bannerLayout.getPaddingStart(), AppGlobals.getDimensionPixelOffset2(R.dimen.hmk_15dp), bannerLayout.getPaddingEnd(), AppGlobals.getDimensionPixelOffset2(R.dimen.hmk_23dp));
                return;
            case 14:
                binding.hmkItemDivider.setVisibility(View.GONE);
                bannerLayout.setBackground(null);
                bannerLayout.setTranslateYToBottom(false);
                bannerLayout.setTranslateY(-AppGlobals.getDimension2(R.dimen.hmk_100dp));
                bannerLayout.setOffsetTop(-AppGlobals.getDimension2(R.dimen.hmk_16dp));
                bannerLayout.setOffsetBottom(-AppGlobals.getDimension2(R.dimen.hmk_5dp));
                bannerLayout.setCorner(AppGlobals.getDimension2(R.dimen.hmk_16dp));
                bannerLayout.setPaddingRelative(bannerLayout.getPaddingStart(), AppGlobals.getDimensionPixelOffset2(R.dimen.hmk_15dp), bannerLayout.getPaddingEnd(), AppGlobals.getDimensionPixelOffset2(R.dimen.hmk_23dp));
                return;
            default:
                // Any other ordinal hides the divider and restores the card background. It zeroes
                // translation, offsets and corner and uses 20dp top and 23dp bottom padding.
                binding.hmkItemDivider.setVisibility(View.GONE);
                bannerLayout.setBackgroundResource(R.drawable.hmk_card);
                bannerLayout.setTranslateYToBottom(false);
                bannerLayout.setTranslateY(0);
                bannerLayout.setOffsetTop(0);
                bannerLayout.setOffsetBottom(0);
                bannerLayout.setCorner(0);
                bannerLayout.setPaddingRelative(bannerLayout.getPaddingStart(), AppGlobals.getDimensionPixelOffset2(R.dimen.hmk_20dp), bannerLayout.getPaddingEnd(), AppGlobals.getDimensionPixelOffset2(R.dimen.hmk_23dp));
                return;
        }
    }
    @Override
    public void initBinding(TopicResourceBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");

        View view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");

        // This card is passed as both constructor arguments of each listener. Root taps and action
        // taps go to separate listeners.
        view.setOnClickListener(new ResourceClickListener(this, this));
        binding.hmkItemAction.setOnClickListener(new ResourceShareListener(this, this));
        binding.hmkItemName.setTagAdapter(new InstantTagCallback());
    }
}
