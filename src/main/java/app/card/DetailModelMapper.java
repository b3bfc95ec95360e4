/*
 * Maps a stored DetailResource to the detail activity's DetailModel, copying most fields
 * unchanged. It prefixes the version name with "V" and formats the online time with the shared
 * DATE_FORMAT.
 */
package app.card;

import app.http.common.DateFormats;
import io.reactivex.functions.Function;
import app.resource.DetailResource;
import kotlin.jvm.internal.Intrinsics;
import com.heytap.wearable.market.component.activity.detail.DetailModel;

import java.util.Date;

public final class DetailModelMapper implements Function {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final DetailModelMapper INSTANCE = new DetailModelMapper();

    @Override
    public final Object apply(Object o) {
        DetailResource detailResource = (DetailResource) o;
        Intrinsics.checkNotNullParameter(detailResource, "it");
        long appId = detailResource.appId;
        long verId = detailResource.verId;
        String pkgName = detailResource.pkgName;
        String appName = detailResource.appName;
        long verCode = detailResource.verCode;
        long size = detailResource.size;
        String sizeDesc = detailResource.sizeDesc;
        // For example, verName "1.2.0" becomes "V1.2.0".
        String verName = kotlin.jvm.internal.Intrinsics.stringPlus("V", detailResource.verName);
        long onlineTime = detailResource.onlineTime;
        // onlineTime is taken as epoch milliseconds, which is what Date expects.
        String onlineDate = DateFormats.DATE_FORMAT.format(new Date(onlineTime));
        Intrinsics.checkNotNullExpressionValue(onlineDate, "simpleDateFormat.format(Date(this))");
        // The 6002 and the three -1 values are fixed for every item and are not read from the
        // resource.
        return new DetailModel(appId, verId, pkgName, appName, verCode, 6002, -1, -1, -1, size, sizeDesc, detailResource.shortDesc, detailResource.dlCount, detailResource.desc, detailResource.iconUrl, detailResource.localStatus, detailResource.screenshots, detailResource.developer, verName, onlineDate, detailResource.verExplain, detailResource.resourceType);
    }
}
