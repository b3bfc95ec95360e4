/*
 * Binds an ImageCardModel to a single image. initBinding gives the image rounded clipping and a
 * CardClickListener, and bindModel sizes the image and loads its URL with Glide. Through
 * RunnableCardPresenter the holder can also run as a Runnable that records the bound card and app
 * id in a CardAdapter.
 */
package app.card.item;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;


import app.network.StatisticsActivity;
import com.bumptech.glide.Glide;
import com.heytap.wearable.market.R;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import databinding.BannerBinding;
import model.ImageCardModel;
import app.lifecycle.AppGlobals;

public final class ImageCardPresenter extends RunnableCardPresenter<BannerBinding, ImageCardModel> {

    public ImageCardPresenter(StatisticsActivity listener, StatisticsInfo statisticsInfo, BannerBinding binding) {
        super(listener, statisticsInfo, binding);
    }

    @Override
    public void initBinding(BannerBinding binding) {
        ImageView image = binding.image;
        image.setOutlineProvider(new RoundOutlineProvider());
        // Clipping to the outline is what makes the RoundOutlineProvider shape visible on the
        // image content.
        image.setClipToOutline(true);
        image.setOnClickListener(new CardClickListener(this, this));
    }

    @Override
    public void bindModel(BannerBinding binding, ImageCardModel model) {
        ImageView image = binding.image;
        // The height is written into the existing layout params, so the view must already have
        // them. Glide then center-crops into that box and shows a solid hmk_default_place colour
        // until the image loads.
        image.getLayoutParams().height = model.height;
        Glide.with(image).load(model.imageUrl)
                .placeholder(new ColorDrawable(AppGlobals.getColor(R.color.hmk_default_place)))
                .centerCrop()
                .into(image);
    }
}
