package app.card;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.type.ResourceType;

import java.util.Objects;

public final class UpgradeListQuery<T, R> implements v5.c_2 {

    @Override
    public Object b(Object obj) {
        Boolean isEnabled = (Boolean) obj;
        s5.f_2 result;
        // When enabled, all local APP resources are read and sent as one batch upgrade check. A
        // false flag makes no request.
        if (isEnabled) {
            s5.l_2 localResources = AppStoreDatabase.Companion.get().getLocalResourceDao().queryByType(ResourceType.APP);
            UpgradeRequestBuilder builder = UpgradeRequestBuilder.instance;
            Objects.requireNonNull(localResources);
            result = i6.a_2.b(new c6.b_2<>(localResources, builder));
        } else {
            result = s5.f_2.e(isEnabled);
        }
        return result;
    }
}
