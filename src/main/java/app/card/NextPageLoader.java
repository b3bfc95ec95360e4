package app.card;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.api.ApiClient;
import app.download.HomeItem;
import app.type.CardExpandType;

import java.util.concurrent.Callable;

public final class NextPageLoader implements Callable {

    public static final NextPageLoader instance = new NextPageLoader();

    @Override
    public final Object call() {
        s5.f_2 result = null;
        HomeItem lastCard = AppStoreDatabase.Companion.get().getQueueDao().getLast();
        // If the queue is empty or its last item is the footer, there is no further page and no
        // request is made.
        if (lastCard != null && lastCard.cardExpandType != CardExpandType.FOOTER) {
            // Pages hold 10 items, so after page 2 the next offset is (2+1)*10 = 30.
            int page = lastCard.page + 1;
            long lastId = lastCard.id;
            s5.f_2 response = ApiClient.service.getHomePage(page * 10, 10);
            int pageId = lastCard.pageId;
            int positionInPage = lastCard.positionInPage;
            result = response.f(new CardListMapper<>(page, lastId, pageId, positionInPage));
        }

        return result == null ? s5.f_2.e(Boolean.FALSE) : result;
    }
}
