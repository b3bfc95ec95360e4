/*
 * A two-argument Kotlin function that takes a list of home cards and a list of resources and
 * stores both in one database transaction through HomeCardSaveTask. A single shared instance is
 * used as the save callback when card lists are built.
 */
package app.card;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.download.HomeItem;
import app.download.Resource;

import java.util.List;

public final class HomeCardInsert extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public static final HomeCardInsert instance = new HomeCardInsert();

    public HomeCardInsert() {
        // The Lambda super constructor takes the arity, here 2, matching invoke's two parameters.
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        List<HomeItem> cardList = (List<HomeItem>) obj;
        List<Resource> resourceList = (List<Resource>) obj2;
        AppStoreDatabase appStoreDatabase = AppStoreDatabase.Companion.getInstance();
        // Note the task takes resources before cards, the reverse of this function's parameter
        // order.
        appStoreDatabase.runInTransaction(new HomeCardSaveTask(appStoreDatabase, resourceList, cardList));
        return kotlin.Unit.INSTANCE;
    }
}
