package app.card;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.List;

/**
 * Takes a card list and a resource list and saves both, together with this resource id and version
 * id, in one database transaction.
 */
public final class SaveCardsAction extends v6.h_2 implements u6.p_2 {

    public final long resourceId;
    public final long versionId;

    public SaveCardsAction(long resourceId, long versionId) {
        super(2);
        this.resourceId = resourceId;
        this.versionId = versionId;
    }

    @Override
    public Object a(Object obj, Object obj2) {
        List cardList = (List) obj;
        List resourceSet = (List) obj2;

        AppStoreDatabase database = AppStoreDatabase.Companion.get();
        database.runInTransaction(new CardSaveTask<>(database, resourceSet, resourceId, versionId, cardList));
        return k6.k_2.a;
    }
}
