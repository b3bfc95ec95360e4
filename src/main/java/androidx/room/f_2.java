package androidx.room;

import com.heytap.wearable.market.R;

import java.util.List;

import app.core.NetworkMonitor;
import app.log.Logger;
import app.main.ProfileViewModel;
import app.network.StatusState;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * The home screen's merged lambdas, one per kind: d keeps a non-empty download list, e ends a
 * failed next-page load with the footer error, g passes the store's own upgrade row on.
 */
public final class f_2 implements Predicate<Object>, Consumer<Object>, Function<Object, Object> {

    public static final f_2 d = new f_2(0);
    public static final f_2 e = new f_2(1);
    public static final f_2 g = new f_2(2);

    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object list) {
        return !((List) list).isEmpty();
    }

    @Override
    public void accept(Object error) {
        Throwable th = (Throwable) error;
        Logger.error("footer", "error: " + th.getMessage(), th);
        ProfileViewModel.loadingMore.set(false);
        ProfileViewModel.alertEvent.postValue(new StatusState(30, NetworkMonitor.currentNetworkType().isConnected() ? R.string.hmk_refresh_footer_pull_up_error : R.string.hmk_refresh_footer_pull_up_error_network, null, null, false, null));
    }

    @Override
    public Object apply(Object row) {
        return row;
    }
}
