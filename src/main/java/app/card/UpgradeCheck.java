package app.card;

import com.heytap.appstore.watch.domain.UpgradeReq;
import com.heytap.appstore.watch.domain.UpgradeWrapReq;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.api.ApiClient;
import app.type.ResourceType;

/**
 * There are two modes. Mode 0 decides how the check is made; any other mode sends an upgrade
 * request for this one package.
 */
public final class UpgradeCheck implements v5.c_2 {

    public final int mode;
    public final String pkgName;
    public final long verId;

    public UpgradeCheck(String pkgName, long verId, int mode) {
        this.mode = mode;
        this.pkgName = pkgName;
        this.verId = verId;
    }


    @Override
    public final Object b(Object obj) {
        switch (this.mode) {
            case 0: {
                String pkg = this.pkgName;
                long version = this.verId;
                Boolean enabled = (Boolean) obj;
                // When enabled, every local resource of type APP is checked in one batch, not just
                // this package.
                if (enabled) {
                    return new c6.b_2<>(AppStoreDatabase.Companion.get().getLocalResourceDao().queryByType(ResourceType.APP), UpgradeRequestBuilder.instance);
                }
                // Only query the server when the last record for this package is stale
                return new c6.a_2<>(new b6.i_2<>(new b6.c_2<>(new PackageInstalledCheck(pkg, 2)), StaleRecordPredicate.instance)
                        .b(Boolean.TRUE), new UpgradeCheck(pkg, version, 1));
            }
            default: {
                String pkg = this.pkgName;
                long version = this.verId;
                Boolean timeOut = (Boolean) obj;
                // The request is sent only on a true flag, with the version as a decimal string.
                // Mapping with false skips the overall upgrade-query record when saving.
                if (timeOut) {
                    UpgradeReq req = new UpgradeReq();
                    req.setPkgName(pkg);
                    req.setVerCode(String.valueOf(version));
                    UpgradeWrapReq request = new UpgradeWrapReq();
                    request.setList(c.i_2.g(req));
                    s5.f_2 response = ApiClient.service.checkUpgrade(request);
                    UpgradeResponseMapper mapper = new UpgradeResponseMapper(false);
                    return new d6.k_2<>(response, mapper);
                } else {
                    return s5.f_2.e(Boolean.TRUE);
                }
            }
        }
    }
}
