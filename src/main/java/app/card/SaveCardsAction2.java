package app.card;

import app.download.Card;
import app.download.Resource;
import app.error.ErrorResult;
import app.function.BinaryOperation;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.List;

public final class SaveCardsAction2 extends v6.h_2
        implements BinaryOperation<List<? extends Card>, List<Resource>, ErrorResult> {

    public final long parentId;

    public SaveCardsAction2(long parentId) {
        super(2);
        this.parentId = parentId;
    }

    @Override
    public ErrorResult invoke(List<? extends Card> cardList, List<Resource> resourceSet) {
        AppStoreDatabase this_ = AppStoreDatabase.Companion.getInstance();
        // Resources and cards are written in one transaction. The result is always
        // ErrorResult.INSTANCE, whatever the task returns.
        this_.runInTransaction(new SaveCardsTask<ErrorResult>(this_, resourceSet, parentId, cardList));
        return ErrorResult.INSTANCE;
    }
}
