/*
 * Converts server and stored data into UI card models and domain resources, and reads action
 * links. parseActionType picks the action from a link's last path segment, and parseResourceId
 * then reads the id from a query parameter chosen by that action. createCard switches on the
 * ordinal of the resource's CardExpandType to pick one of several card models. For image-bearing
 * cards it reads width and height from the url. toResourceModel maps a ResourceDto to a Resource
 * and is also used by AppDetailMapper.
 */
package app.card;

import android.net.Uri;

import model.BannerHeaderModel;
import model.BannerModel;
import model.CardModel;
import model.ImageCardModel;
import model.SimpleCardModel;
import model.TitleSubtitleModel;
import app.download.Resource;
import app.model.ActionType;
import app.model.LocalStatus;
import app.model.ResourceType;
import app.resource.ResourceInfo;
import kotlin.jvm.internal.Intrinsics;
import com.heytap.appstore.watch.domain.ResourceDto;
import com.heytap.wearable.market.component.card.CardFrom;
import com.heytap.wearable.market.component.card.CardType;
import com.heytap.wearable.market.component.card.model.TopicResourceModel;

public final class CardModelFactory {
    /**
     * Returns 0 for a null uri, for an action whose ordinal is neither 1 nor 2, for a missing
     * parameter, and for a pk without the prefix. Ordinal 1 reads "id" as a long, so "?id=42"
     * gives 42, and ordinal 2 reads "pk". Any exception inside either branch, such as
     * NumberFormatException from a non-numeric value, is caught and turned into 0.
     */
    public static final long parseResourceId(Uri uri, ActionType actionType) {
        Long resourceId;
        if (uri == null) {
            return 0;
        }
        int ordinal = actionType.ordinal();
        if (ordinal == 1) {
            try {
                String queryParameter = uri.getQueryParameter("id");
                if (queryParameter != null) {
                    resourceId = Long.valueOf(Long.parseLong(queryParameter));
                } else {
                    resourceId = null;
                }
                if (resourceId != null) {
                    return resourceId.longValue();
                }
                return 0;
            } catch (Exception ignored) {
                return 0;
            }
        } else if (ordinal != 2) {
            return 0;
        } else {
            try {
                // The "pk" parameter holds the id behind a "6000" prefix.
                String pkParameter = uri.getQueryParameter("pk");
                if (pkParameter == null) {
                    resourceId = null;
                } else if (pkParameter.startsWith("6000")) {
                    // For example, pk "600012" becomes 12, while "6000" alone leaves an empty
                    // string that fails to parse and falls into the catch, returning 0.
                    String substring = pkParameter.substring(4);
                    Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
                    resourceId = Long.valueOf(Long.parseLong(substring));
                } else {
                    resourceId = null;
                }
                if (resourceId != null) {
                    return resourceId.longValue();
                }
                return 0;
            } catch (Exception ignored) {
                return 0;
            }
        }
    }

