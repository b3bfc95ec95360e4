package app.card.item;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.heytap.wearable.market.R;

import app.lifecycle.AppGlobals;

/**
 * Gives a banner image a rectangle outline with rounded corners, for clipping.
 */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), AppGlobals.getDimension(R.dimen.hmk_10dp));
    }
}
