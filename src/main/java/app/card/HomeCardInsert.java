package app.card;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.download.HomeItem;
import app.download.Resource;

import java.util.List;

public final class HomeCardInsert extends v6.h_2 implements u6.p_2 {

    public static final HomeCardInsert instance = new HomeCardInsert();

    public HomeCardInsert() {
        super(2);
    }

    @Override
    public Object a(Object obj, Object obj2) {
        List<HomeItem> cardList = (List<HomeItem>) obj;
        List<Resource> resourceList = (List<Resource>) obj2;
        AppStoreDatabase appStoreDatabase = AppStoreDatabase.Companion.get();
        appStoreDatabase.runInTransaction(new HomeCardSaveTask(appStoreDatabase, resourceList, cardList));
        return k6.k_2.a;
    }
}