    /**
     * "dt" gives RESOURCE and "cardstyle" gives TOPIC; any other segment, a null uri or a uri with
     * no path segment gives UNKNOWN. The hash comparisons are the string-switch form, and equals
     * then confirms the match, so a hash collision cannot select the wrong action.
     */
    public static final ActionType parseActionType(Uri uri) {
        ActionType actionType = ActionType.UNKNOWN;
        if (uri == null) {
            return actionType;
        }
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment != null) {
            int hashCode = lastPathSegment.hashCode();
            if (hashCode != -226554719) {
                if (hashCode == 3216 && lastPathSegment.equals("dt")) {
                    actionType = ActionType.RESOURCE;
                }
            } else if (lastPathSegment.equals("cardstyle")) {
                actionType = ActionType.TOPIC;
            }
        }
        return actionType;
    }

    // Image sizes come from the "w" and "h" query parameters of the url and default to 0.
    public static final CardModel createCard(ResourceInfo resourceInfo, CardFrom cardFrom) {
        int width;
        int height;
        CardModel cardModel;
        // Cases follow the ordinal of CardExpandType, so reordering that enum changes which model
        // each resource becomes. An unmatched ordinal yields an UNKNOWN SimpleCardModel rather
        // than an error.
        switch (resourceInfo.getCardExpandType().ordinal()) {
            case 1:
                cardModel = new SimpleCardModel(CardType.HEADER, resourceInfo.getId(), resourceInfo.getTitle());
                break;
            case 2:
                cardModel = new SimpleCardModel(CardType.HEADER_MAIN, resourceInfo.getId(), resourceInfo.getTitle());
                break;
            case 3:
                // Footers carry no title.
                cardModel = new SimpleCardModel(CardType.FOOTER, resourceInfo.getId(), null);
                break;
            case 4:
                Uri bannerUri = Uri.parse(resourceInfo.getUrl());
                long bannerId = resourceInfo.getId();
                int bannerCardId = resourceInfo.getCardId();
                int bannerPageId = resourceInfo.getPageId();
                int bannerPositionInPage = resourceInfo.getPositionInPage();
                int bannerPositionInCard = resourceInfo.getPositionInCard();
                String bannerUrl = resourceInfo.getUrl();
                String bannerWidth = bannerUri.getQueryParameter("w");
                if (bannerWidth != null) {
                    // For example, a url ending "?w=402&h=476" gives 402 by 476, and a url without
                    // w gives width 0. A non-numeric w or h makes Integer.parseInt throw, and
                    // nothing here catches it, so the exception reaches the caller.
                    width = Integer.parseInt(bannerWidth);
                } else {
                    width = 0;
                }
                String bannerHeight = bannerUri.getQueryParameter("h");
                if (bannerHeight != null) {
                    height = Integer.parseInt(bannerHeight);
                } else {
                    height = 0;
                }
                // Unlike the case 9 header model, this image card also carries the parent id,
                // title, action type, action id and cardFrom.
                cardModel = new ImageCardModel(bannerId, resourceInfo.getParentId(), bannerPageId, bannerPositionInPage, bannerCardId, bannerPositionInCard, bannerUrl, width, height, resourceInfo.getTitle(), resourceInfo.getActionType(), resourceInfo.getActionId(), cardFrom);
                break;
            case 5:
                cardModel = new TitleSubtitleModel(resourceInfo.getId(), resourceInfo.getPageId(), resourceInfo.getPositionInPage(), resourceInfo.getCardId(), resourceInfo.getTitle(), resourceInfo.getDescription());
                break;
            case 6:
            case 8:
                // Cases 6 and 8 build the same model as cases 10 and 12 to 14, but their width and
                // height are fixed at 0 instead of read from the url.
                cardModel = new TopicResourceModel(resourceInfo.getId(), resourceInfo.getActionId(), resourceInfo.getVerId(), resourceInfo.getPkgName(), resourceInfo.getTitle(), resourceInfo.getVerCode(), resourceInfo.getPageId(), resourceInfo.getPositionInPage(), resourceInfo.getCardId(), resourceInfo.getPositionInCard(), resourceInfo.getSize(), resourceInfo.getVerName(), resourceInfo.getDescription(), resourceInfo.getIconUrl(), resourceInfo.getLocalStatus(), resourceInfo.getUrl(), 0, 0, resourceInfo.getCardExpandType(), cardFrom, resourceInfo.getResourceType());
                break;
            case 7:
                // Case 7 fixes the size at 0, while case 11 builds the same BannerModel with the
                // size read from the url.
                cardModel = new BannerModel(resourceInfo.getId(), resourceInfo.getPageId(), resourceInfo.getPositionInPage(), resourceInfo.getCardId(), resourceInfo.getTitle(), resourceInfo.getUrl(), 0, 0, resourceInfo.getActionType(), resourceInfo.getActionId(), resourceInfo.getCardExpandType());
                break;
            case 9:
                Uri imageUri = Uri.parse(resourceInfo.getUrl());
                long imageId = resourceInfo.getId();
                int imageCardId = resourceInfo.getCardId();
                int imagePageId = resourceInfo.getPageId();
                int imagePositionInPage = resourceInfo.getPositionInPage();
                String imageUrl = resourceInfo.getUrl();
                String imageWidth = imageUri.getQueryParameter("w");
                if (imageWidth != null) {
                    width = Integer.parseInt(imageWidth);
                } else {
                    width = 0;
                }
                String imageHeight = imageUri.getQueryParameter("h");
                if (imageHeight != null) {
                    height = Integer.parseInt(imageHeight);
                } else {
                    height = 0;
                }
                // The header banner keeps only id, position and image data; title and action are
                // not passed.
                cardModel = new BannerHeaderModel(imageId, imagePageId, imagePositionInPage, imageCardId, imageUrl, width, height);
                break;
            case 10:
            case 12:
            case 13:
            case 14:
                Uri topicUri = Uri.parse(resourceInfo.getUrl());
                long id = resourceInfo.getId();
                long actionId = resourceInfo.getActionId();
                long verId = resourceInfo.getVerId();
                String pkgName = resourceInfo.getPkgName();
                String title = resourceInfo.getTitle();
                long verCode = resourceInfo.getVerCode();
                int cardId = resourceInfo.getCardId();
                int pageId = resourceInfo.getPageId();
                int positionInPage = resourceInfo.getPositionInPage();
                int positionInCard = resourceInfo.getPositionInCard();
                String description = resourceInfo.getDescription();
                long size = resourceInfo.getSize();
                String verName = resourceInfo.getVerName();
                String iconUrl = resourceInfo.getIconUrl();
                LocalStatus localStatus = resourceInfo.getLocalStatus();
                String url = resourceInfo.getUrl();
                String topicWidth = topicUri.getQueryParameter("w");
                if (topicWidth != null) {
                    width = Integer.parseInt(topicWidth);
                } else {
                    width = 0;
                }
                String topicHeight = topicUri.getQueryParameter("h");
                if (topicHeight != null) {
                    height = Integer.parseInt(topicHeight);
                } else {
                    height = 0;
                }
                cardModel = new TopicResourceModel(id, actionId, verId, pkgName, title, verCode, pageId, positionInPage, cardId, positionInCard, size, verName, description, iconUrl, localStatus, url, width, height, resourceInfo.getCardExpandType(), cardFrom, resourceInfo.getResourceType());
                break;
            case 11:
                Uri titledImageUri = Uri.parse(resourceInfo.getUrl());
                long titledImageId = resourceInfo.getId();
                int titledImageCardId = resourceInfo.getCardId();
                int titledImagePageId = resourceInfo.getPageId();
                int titledImagePositionInPage = resourceInfo.getPositionInPage();
                String titledImageTitle = resourceInfo.getTitle();
                String titledImageUrl = resourceInfo.getUrl();
                String titledImageWidth = titledImageUri.getQueryParameter("w");
                if (titledImageWidth != null) {
                    width = Integer.parseInt(titledImageWidth);
                } else {
                    width = 0;
                }
                String titledImageHeight = titledImageUri.getQueryParameter("h");
                if (titledImageHeight != null) {
                    height = Integer.parseInt(titledImageHeight);
                } else {
                    height = 0;
                }
                cardModel = new BannerModel(titledImageId, titledImagePageId, titledImagePositionInPage, titledImageCardId, titledImageTitle, titledImageUrl, width, height, resourceInfo.getActionType(), resourceInfo.getActionId(), resourceInfo.getCardExpandType());
                break;
            default:
                cardModel = new SimpleCardModel(CardType.UNKNOWN, resourceInfo.getId(), null);
                break;
        }
        return cardModel;
    }

    /**
     * Null short description, size text and download url become empty strings. The icon url gets a
     * resize suffix that depends on the type: a query-style resize for instant resources and a
     * webp variant suffix for the rest. The boolean passed before versionExplain is false in both
     * branches.
     */
    public static final Resource toResourceModel(ResourceDto resourceDto) {
        ResourceType resourceType;
        Intrinsics.checkNotNullParameter(resourceDto, "<this>");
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
        String shortDesc = resourceDto.getShortDesc();
        String sizeDesc = resourceDto.getSizeDesc();
        String downloadUrl = resourceDto.getDownloadUrl();
        // For example, icon "i" becomes "i?x-amz-process=image/resize,m_fill,h_100,w_100" for an
        // instant resource and "i.w100-h100-q90.webp" otherwise.
        if (resourceType == ResourceType.INSTANT) {
            return new Resource(resourceDto.getAppId(), resourceDto.getVerId(), resourceDto.getPkgName(), resourceDto.getVerCode(), resourceDto.getVerName(), resourceDto.getAppName(), resourceDto.getOnlineTime(), Intrinsics.stringPlus(resourceDto.getIconUrl(), "?x-amz-process=image/resize,m_fill,h_100,w_100"), resourceDto.getDlCount(), downloadUrl == null ? "" : downloadUrl, resourceDto.getSize(), sizeDesc == null ? "" : sizeDesc, shortDesc == null ? "" : shortDesc, false, resourceDto.getVersionExplain(), resourceType);
        }
        return new Resource(resourceDto.getAppId(), resourceDto.getVerId(), resourceDto.getPkgName(), resourceDto.getVerCode(), resourceDto.getVerName(), resourceDto.getAppName(), resourceDto.getOnlineTime(), Intrinsics.stringPlus(resourceDto.getIconUrl(), ".w100-h100-q90.webp"), resourceDto.getDlCount(), downloadUrl == null ? "" : downloadUrl, resourceDto.getSize(), sizeDesc == null ? "" : sizeDesc, shortDesc == null ? "" : shortDesc, false, resourceDto.getVersionExplain(), resourceType);
    }
}
