/*
 * Decides whether to ask the server for upgrades, based on the mode fixed at construction. Mode 0
 * receives a Boolean: true means check every locally stored app resource through
 * UpgradeRequestBuilder. False means check just this package, and only when its last
 * StringQueryTask record is stale or absent. That staleness check runs through a nested
 * UpgradeCheck in mode 1. The other mode receives the staleness flag and either requests an
 * upgrade check for the single package or returns TRUE.
 */
package app.card;

import com.heytap.appstore.watch.domain.UpgradeReq;
import com.heytap.appstore.watch.domain.UpgradeWrapReq;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.api.ApiClient;
import app.model.ResourceType;

public final class UpgradeCheck implements io.reactivex.functions.Function {

    public final int mode;
    public final String pkgName;
    public final long verId;

    public UpgradeCheck(String pkgName, long verId, int mode) {
        this.mode = mode;
        this.pkgName = pkgName;
        this.verId = verId;
    }


    @Override
    public final Object apply(Object obj) {
        // Any mode other than 0 takes the second branch; the code itself only creates mode 1.
        switch (this.mode) {
            case 0: {
                String pkg = this.pkgName;
                long version = this.verId;
                Boolean enabled = (Boolean) obj;
                // An enabled flag switches to a full check of all local APP resources and ignores
                // pkgName and verId.
                if (enabled) {
                    return AppStoreDatabase.Companion.getInstance().getLocalResourceDao().observeByResourceType(ResourceType.APP).flatMapObservable(UpgradeRequestBuilder.instance);
                }
                // Only query the server when the last record for this package is stale
                return io.reactivex.Maybe.fromCallable(new StringQueryTask(pkg, 2)).map(StaleRecordPredicate.instance)
                        .defaultIfEmpty(Boolean.TRUE).flatMapObservable(new UpgradeCheck(pkg, version, 1));
            }
            default: {
                String pkg = this.pkgName;
                long version = this.verId;
                Boolean timeOut = (Boolean) obj;
                // When the record is stale, a single-package request is sent with the version as a
                // decimal string; for example, verId 42 becomes "42".
                if (timeOut) {
                    UpgradeReq req = new UpgradeReq();
                    req.setPkgName(pkg);
                    req.setVercode(String.valueOf(version));
                    UpgradeWrapReq request = new UpgradeWrapReq();
                    request.setUpgrades(kotlin.collections.CollectionsKt.listOf(req));
                    io.reactivex.Observable response = ApiClient.service.checkUpgrade(request);
                    // false means the save does not add the overall UPGRADE_QUERY record, unlike a
                    // full check.
                    UpgradeResponseMapper mapper = new UpgradeResponseMapper(false);
                    return response.map(mapper);
                } else {
                    // A fresh record skips the network and reports TRUE directly.
                    return io.reactivex.Observable.just(Boolean.TRUE);
                }
            }
        }
    }
}
