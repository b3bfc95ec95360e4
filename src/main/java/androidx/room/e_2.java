package androidx.room;

import app.main.ProfileViewModel;
import app.network.StatusState;
import io.reactivex.functions.Consumer;

/**
 * The result of a next-page load: frees the load-more guard and reports the result to the footer.
 */
public final class e_2 implements Consumer<Object> {

    public static final e_2 d = new e_2();

    @Override
    public void accept(Object loaded) {
        ProfileViewModel.loadingMore.set(false);
        ProfileViewModel.alertEvent.postValue(new StatusState(10, loaded, null, null, false, null));
    }
}
