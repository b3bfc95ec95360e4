/*
 * Maps an upgrade-check HTTP response to TRUE after storing its contents. A successful, non-204
 * response with a body has its upgrade DTOs converted to resource models and saved through
 * UpgradeListSaveTask in one transaction, and the mapper then emits TRUE. A failed status, a 204
 * or a missing body throws ApiException.
 */
package app.card;

import app.coroutine.ApiException;
import com.heytap.appstore.watch.domain.UpgradeDto;
import com.heytap.appstore.watch.domain.UrgradeWrapDto;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.download.Resource;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeResponseMapper<T, R> implements io.reactivex.functions.Function {

   /**
    * Passed unchanged as the save task's flag, so true also writes the overall UPGRADE_QUERY
    * record.
    */
   public final boolean includeAll;

    public UpgradeResponseMapper(boolean includeAll) {
        this.includeAll = includeAll;
    }

    @Override
    public Object apply(Object obj) {
        retrofit2.Response response = (retrofit2.Response) obj;
        Object response2 = null;
        // 204 is excluded because it is successful but carries no body.
        if (response.isSuccessful() && response.raw().code() != 204) {
            Object body = response.body();
            if (body != null) {
                UrgradeWrapDto urgradeWrapDto = (UrgradeWrapDto) body;
                List<UpgradeDto> upgradeList = urgradeWrapDto.getUpgrades();


                Object arrayList = null;
                if (upgradeList != null) {
                    ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(upgradeList, 10));
                    arrayList = arrayList2;
                    response2 = arrayList2;
                    for (UpgradeDto upgradeDto : upgradeList) {
                        // Each DTO is converted in order by CardModelFactory.toResourceModel.
                        arrayList2.add(CardModelFactory.toResourceModel(upgradeDto));
                    }
                }
                // A null list is replaced by kotlin.collections.EmptyList.INSTANCE, so the save still runs and TRUE is still
                // returned.
                if (arrayList == null) {
                    response2 = kotlin.collections.EmptyList.INSTANCE;

                }
                AppStoreDatabase appStoreDatabase2 = AppStoreDatabase.Companion.getInstance();
                // The save runs synchronously inside a transaction before TRUE is emitted.
                appStoreDatabase2.runInTransaction(new UpgradeListSaveTask<>(appStoreDatabase2, (List<Resource>) response2, this.includeAll));
                // The result is always TRUE once a body was present; the converted list itself is
                // not emitted.
                response2 = Boolean.TRUE;

            }
            // Only a null body reaches here with a null result.
            if (response2 == null) {
                throw new ApiException(response);
            }
            return response2;
        }
        throw new ApiException(response);
    }
}
