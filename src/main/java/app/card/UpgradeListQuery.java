/*
 * Turns a Boolean gate into an upgrade check over every locally stored APP resource. When true it
 * loads them from the local resource DAO and hands the list to UpgradeRequestBuilder. When false
 * it re-emits the Boolean without querying.
 */
package app.card;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.model.ResourceType;

import java.util.Objects;

public final class UpgradeListQuery<T, R> implements io.reactivex.functions.Function {

    @Override
    public Object apply(Object obj) {
        Boolean isEnabled = (Boolean) obj;
        io.reactivex.Observable result;
        if (isEnabled) {
            io.reactivex.Single localResources = AppStoreDatabase.Companion.getInstance().getLocalResourceDao().observeByResourceType(ResourceType.APP);
            UpgradeRequestBuilder builder = UpgradeRequestBuilder.instance;
            // Guards against a null Single before flatMapObservable, which would otherwise fail
            // inside the chain.
            Objects.requireNonNull(localResources);
            result = localResources.flatMapObservable(builder);
        } else {
            result = io.reactivex.Observable.just(isEnabled);
        }
        return result;
    }
}
