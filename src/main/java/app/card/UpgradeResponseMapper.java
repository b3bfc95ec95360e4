package app.card;

import com.heytap.appstore.watch.domain.UpgradeDto;
import com.heytap.appstore.watch.domain.UrgradeWrapDto;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.download.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps an upgrade response to resources, saves them, and returns TRUE. When includeAll is set, the
 * save also records an overall upgrade query.
 */
public final class UpgradeResponseMapper<T, R> implements v5.c_2 {

   public final boolean includeAll;

    public UpgradeResponseMapper(boolean includeAll) {
        this.includeAll = includeAll;
    }

    @Override
    public Object b(Object obj) {
        w7.a0_2 response = (w7.a0_2) obj;
        Object response2 = null;
        if (response.a() && response.a.g != 204) {
            Object body = response.b;
            if (body != null) {
                UrgradeWrapDto urgradeWrapDto = (UrgradeWrapDto) body;
                List<UpgradeDto> upgradeList = urgradeWrapDto.getList();


                Object arrayList = null;
                if (upgradeList != null) {
                    ArrayList arrayList2 = new ArrayList(l6.e_2.n(upgradeList, 10));
                    arrayList = arrayList2;
                    response2 = arrayList2;
                    for (UpgradeDto upgradeDto : upgradeList) {
                        arrayList2.add(ResourceMapper.fromDto(upgradeDto));
                    }
                }
                // A null list is replaced by l6.j_2.d, so the save still runs and TRUE is still
                // returned.
                if (arrayList == null) {
                    response2 = l6.j_2.d;

                }
                AppStoreDatabase appStoreDatabase2 = AppStoreDatabase.Companion.get();
                appStoreDatabase2.runInTransaction(new UpgradeListSaveTask<>(appStoreDatabase2, (List<Resource>) response2, this.includeAll));
                response2 = Boolean.TRUE;

            }
            // Only a missing body leaves the result null, which throws with the response.
            if (response2 == null) {
                throw new w7.i_2(response);
            }
            return response2;
        }
        throw new w7.i_2(response);
    }
}
