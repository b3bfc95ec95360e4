/*
 * Turns a list of local resources into one batched upgrade-check request. Each resource
 * contributes its package name and version code, and the server's response is mapped by an
 * UpgradeResponseMapper set to store the overall query record. An empty list makes no request and
 * yields TRUE.
 */
package app.card;

import com.heytap.appstore.watch.domain.UpgradeReq;
import com.heytap.appstore.watch.domain.UpgradeWrapReq;

import app.api.ApiClient;
import app.download.LocalResource;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeRequestBuilder implements io.reactivex.functions.Function {

    public static final UpgradeRequestBuilder instance = new UpgradeRequestBuilder();

    @Override
    public final Object apply(Object obj) {
        List<LocalResource> list = (List<LocalResource>) obj;
        io.reactivex.Observable result;
        if (list.isEmpty()) {
            // With nothing installed there is nothing to check, so TRUE is emitted as if the check
            // had succeeded.
            result =  io.reactivex.Observable.just(Boolean.TRUE);
        } else {
            // Capacity is the list size, or 10 if it were not a Collection.
            ArrayList<UpgradeReq> req = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            for (LocalResource localResource : list) {
                UpgradeReq request = new UpgradeReq();
                request.setPkgName(localResource.pkgName);
                // The version code is sent as a decimal string, in the same order as the local
                // list.
                request.setVercode(String.valueOf(localResource.versionCode));
                req.add(request);
            }
            UpgradeWrapReq request = new UpgradeWrapReq();
            request.setUpgrades(req);
            io.reactivex.Observable response = ApiClient.service.checkUpgrade(request);
            // true asks the save task to add the overall UPGRADE_QUERY record as well as the
            // per-item ones.
            result = response.map(new UpgradeResponseMapper(true));
        }
        return result;
    }
}
