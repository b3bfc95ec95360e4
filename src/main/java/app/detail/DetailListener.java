/*
 * Rx Consumer that hands each emitted DetailModel to its owning DetailViewModel by posting it on
 * that view model's detailLiveData. accept casts its argument without a check, so an emission that
 * is not a DetailModel fails with ClassCastException.
 */
package app.detail;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import com.heytap.wearable.market.component.activity.detail.DetailModel;

import kotlin.jvm.internal.Intrinsics;

public final class DetailListener implements Consumer {
    public final int kind;
    public final DetailViewModel owner;

    // both kinds post the loaded model to the view model
    @Override
    public final void accept(Object obj) {
        DetailViewModel viewModel = null;
        switch (kind) {
            case 0: {

                viewModel = this.owner;
                DetailModel model = (DetailModel) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                MutableLiveData<DetailModel> liveData = viewModel.detailLiveData;
                // postValue may be called off the main thread; if several models are posted before
                // the main thread runs, observers see only the last one.
                liveData.postValue(model);
                return;
            }
            default: {
                viewModel = this.owner;
                DetailModel model2 = (DetailModel) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                MutableLiveData<DetailModel> liveData2 = viewModel.detailLiveData;
                liveData2.postValue(model2);
                return;
            }
        }
    }

    public DetailListener(DetailViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
