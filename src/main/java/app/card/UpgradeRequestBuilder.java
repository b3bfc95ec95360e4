package app.card;

import com.heytap.appstore.watch.domain.UpgradeReq;
import com.heytap.appstore.watch.domain.UpgradeWrapReq;

import app.api.ApiClient;
import app.download.LocalResource;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeRequestBuilder implements v5.c_2 {

    public static final UpgradeRequestBuilder instance = new UpgradeRequestBuilder();

    @Override
    public final Object b(Object obj) {
        List<LocalResource> list = (List<LocalResource>) obj;
        s5.f_2 result;
        // An empty local list makes no request.
        if (list.isEmpty()) {
            result =  s5.f_2.e(Boolean.TRUE);
        } else {
            // Each local resource becomes one request entry, with its versionCode sent as a
            // decimal string. Mapping with true also writes the overall upgrade-query record.
            ArrayList<UpgradeReq> req = new ArrayList<>(l6.e_2.n(list, 10));
            for (LocalResource localResource : list) {
                UpgradeReq request = new UpgradeReq();
                request.setPkgName(localResource.pkgName);
                request.setVerCode(String.valueOf(localResource.versionCode));
                req.add(request);
            }
            UpgradeWrapReq request = new UpgradeWrapReq();
            request.setList(req);
            s5.f_2 response = ApiClient.service.checkUpgrade(request);
            result = response.f(new UpgradeResponseMapper(true));
        }
        return result;
    }
}
