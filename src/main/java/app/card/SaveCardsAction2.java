/*
 * Kotlin-style two-argument callback that receives the built card and resource lists and stores
 * them in one database transaction under parentId.
 */
package app.card;

import app.download.Card;
import app.download.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.List;

public final class SaveCardsAction2 extends kotlin.jvm.internal.Lambda<Unit>
        implements Function2<List<? extends Card>, List<Resource>, Unit> {

    public final long parentId;

    public SaveCardsAction2(long parentId) {
        // The argument 2 is the Lambda arity, matching the two parameters of invoke.
        super(2);
        this.parentId = parentId;
    }

    @Override
    public Unit invoke(List<? extends Card> cardList, List<Resource> resourceSet) {
        AppStoreDatabase this_ = AppStoreDatabase.Companion.getInstance();
        // Resources and cards are written in one transaction. The result is always
        // Unit.INSTANCE, whatever the task returns.
        this_.runInTransaction(new SaveCardsTask<Unit>(this_, resourceSet, parentId, cardList));
        return Unit.INSTANCE;
    }
}
