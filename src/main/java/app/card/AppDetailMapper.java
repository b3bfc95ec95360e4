/*
 * Turns a detail response and its parsed body into a stored resource and detail record, and
 * returns an Observable of TRUE after the save. invoke throws ApiException, built from the
 * response, when the body lacks its base or developer part or when its type code maps to an
 * unsupported ResourceType. Otherwise it builds the Resource through
 * CardModelFactory.toResourceModel and an AppDetail from the same base part. DetailSaveTask then
 * writes both, plus a detail-query record, in one database transaction. Failures surface as thrown
 * exceptions, not as values in the Observable.
 */
package app.card;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.coroutine.ApiException;
import retrofit2.Response;
import app.download.AppDetail;
import app.download.Resource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.model.ResourceType;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import com.heytap.appstore.watch.domain.AppDetailDto;
import com.heytap.appstore.watch.domain.DeveloperDto;
import com.heytap.appstore.watch.domain.ResourceDto;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppDetailMapper extends Lambda implements Function2 {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final AppDetailMapper INSTANCE = new AppDetailMapper();

    public AppDetailMapper() {
        // Arity 2 matches Function2: the response comes first and the parsed body second.
        super(2);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Response httpResponse = (Response) first;
        AppDetailDto appDetailDto = (AppDetailDto) second;
        Intrinsics.checkNotNullParameter(httpResponse, "response");
        Intrinsics.checkNotNullParameter(appDetailDto, "dto");
        ResourceDto resourceDto = appDetailDto.getBase();
        // Both checks throw before anything is written, so a body missing a part leaves the
        // database untouched.
        if (resourceDto == null) {
            throw new ApiException(httpResponse);
        }
        DeveloperDto developerDto = appDetailDto.getDeveloper();
        if (developerDto == null) {
            throw new ApiException(httpResponse);
        }
        Resource resourceModel = CardModelFactory.toResourceModel(resourceDto);
        ResourceType resourceType;
        // This is the same type-code mapping as toResourceModel: 12 is app, 13 watch face, 14
        // instant, and any other code is UNKNOWN.
        switch (resourceDto.getType()) {
            case 12:
                resourceType = ResourceType.APP;
                break;
            case 13:
                resourceType = ResourceType.WATCH_FACE;
                break;
            case 14:
                resourceType = ResourceType.INSTANT;
                break;
            default:
                resourceType = ResourceType.UNKNOWN;
                break;
        }
        // ResourceType decides which types pass isSupported; a rejected type aborts before the
        // transaction starts.
        if (!resourceType.isSupported()) {
            throw new ApiException(httpResponse);
        }
        long appId = resourceDto.getAppId();
        String sizeDesc = resourceDto.getSizeDesc();
        String developer = developerDto.getDeveloper();
        long dlCount = resourceDto.getDlCount();
        String shortDesc = resourceDto.getShortDesc();
        // A missing short description becomes empty text, while desc is passed through as it is,
        // null included.
        String shortDescText = shortDesc == null ? "" : shortDesc;
        String desc = resourceDto.getDesc();
        Iterable screenshotNames = resourceDto.getScreenshots();
        List screenshots;
        if (screenshotNames == null) {
            screenshots = null;
        } else {
            // The list is presized to the source size when the source is a collection, and to 10
            // otherwise.
            ArrayList screenshotUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(screenshotNames, 10));
            Iterator iterator = screenshotNames.iterator();
            while (iterator.hasNext()) {
                // Each screenshot name gets a fixed image-variant suffix, so "abc" becomes
                // "abc.w402-h476-q90.webp".
                screenshotUrls.add((String) iterator.next() + ".w402-h476-q90.webp");
            }
            screenshots = screenshotUrls;
        }
        // A null screenshot source yields Kotlin's shared empty list rather than null.
        List screenshotList = screenshots == null ? EmptyList.INSTANCE : screenshots;
        AppDetail appDetail = new AppDetail(appId, sizeDesc, developer, dlCount, shortDescText, desc, screenshotList);
        AppStoreDatabase appStoreDatabase = AppStoreDatabase.Companion.getInstance();
        // The resource, the detail and the detail-query record commit together or not at all.
        appStoreDatabase.runInTransaction(new DetailSaveTask<>(appStoreDatabase, resourceModel, appDetail));
        return Observable.just(Boolean.TRUE);
    }
}
