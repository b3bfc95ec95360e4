/*
 * Maps values in RxJava chains by kind: kind 0 keeps paused download resources, kind 1 turns a
 * DetailResource into a DetailModel, and any other kind reports whether a DataRecord is stale.
 */
package app.main;

import com.heytap.wearable.market.component.activity.detail.DetailModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.download.DataRecord;
import app.resource.DetailResource;
import app.resource.DownloadResource;
import app.http.common.DateFormats;
import app.card.AppDetailMapper;
import io.reactivex.functions.Function;
import app.model.LocalStatus;

public final class DetailMapper implements Function {

    public static final DetailMapper FILTER_PAUSED = new DetailMapper(0);

    public static final DetailMapper TO_DETAIL = new DetailMapper(1);

    public static final DetailMapper IS_STALE = new DetailMapper(2);

    public final int kind;

    @Override
    public final Object apply(final Object obj) {
        // b starts true, so only the freshness check in the last branch can clear it; detailModel
        // is set only by kind 1.
        boolean b = true;
        DetailModel detailModel = null;
        switch (this.kind) {
            case 0:
                final List list = (List) obj;
                final ProfileViewModel.Companion companion = ProfileViewModel.Companion;
                final ArrayList<DownloadResource> list2 = new ArrayList<DownloadResource>();
                // Builds a new list in input order and leaves the input unchanged; an empty input
                // gives an empty list.
                for (final Object next : list) {
                    if (((DownloadResource) next).downloadStatus == LocalStatus.DOWNLOAD_PAUSE) {
                        list2.add((DownloadResource) next);
                    }
                }
                return list2;
            case 1:
                final DetailResource detailResource = (DetailResource) obj;
                final AppDetailMapper instance = AppDetailMapper.INSTANCE;
                // onlineTime is read as epoch milliseconds. The version name gains a V prefix, so
                // 1.2 becomes V1.2.
                final String simpleFormat = DateFormats.DATE_FORMAT.format(new Date(detailResource.onlineTime));
                detailModel = new DetailModel(detailResource.appId, detailResource.verId, detailResource.pkgName, detailResource.appName, detailResource.verCode, 6002, -1, -1, -1, detailResource.size, detailResource.sizeDesc, detailResource.shortDesc, detailResource.dlCount, detailResource.desc, detailResource.iconUrl, detailResource.localStatus, detailResource.screenshots, detailResource.developer, "V" + detailResource.verName, simpleFormat, detailResource.verExplain, detailResource.resourceType);
                return detailModel;
            default:
                final DataRecord dataRecord = (DataRecord) obj;
                // Stale once more than four hours have passed.
                if (Math.abs(System.currentTimeMillis() - dataRecord.updateTime) <= 14400000L) {
                    b = false;
                }
                return b;
        }
    }

    public DetailMapper(int kind) {
        this.kind = kind;
    }
}
