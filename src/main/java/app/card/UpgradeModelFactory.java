/*
 * Builds the UpgradeModel shown for one upgrade resource. Ids, names, size, icon, local status and
 * resource type are copied from the resource. Display text is the localized version line, with
 * trimmed release notes placed before it when present. topicLast picks the expand type that marks
 * the last item of a topic. Several constructor slots get the same fixed constants for every
 * resource.
 */
package app.card;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.card.CardFrom;
import com.heytap.wearable.market.component.card.model.UpgradeModel;

import app.resource.UpgradeResource;
import app.model.CardExpandType;
import app.model.LocalStatus;
import app.model.ResourceType;
import app.lifecycle.AppGlobals;

public final class UpgradeModelFactory {

    public static final UpgradeModelFactory instance = new UpgradeModelFactory();

    public final UpgradeModel buildUpgradeModel(UpgradeResource upgradeResource, boolean topicLast) {
        // Both the model id and appId come from the resource's appId, so the model id equals the
        // app id.
        long id = upgradeResource.appId;
        long appId = upgradeResource.appId;
        long verId = upgradeResource.verId;
        String pkgName = upgradeResource.pkgName;
        String appName = upgradeResource.appName;
        long verCode = upgradeResource.verCode;
        // The version line is the localized prefix string formatted with verName.
        String formattedString = AppGlobals.getFormattedString(R.string.hmk_upgrade_version_prefix, upgradeResource.verName);
        String verExplain = upgradeResource.verExplain;
        // Non-blank release notes are placed above the version line
        if (verExplain != null) {
            String trimmed = kotlin.text.StringsKt.trim(verExplain).toString();
            if (trimmed.length() > 0) {
                // Example: notes "  Fixes bugs " and a version line L give "Fixes bugs\n\nL";
                // notes that are blank after trimming leave just L.
                String joined = trimmed + "\n\n" + formattedString;
                if (joined != null) {
                    formattedString = joined;
                }
            }
        }
        long size = upgradeResource.size;
        String sizeDesc = upgradeResource.sizeDesc;
        String iconUrl = upgradeResource.iconUrl;
        LocalStatus localStatus = upgradeResource.localStatus;
        // true gives TOPIC_RESOURCE_LAST, false gives TOPIC_RESOURCE.
        CardExpandType cardExpandType = (topicLast ? CardExpandType.TOPIC_RESOURCE_LAST : CardExpandType.TOPIC_RESOURCE);
        CardFrom cardFrom = CardFrom.DOWNLOAD;
        ResourceType resourceType = upgradeResource.resourceType;
        // The 5001, the three -1 values, the empty string and the two zeros are fixed for every
        // upgrade model; only the listed fields vary with the resource.
        UpgradeModel upgradeModel = new UpgradeModel(id,
                appId,
                verId,
                pkgName,
                appName,
                verCode,
                5001,
                -1,
                -1,
                -1,
                size,
                sizeDesc,
                formattedString,
                iconUrl,
                localStatus,
                "",
                0,
                0,
                cardExpandType,
                cardFrom,
                resourceType);
        return upgradeModel;
    }
}
