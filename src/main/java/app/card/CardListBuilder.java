/*
 * Turns one page response into a flat, ordered list of display cards plus the resources those
 * cards show, then passes both lists to a callback. Subclasses decide what a card object is
 * through createCard, and the three helper factories route through it. Card ids come from one
 * counter seeded at rootId, so cards get increasing ids in the order they are built. That order is
 * an optional header, then the cards for each card DTO in list order, then an optional footer. If
 * the page has no card DTOs, or nothing was built, buildCards throws ApiException instead of
 * invoking the callback.
 */
package app.card;

import android.net.Uri;

import app.coroutine.ApiException;
import retrofit2.Response;
import app.download.Card;
import app.download.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.lifecycle.AppGlobals;
import app.model.ActionType;
import app.model.CardExpandType;
import app.model.ResourceType;
import com.heytap.appstore.watch.domain.ResourceDto;
import com.heytap.appstore.watch.domain.v2.BannerCardDto;
import com.heytap.appstore.watch.domain.v2.BannerDto;
import com.heytap.appstore.watch.domain.v2.CardDto;
import com.heytap.appstore.watch.domain.v2.NavCardDto;
import com.heytap.appstore.watch.domain.v2.ResourceListCardDto;
import com.heytap.appstore.watch.domain.v2.ViewLayerDto;
import com.heytap.wearable.market.R;
import device.DeviceUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * 卡片列表构建器
 */
public abstract class CardListBuilder<T extends Card> {

    /**
     * 卡片 ID 计数器
     */
    public final AtomicLong idCounter;
    /**
     * 根 ID
     */
    public final long rootId;
    /**
     * ListType
     */
    public final int listType;
    /**
     * FooterType
     */
    public final int footerType;
    /**
     * Offset
     */
    public final int offset;

    /**
     * rootId seeds the id counter and also decides whether a header is built. A nonzero listType
     * replaces the page key as the group id. When the group id equals footerType, positions start
     * after offset.
     */
    public CardListBuilder(long rootId, int listType, int footerType, int offset) {
        // The counter starts at rootId itself, so the first nextId() returns rootId + 1.
        idCounter = new AtomicLong(rootId);
        this.rootId = rootId;
        this.listType = listType;
        this.footerType = footerType;
        this.offset = offset;
    }

    /**
     * Atomic pre-increment: with rootId 100, successive calls return 101, 102 and so on, with no
     * repeats within one builder.
     */
    public final long nextId() {
        return idCounter.incrementAndGet();
    }

    /**
     * Every card, header and footer passes through this factory. The results of the header and
     * footer calls are added only when non-null.
     */
    public abstract T createCard(
            long id,
            long parentId,
            CardExpandType expandType,
            int pageKey,
            int position,
            int card,
            int subCard,
            ActionType actionType,
            long actionParam,
            String actionParam2,
            String title,
            String description,
            String imageUrl
    );

    /**
     * The header carries only the page title, with zero for its parent, page key and positions.
     */
    public T createHeaderCard(long cardId, ViewLayerDto pageDto) {
        return createCard(cardId, 0, CardExpandType.HEADER_MAIN, 0, 0, 0, 0,
                ActionType.UNKNOWN, 0, null, pageDto.getTitle(), null, null);
    }

    /**
     * Marks the card as a RESOURCE action whose parameter is the app id, and passes the banner
     * background through as the image URL. The parent id is always 0.
     */
    public T createBannerResourceCard(long cardId, int pageKey, int position, int card,
            int subCard, ResourceDto resourceDto, String bgImageUrl, CardExpandType expandType) {
        return createCard(cardId, 0, expandType, pageKey, position, card, subCard,
                ActionType.RESOURCE, resourceDto.getAppId(), null, null, null, bgImageUrl);
    }

    /**
     * Same as the banner variant but without an image, for cards in resource lists.
     */
    public T createResourceCard(long cardId, int pageKey, int position, int card, int subCard,
            ResourceDto resourceDto, CardExpandType expandType) {
        return createCard(cardId, 0, expandType, pageKey, position, card, subCard,
                ActionType.RESOURCE, resourceDto.getAppId(), null, null, null, null);
    }

