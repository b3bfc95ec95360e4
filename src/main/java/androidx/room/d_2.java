package androidx.room;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import app.card.item.UpgradeCard;

import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.support.widget.pageindicator.HeyPageIndicator;
import com.oplus.wearable.support.widget.ExpandableTextView;

import io.reactivex.functions.Consumer;

/**
 * The app's merged small listener: kind a picks the job for target b. 0 (an UpgradeCard) and 1
 * (the DetailActivity) are the expand listener of an ExpandableTextView, whose handleClick does the
 * work; 2 moves a ViewPager to a tapped indicator dot; 3 posts each value into a MutableLiveData.
 */
public final class d_2 implements ExpandableTextView.ExpandableListener, HeyPageIndicator.OnDotClickListener, Consumer<Object> {
    public final int a;
    public final Object b;

    public d_2(UpgradeCard card) {
        this.a = 0;
        this.b = card;
    }

    public d_2(DetailActivity activity) {
        this.a = 1;
        this.b = activity;
    }

    public d_2(ViewPager viewPager) {
        this.a = 2;
        this.b = viewPager;
    }

    public d_2(MutableLiveData<?> liveData) {
        this.a = 3;
        this.b = liveData;
    }

    @Override
    public void onClick(int position) {
        ((ViewPager) b).setCurrentItem(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        ((MutableLiveData<Object>) b).postValue(value);
    }
}
