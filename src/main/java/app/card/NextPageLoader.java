/*
 * Loads the next page of home cards, using the card returned by the queue DAO's findFirst as the
 * cursor. If that card exists and is not a footer, it requests the following page and maps the
 * response with CardListMapper, seeded with the cursor's id, pageId and position. Otherwise it
 * returns an observable of FALSE, meaning nothing more was loaded.
 */
package app.card;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.api.ApiClient;
import app.download.HomeItem;
import app.model.CardExpandType;

import java.util.concurrent.Callable;

public final class NextPageLoader implements Callable {

    public static final NextPageLoader instance = new NextPageLoader();
    /** The name ProfileViewModel reads the loader by. */
    public static final NextPageLoader INSTANCE = instance;

    @Override
    public final Object call() {
        io.reactivex.Observable result = null;
        HomeItem lastCard = AppStoreDatabase.Companion.getInstance().queueDao().findFirst();
        // A FOOTER card marks the end of the list, so no further page is requested.
        if (lastCard != null && lastCard.cardExpandType != CardExpandType.FOOTER) {
            int page = lastCard.page + 1;
            long lastId = lastCard.id;
            // The offset is page times 10 with a page size of 10; for example, a stored page of 2
            // requests page 3 at offset 30.
            io.reactivex.Observable response = ApiClient.service.getHomePage(page * 10, 10);
            int pageId = lastCard.pageId;
            int positionInPage = lastCard.positionInPage;
            result = response.map(new CardListMapper<>(page, lastId, pageId, positionInPage));
        }

        // Callers get FALSE both when the queue is empty and when the footer has already been
        // reached.
        return result == null ? io.reactivex.Observable.just(Boolean.FALSE) : result;
    }
}
