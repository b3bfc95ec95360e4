/*
 * A two-argument Kotlin function that receives a card list and a resource list and stores them
 * with this instance's resource and version ids. The work runs in one database transaction through
 * CardSaveTask.
 */
package app.card;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.List;

public final class SaveCardsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final long resourceId;
    public final long versionId;

    public SaveCardsAction(long resourceId, long versionId) {
        // Arity 2 matches invoke's two parameters.
        super(2);
        this.resourceId = resourceId;
        this.versionId = versionId;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        List cardList = (List) obj;
        List resourceSet = (List) obj2;

        AppStoreDatabase database = AppStoreDatabase.Companion.getInstance();
        // Argument order differs from invoke's: resources come first, then the two ids, and the
        // card list last.
        database.runInTransaction(new CardSaveTask<>(database, resourceSet, resourceId, versionId, cardList));
        return kotlin.Unit.INSTANCE;
    }
}