    /**
     * The callback runs only after the whole page has been built, so a thrown ApiException leaves
     * it uninvoked.
     */
    public final void buildCards(Response<ViewLayerDto> response, ViewLayerDto pageDto,
            Function2<? super List<T>, ? super List<Resource>, Unit> action) {
        // A null or empty card list fails at once, before any id is drawn from the counter.
        List<CardDto> rawCardList = pageDto.getCards();
        if (rawCardList == null || rawCardList.isEmpty()) {
            throw new ApiException(response);
        }
        // LinkedList keeps insertion order, which is the display order handed to the callback.
        List<T> cardList = new LinkedList<>();
        List<Resource> resourceList = new LinkedList<>();
        // Only a builder whose rootId is 0 adds a header; its id is then 1, the first value the
        // counter gives.
        if (rootId == 0) {
            T headerCard = createHeaderCard(nextId(), pageDto);
            if (headerCard != null) {
                cardList.add(headerCard);
            }
        }
        // The group id is listType when it is nonzero, otherwise the page's key. For example,
        // listType 0 with page key 5 gives 5.
        final int temp_parentGroupId;
        if (listType != 0) {
            temp_parentGroupId = listType;
        } else {
            temp_parentGroupId = pageDto.getPageKey();
        }
        int startSubCardId = 0;
        // In the footer group, positions are shifted past offset. With offset 9, the first card
        // DTO gets position 10 instead of 0.
        if (temp_parentGroupId == footerType) {
            startSubCardId = offset + 1;
        }
        final int parentGroupId = temp_parentGroupId;
        final int subCardIdOffset = startSubCardId;
        // The anonymous consumer keeps its own counter across calls, so each card DTO learns its
        // index in the raw list.
        rawCardList.forEach(new Consumer<CardDto>() {
            private int groupId = 0;

            @Override
            public void accept(CardDto rawCard) {
                // Post-increment gives 0, 1, 2… by raw index. A DTO that produces nothing still
                // uses up its position, so later cards keep their slots.
                int groupId = this.groupId++;
                // Codes not listed here produce no cards. Within each case, a DTO of the wrong
                // class is also skipped.
                switch (rawCard.getCode()) {
                    case 1001:
                        if (rawCard instanceof NavCardDto) {
                            NavCardDto card = (NavCardDto) rawCard;

                            // Each usable banner becomes one BANNER card. subCardId counts every
                            // banner, including dropped ones, so subCard is the banner's index in
                            // the list.
                            List<BannerDto> banners = card.getBanners();
                            if (banners != null) {
                                int subCardId = 0;
                                for (BannerDto banner : banners) {
                                    Uri actionParam = null;
                                    // Without an action parameter, a null Uri goes to the parsers.
                                    if (banner.getActionParam() != null) {
                                        actionParam = Uri.parse(banner.getActionParam());
                                    }

                                    ActionType actionType = CardModelFactory.parseActionType(actionParam);
                                    long actionId = CardModelFactory.parseResourceId(actionParam, actionType);
                                    // A zero id downgrades the action to UNKNOWN, and UNKNOWN
                                    // banners emit nothing, though subCardId still advances at the
                                    // end of the loop.
                                    if (actionId == 0) {
                                        actionType = ActionType.UNKNOWN;
                                    }
                                    if (actionType != ActionType.UNKNOWN) {
                                        // A RESOURCE banner whose appType query parameter parses
                                        // to 2 becomes INSTANT. A missing or non-numeric appType
                                        // leaves it as RESOURCE.
                                        if (actionType == ActionType.RESOURCE) {
                                            int appTypeInt = 0;
                                            try {
                                                String appTypeStr =
                                                        actionParam == null ? null
                                                                : actionParam
                                                                        .getQueryParameter(
                                                                                "appType");
                                                if (appTypeStr != null) {
                                                    appTypeInt = Integer.parseInt(appTypeStr);
                                                }
                                            } catch (Exception e) {
                                                // an unreadable appType counts as 0
                                            }
                                            if (appTypeInt == 2) {
                                                actionType = ActionType.INSTANT;
                                            }
                                        }

                                        String imgUrl = banner.getImage();
                                        // continue skips the increment at the end of the loop, so
                                        // it must advance subCardId here to keep later banners at
                                        // their list index.
                                        if (imgUrl == null) {
                                            subCardId++;
                                            continue;
                                        }
                                        // The width is the screen width minus twice the hmk_1dp
                                        // dimension. The height keeps the image's aspect ratio.
                                        // For a width of 450 and a 900×300 image: 1.0f*300*450/900
                                        // = 150. The float factor keeps 300*450 from being divided
                                        // as integers before scaling.
                                        int width = (int) (
                                                DeviceUtils.getScreenWidth()
                                                        - 2 * AppGlobals
                                                        .getDimension2(R.dimen.hmk_1dp));
                                        int height = (int) (
                                                1.0f * banner.getImageHeight() * width / (
                                                        banner.getImageWidth()));
                                        // With width 450 and height 150, the URL gets the suffix
                                        // ".w450-h150-q90.webp" and then the query parameters
                                        // w=450 and h=150.
                                        Uri url = Uri.parse(imgUrl + ".w" + width + "-h"
                                                + height + "-q90.webp");
                                        imgUrl = url.buildUpon()
                                                .appendQueryParameter("w", String.valueOf(width))
                                                .appendQueryParameter("h", String.valueOf(height))
                                                .build()
                                                .toString();
                                        // Unlike the other cards, a nav banner uses the banner's
                                        // own id as the parent id.
                                        cardList.add(createCard(nextId(), banner.getId(),
                                                CardExpandType.BANNER,
                                                parentGroupId,
                                                subCardIdOffset + groupId,
                                                (int) card.getId(),
                                                subCardId,
                                                actionType,
                                                actionId,
                                                banner.getActionParam(),
                                                banner.getTitle(),
                                                banner.getDesc(),
                                                imgUrl
                                        ));
                                    }
                                    subCardId++;
                                }
                            }
                        }
                        break;
                    case 1003:
                    case 1007:
                        // Both codes need a non-empty app list and a first banner with an image;
                        // otherwise the DTO emits nothing.
                        if (rawCard instanceof BannerCardDto) {
                            BannerCardDto card = (BannerCardDto) rawCard;
                            if (card.getApps() == null || card.getApps().isEmpty()) {
                                break;
                            }
                            final int cardId = (int) card.getId();
                            List<BannerDto> banners = card.getBanners();
                            String bgImage = null;
                            if (banners != null) {
                                if (!banners.isEmpty()) {
                                    bgImage = banners.get(0).getImage();
                                }
                            }
                            // not configured
                            if (bgImage == null) {
                                break;
                            }
                            // The background spans the full screen width with no margin and uses
                            // quality 100 in the URL suffix. The height is scaled as for nav
                            // banners.
                            int width = DeviceUtils.getScreenWidth();
                            int height = (int) (
                                    1.0f * banners.get(0).getImageHeight() * width / (
                                            banners.get(0).getImageWidth()));
                            Uri url = Uri.parse(bgImage + ".w" + width + "-h"
                                    + height + "-q100.webp");
                            bgImage = url.buildUpon()
                                    .appendQueryParameter("w", String.valueOf(width))
                                    .appendQueryParameter("h", String.valueOf(height))
                                    .build()
                                    .toString();

                            // A footer exists only when the card's action parses as TOPIC with a
                            // nonzero id. Any other action leaves footerActionId at 0, so no
                            // footer is built and the last resource is marked as closing.
                            String actionParam2 = card.getActionParam();
                            Uri actionParam = actionParam2 == null ? null : Uri.parse(actionParam2);

                            ActionType footerActionType = CardModelFactory.parseActionType(actionParam);
                            long footerActionId = (footerActionType != ActionType.TOPIC)
                                    ? 0 :
                                    CardModelFactory.parseResourceId(actionParam,
                                            ActionType.TOPIC);
                            if (footerActionId == 0) {
                                footerActionType = ActionType.UNKNOWN;
                            }

                            // each resource card is emitted one step late, so the last one
                            // can still get its closing expand type after the loop
                            int subCardId = -1;
                            // index counts every app, supported or not, so previousIndex is the
                            // resource's position in the original list. subCardId counts supported
                            // apps only.
                            int index = -1;
                            int previousIndex = 0;
                            ResourceDto previous = null;
                            for (ResourceDto resourceDto : card.getApps()) {
                                index++;
                                // Types 12, 13 and 14 map to APP, WATCH_FACE and INSTANT; any
                                // other value maps to UNKNOWN. isSupported decides whether the app
                                // is used at all.
                                int resType = resourceDto.getType();
                                ResourceType type;
                                switch (resType) {
                                    case 12: // App
                                        type = ResourceType.APP;
                                        break;
                                    case 13:
                                        type = ResourceType.WATCH_FACE;
                                        break;
                                    case 14:
                                        type = ResourceType.INSTANT;
                                        break;
                                    default:
                                        type = ResourceType.UNKNOWN;
                                }
                                if (type.isSupported()) {
                                    subCardId++;
                                    // For supported apps A, B and C: A emits the BANNER_HEADER; B
                                    // emits A as BANNER_RESOURCE_FIRST; C emits B as
                                    // BANNER_RESOURCE. C is emitted after the loop.
                                    switch (subCardId) {
                                        case 0:
                                            cardList.add(createCard(
                                                    nextId(), 0,
                                                    CardExpandType.BANNER_HEADER,
                                                    parentGroupId,
                                                    subCardIdOffset + groupId,
                                                    cardId,
                                                    0,
                                                    ActionType.UNKNOWN,
                                                    0,
                                                    null,
                                                    null,
                                                    null,
                                                    bgImage
                                            ));
                                            break;
                                        case 1:
                                            // Each resource model is added just before its card,
                                            // so resourceList follows the same order as the
                                            // resource cards.
                                            resourceList.add(CardModelFactory
                                                    .toResourceModel(previous));
                                            cardList.add(createBannerResourceCard(
                                                    nextId(),
                                                    parentGroupId,
                                                    subCardIdOffset + groupId,
                                                    cardId,
                                                    previousIndex,
                                                    previous,
                                                    bgImage,
                                                    CardExpandType.BANNER_RESOURCE_FIRST
                                            ));
                                            break;
                                        default:
                                            resourceList.add(CardModelFactory
                                                    .toResourceModel(previous));
                                            cardList.add(createBannerResourceCard(
                                                    nextId(),
                                                    parentGroupId,
                                                    subCardIdOffset + groupId,
                                                    cardId,
                                                    previousIndex,
                                                    previous, bgImage,
                                                    CardExpandType.BANNER_RESOURCE
                                            ));
                                            break;
                                    }
                                    // previous moves only on supported apps, so unsupported ones
                                    // never reach the output.
                                    previous = resourceDto;
                                    previousIndex = index;
                                }
                            }
                            // subCardId >= 0 means at least one supported app was seen, and that
                            // app is still held in previous.
                            if (subCardId >= 0 && previous != null) {
                                CardExpandType expandType;
                                // With one supported app (subCardId 0), it is both first and last:
                                // FIRST_AND_LAST without a footer, FIRST when a footer follows.
                                // With more, the last is LAST, or plain RESOURCE before a footer.
                                switch (subCardId) {
                                    case 0:
                                        if (footerActionId == 0) {
                                            expandType = CardExpandType.BANNER_RESOURCE_FIRST_AND_LAST;
                                        } else {
                                            expandType = CardExpandType.BANNER_RESOURCE_FIRST;
                                        }
                                        break;
                                    default:
                                        if (footerActionId == 0) {
                                            expandType = CardExpandType.BANNER_RESOURCE_LAST;
                                        } else {
                                            expandType = CardExpandType.BANNER_RESOURCE;
                                        }
                                        break;
                                }
                                resourceList.add(CardModelFactory
                                        .toResourceModel(previous));
                                cardList.add(createBannerResourceCard(
                                        nextId(),
                                        parentGroupId,
                                        subCardIdOffset + groupId,
                                        cardId,
                                        previousIndex,
                                        previous,
                                        bgImage,
                                        expandType
                                ));

                                // The footer carries the card's raw action parameter, title,
                                // description and background image.
                                if (footerActionId != 0) {
                                    cardList.add(createCard(
                                            nextId(), 0,
                                            CardExpandType.BANNER_FOOTER,
                                            parentGroupId,
                                            subCardIdOffset + groupId,
                                            cardId,
                                            0,
                                            footerActionType,
                                            footerActionId,
                                            card.getActionParam(),
                                            card.getTitle(),
                                            card.getDesc(),
                                            bgImage
                                    ));
                                }
                            }
                        }
                        break;
                    case 1002:
                    case 1008:
                    case 1006:
                    case 1009:
                    case 1005:
                        // These codes share one layout: a topic header, a resource card for each
                        // supported resource and an optional footer.
                        if (rawCard instanceof ResourceListCardDto) {
                            ResourceListCardDto card = (ResourceListCardDto) rawCard;
                            final CardExpandType expandType =
                                    CardExpandType.TOPIC_RESOURCE;
                            // A null or empty resource list emits nothing, not even the header.
                            if (card.getResources() == null
                                    || card.getResources().isEmpty()) {
                                break;
                            }

                            int cardId = (int) card.getId();

                            String actionParam2 = card.getActionParam();
                            Uri actionParam = actionParam2 == null ? null : Uri.parse(actionParam2);

                            ActionType footerActionType = CardModelFactory.parseActionType(actionParam);
                            long footerActionId = (footerActionType != ActionType.TOPIC)
                                    ? 0 :
                                    CardModelFactory.parseResourceId(actionParam,
                                            ActionType.TOPIC);
                            if (footerActionId == 0) {
                                footerActionType = ActionType.UNKNOWN;
                            }

                            // each resource card is emitted one step late, so the last one
                            // can still get its closing expand type after the loop
                            int subCardId = -1;
                            int index = -1;
                            int previousIndex = 0;
                            ResourceDto previous = card.getResources().get(0);
                            for (ResourceDto resourceDto : card.getResources()) {
                                index++;
                                int resType = resourceDto.getType();
                                ResourceType type;
                                switch (resType) {
                                    case 12: // App
                                        type = ResourceType.APP;
                                        break;
                                    case 13:
                                        type = ResourceType.WATCH_FACE;
                                        break;
                                    case 14:
                                        type = ResourceType.INSTANT;
                                        break;
                                    default:
                                        type = ResourceType.UNKNOWN;
                                }
                                if (type.isSupported()) {
                                    subCardId++;
                                    // The first supported resource emits the TOPIC_HEADER with the
                                    // card's title and description. Each later one emits the
                                    // previous resource as TOPIC_RESOURCE. No separate first-item
                                    // type exists here.
                                    switch (subCardId) {
                                        case 0:
                                            cardList.add(createCard(
                                                    nextId(), 0,
                                                    CardExpandType.TOPIC_HEADER,
                                                    parentGroupId,
                                                    subCardIdOffset + groupId,
                                                    cardId,
                                                    0,
                                                    ActionType.UNKNOWN,
                                                    0,
                                                    null,
                                                    card.getTitle(),
                                                    card.getDesc(),
                                                    null
                                            ));
                                            break;
                                        default:
                                            resourceList.add(CardModelFactory
                                                    .toResourceModel(previous));
                                            cardList.add(createResourceCard(
                                                    nextId(),
                                                    parentGroupId,
                                                    subCardIdOffset + groupId,
                                                    cardId,
                                                    previousIndex,
                                                    previous,
                                                    expandType
                                            ));
                                            break;
                                    }
                                    previous = resourceDto;
                                    previousIndex = index;
                                }
                            }
                            // The held-back last resource becomes TOPIC_RESOURCE_LAST without a
                            // footer, or stays TOPIC_RESOURCE when a TOPIC_FOOTER follows. That
                            // footer has no image.
                            if (subCardId >= 0) {
                                resourceList.add(CardModelFactory
                                        .toResourceModel(previous));
                                cardList.add(createResourceCard(
                                        nextId(),
                                        parentGroupId,
                                        subCardIdOffset + groupId,
                                        cardId,
                                        previousIndex,
                                        previous,
                                        (footerActionId == 0) ? CardExpandType.TOPIC_RESOURCE_LAST
                                                : expandType
                                ));
                                if (footerActionId != 0) {
                                    cardList.add(createCard(
                                            nextId(), 0,
                                            CardExpandType.TOPIC_FOOTER,
                                            parentGroupId,
                                            subCardIdOffset + groupId,
                                            cardId,
                                            0,
                                            footerActionType,
                                            footerActionId,
                                            card.getActionParam(),
                                            card.getTitle(),
                                            card.getDesc(),
                                            null
                                    ));
                                }
                            }
                        }
                        break;
                }
            }
        });
        // isEnd == 1 appends a FOOTER card as the list's last entry.
        if (pageDto.getIsEnd() == 1) {
            T footerCard = createCard(nextId(), 0, CardExpandType.FOOTER, 0, 0, 0, 0,
                    ActionType.UNKNOWN, 0, null, null, null, null);
            if (footerCard != null) {
                cardList.add(footerCard);
            }
        }
        // This throws when nothing was built, for example when no header was added and every card
        // DTO was skipped.
        if (cardList.isEmpty()) {
            throw new ApiException(response);
        }
        // Both lists are handed over only when building succeeded.
        action.invoke(cardList, resourceList);
    }
}
