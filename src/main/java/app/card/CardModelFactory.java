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

/**
 * Turns card links and server objects into the models and rows the cards use.
 */
public final class CardModelFactory {
    /**
     * Returns 0 for a null uri, an unhandled action type, or a missing or unparsable id. 0
     * therefore means "no id".
     */
    public static final long parseResourceId(Uri uri, ActionType actionType) {
        Long resourceId;
        if (uri == null) {
            return 0;
        }
        // Ordinal 1 reads the plain "id" parameter and ordinal 2 the prefixed "pk" parameter.
        // Reordering ActionType changes this mapping.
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
                    // Example: "pk=6000123" gives 123. "pk=6000abc" fails to parse and yields 0.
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
     * Last path segment "dt" gives RESOURCE and "cardstyle" gives TOPIC. A null uri, a null
     * segment or any other segment gives UNKNOWN.
     */
    public static final ActionType parseActionType(Uri uri) {
        ActionType actionType = ActionType.UNKNOWN;
        if (uri == null) {
            return actionType;
        }
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment != null) {
            // The hash check is only a quick filter. The equals call confirms the match, because
            // different strings can share a hash.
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
        // Dispatches on the expand type. Types without a case fall back to an UNKNOWN card.
        switch (resourceInfo.getCardExpandType()) {
            case HEADER_MAIN:
                cardModel = new SimpleCardModel(CardType.HEADER_MAIN, resourceInfo.getId(), resourceInfo.getTitle());
                break;
            case FOOTER:
                cardModel = new SimpleCardModel(CardType.FOOTER, resourceInfo.getId(), null);
                break;
            case BANNER:
                Uri bannerUri = Uri.parse(resourceInfo.getImagePic());
                long bannerId = resourceInfo.getId();
                int bannerPage = resourceInfo.getPageId();
                int bannerPageId = resourceInfo.getPositionInPage();
                int bannerPositionInPage = resourceInfo.getCardId();
                int bannerPositionInCard = resourceInfo.getPositionInCard();
                String bannerUrl = resourceInfo.getImagePic();
                String bannerWidth = bannerUri.getQueryParameter("w");
                if (bannerWidth != null) {
                    // A "w" or "h" value must be a decimal int. Integer.parseInt throws
                    // NumberFormatException otherwise, and nothing here catches it.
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
                // Only the banner model gets the parent id and the position in the card.
                cardModel = new ImageCardModel(bannerId, resourceInfo.getSync(), bannerPage, bannerPageId, bannerPositionInPage, bannerPositionInCard, bannerUrl, width, height, resourceInfo.getTitle(), resourceInfo.getActionType(), resourceInfo.getActionId(), cardFrom);
                break;
            case TOPIC_HEADER:
                cardModel = new TitleSubtitleModel(resourceInfo.getId(), resourceInfo.getPageId(), resourceInfo.getPositionInPage(), resourceInfo.getCardId(), resourceInfo.getTitle(), resourceInfo.getDescribe());
                break;
            case TOPIC_RESOURCE:
            // Topic resources always use a 0 by 0 size and never parse the url.
            case TOPIC_RESOURCE_LAST:
                cardModel = new TopicResourceModel(resourceInfo.getId(), resourceInfo.getActionId(), resourceInfo.getVerId(), resourceInfo.getPkgName(), resourceInfo.getTitle(), resourceInfo.getVerCode(), resourceInfo.getPageId(), resourceInfo.getPositionInPage(), resourceInfo.getCardId(), resourceInfo.getPositionInCard(), resourceInfo.getSize(), resourceInfo.getSizeDesc(), resourceInfo.getDescribe(), resourceInfo.getIconUrl(), resourceInfo.getLocalStatus(), resourceInfo.getImagePic(), 0, 0, resourceInfo.getCardExpandType(), cardFrom, resourceInfo.getResourceType());
                break;
            case TOPIC_FOOTER:
                // A topic footer passes a 0 by 0 size, while a banner footer below parses it from the url.
                cardModel = new BannerModel(resourceInfo.getId(), resourceInfo.getPageId(), resourceInfo.getPositionInPage(), resourceInfo.getCardId(), resourceInfo.getTitle(), resourceInfo.getImagePic(), 0, 0, resourceInfo.getActionType(), resourceInfo.getActionId(), resourceInfo.getCardExpandType());
                break;
            case BANNER_HEADER:
                Uri imageUri = Uri.parse(resourceInfo.getImagePic());
                long imageId = resourceInfo.getId();
                int imagePage = resourceInfo.getPageId();
                int imagePageId = resourceInfo.getPositionInPage();
                int imagePositionInPage = resourceInfo.getCardId();
                String imageUrl = resourceInfo.getImagePic();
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
                cardModel = new BannerHeaderModel(imageId, imagePage, imagePageId, imagePositionInPage, imageUrl, width, height);
                break;
            case BANNER_RESOURCE:
            // These four types share the topic resource model and take their size from the url.
            case BANNER_RESOURCE_FIRST:
            case BANNER_RESOURCE_LAST:
            case BANNER_RESOURCE_FIRST_AND_LAST:
                Uri topicUri = Uri.parse(resourceInfo.getImagePic());
                long id = resourceInfo.getId();
                long actionId = resourceInfo.getActionId();
                long verId = resourceInfo.getVerId();
                String pkgName = resourceInfo.getPkgName();
                String title = resourceInfo.getTitle();
                long verCode = resourceInfo.getVerCode();
                int page = resourceInfo.getPageId();
                int pageId = resourceInfo.getPositionInPage();
                int positionInPage = resourceInfo.getCardId();
                int positionInCard = resourceInfo.getPositionInCard();
                String description = resourceInfo.getDescribe();
                long size = resourceInfo.getSize();
                String verName = resourceInfo.getSizeDesc();
                String iconUrl = resourceInfo.getIconUrl();
                LocalStatus localStatus = resourceInfo.getLocalStatus();
                String url = resourceInfo.getImagePic();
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
                cardModel = new TopicResourceModel(id, actionId, verId, pkgName, title, verCode, page, pageId, positionInPage, positionInCard, size, verName, description, iconUrl, localStatus, url, width, height, resourceInfo.getCardExpandType(), cardFrom, resourceInfo.getResourceType());
                break;
            case BANNER_FOOTER:
                Uri titledImageUri = Uri.parse(resourceInfo.getImagePic());
                long titledImageId = resourceInfo.getId();
                int titledImagePage = resourceInfo.getPageId();
                int titledImagePageId = resourceInfo.getPositionInPage();
                int titledImagePositionInPage = resourceInfo.getCardId();
                String titledImageTitle = resourceInfo.getTitle();
                String titledImageUrl = resourceInfo.getImagePic();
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
                cardModel = new BannerModel(titledImageId, titledImagePage, titledImagePageId, titledImagePositionInPage, titledImageTitle, titledImageUrl, width, height, resourceInfo.getActionType(), resourceInfo.getActionId(), resourceInfo.getCardExpandType());
                break;
            default:
                // Unknown types keep only the id.
                cardModel = new SimpleCardModel(CardType.UNKNOWN, resourceInfo.getId(), null);
                break;
        }
        return cardModel;
    }

    /**
     * App types 12, 13 and 14 map to APP, WATCH_FACE and INSTANT. Any other value maps to UNKNOWN.
     * A null short description, size description or download url becomes "".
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
        // Instant icons get a resize query appended. Other icons get a ".w100-h100-q90.webp"
        // suffix. Both ask for 100 by 100.
        if (resourceType == ResourceType.INSTANT) {
            return new Resource(resourceDto.getAppId(), resourceDto.getVerId(), resourceDto.getPkgName(), resourceDto.getVerCode(), resourceDto.getVerName(), resourceDto.getAppName(), resourceDto.getOnlineTime(), Intrinsics.stringPlus(resourceDto.getIconUrl(), "?x-amz-process=image/resize,m_fill,h_100,w_100"), resourceDto.getDlCount(), downloadUrl == null ? "" : downloadUrl, resourceDto.getSize(), sizeDesc == null ? "" : sizeDesc, shortDesc == null ? "" : shortDesc, false, resourceDto.getVersionExplain(), resourceType);
        }
        return new Resource(resourceDto.getAppId(), resourceDto.getVerId(), resourceDto.getPkgName(), resourceDto.getVerCode(), resourceDto.getVerName(), resourceDto.getAppName(), resourceDto.getOnlineTime(), Intrinsics.stringPlus(resourceDto.getIconUrl(), ".w100-h100-q90.webp"), resourceDto.getDlCount(), downloadUrl == null ? "" : downloadUrl, resourceDto.getSize(), sizeDesc == null ? "" : sizeDesc, shortDesc == null ? "" : shortDesc, false, resourceDto.getVersionExplain(), resourceType);
    }
}
