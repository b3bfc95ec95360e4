/*
 * Value object for one resource placed in a card layout, exposed through ResourceInfo by getters
 * that return its fields unchanged. Besides the app identity, texts, images, size and status, it
 * records the item's placement: page, page id, card id, its positions within the page and the
 * card, a card expand type, and an action type with its id. equals and hashCode cover all
 * twenty-one fields in declaration order, so the same app at two positions gives two unequal
 * objects.
 */
package app.resource;

import app.model.ActionType;
import app.model.CardExpandType;
import app.model.LocalStatus;
import app.model.ResourceType;

import java.util.Objects;

/**
 * 资源在首页等的数据体现
 */
public final class HomeResource implements ResourceInfo {

    /**
     * id is what getId returns and the first field equals compares. It is stored independently of
     * verId and pkgName.
     */
    public final long id;
    public final long sync;
    public final CardExpandType cardExpandType;
    /**
     * page and pageId are distinct values. Both take part in equals and hashCode, but getPageId
     * exposes only pageId.
     */
    public final int page;
    public final int pageId;
    public final int positionInPage;
    public final int cardId;
    /**
     * positionInPage and positionInCard are the two placement offsets returned by their getters,
     * and no range is checked on either here.
     */
    public final int positionInCard;
    public final ActionType actionType;
    public final long actionId;
    public final long verId;
    public final String pkgName;
    public final long verCode;
    public final String title;
    public final String describe;
    public final long size;
    public final String sizeDesc;
    public final String imagePic;
    public final String iconUrl;
    public final LocalStatus localStatus;
    public final ResourceType resourceType;

    /**
     * Stores arguments as given, with no checks. hashCode dereferences every reference field, so
     * none may be null if the object is hashed.
     */
    public HomeResource(long id, long sync, CardExpandType cardExpandType, int page, int pageId, int positionInPage, int cardId, int positionInCard, ActionType actionType, long actionId, long verId, String pkgName, long verCode, String title, String describe, long size, String sizeDesc, String imagePic, String iconUrl, LocalStatus localStatus, ResourceType resourceType) {
        this.id = id;
        this.sync = sync;
        this.cardExpandType = cardExpandType;
        this.page = page;
        this.pageId = pageId;
        this.positionInPage = positionInPage;
        this.cardId = cardId;
        this.positionInCard = positionInCard;
        this.actionType = actionType;
        this.actionId = actionId;
        this.verId = verId;
        this.pkgName = pkgName;
        this.verCode = verCode;
        this.title = title;
        this.describe = describe;
        this.size = size;
        this.sizeDesc = sizeDesc;
        this.imagePic = imagePic;
        this.iconUrl = iconUrl;
        this.localStatus = localStatus;
        this.resourceType = resourceType;
    }

    /**
     * Each ResourceInfo getter in this class returns its field unchanged, so the interface view
     * matches what equals and toString use.
     */
    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public int getPositionInCard() {
        return this.positionInCard;
    }

    @Override
    final public ResourceType getResourceType() {
        return this.resourceType;
    }

    @Override
    public int getPageId() {
        return this.pageId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeResource)) {
            return false;
        }
        HomeResource homeResource = (HomeResource) obj;
        // Primitive and placement fields are compared with plain !=. cardExpandType, actionType,
        // localStatus and resourceType are compared by reference identity rather than equals.
        if (this.id != homeResource.id) {
            return false;
        }
        if (this.sync != homeResource.sync) {
            return false;
        }
        if (this.cardExpandType != homeResource.cardExpandType) {
            return false;
        }
        if (this.page != homeResource.page) {
            return false;
        }
        if (this.pageId != homeResource.pageId) {
            return false;
        }
        if (this.positionInPage != homeResource.positionInPage) {
            return false;
        }
        if (this.cardId != homeResource.cardId) {
            return false;
        }
        if (this.positionInCard != homeResource.positionInCard) {
            return false;
        }
        if (this.actionType != homeResource.actionType) {
            return false;
        }
        if (this.actionId != homeResource.actionId) {
            return false;
        }
        if (this.verId != homeResource.verId) {
            return false;
        }
        // Text fields use Objects.equals, so two nulls count as equal here.
        if (!Objects.equals(this.pkgName, homeResource.pkgName)) {
            return false;
        }
        if (this.verCode != homeResource.verCode) {
            return false;
        }
        if (!Objects.equals(this.title, homeResource.title)) {
            return false;
        }
        if (!Objects.equals(this.describe, homeResource.describe)) {
            return false;
        }
        if (this.size != homeResource.size) {
            return false;
        }
        if (!Objects.equals(this.sizeDesc, homeResource.sizeDesc)) {
            return false;
        }
        if (!Objects.equals(this.imagePic, homeResource.imagePic)) {
            return false;
        }
        if (!Objects.equals(this.iconUrl, homeResource.iconUrl)) {
            return false;
        }
        if (this.localStatus != homeResource.localStatus) {
            return false;
        }
        // The last check returns its result directly: true only when resourceType is the identical
        // reference.
        if (this.resourceType == homeResource.resourceType) {
            return true;
        }
        return false;
    }

    @Override
    public String getPkgName() {
        return this.pkgName;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public LocalStatus getLocalStatus() {
        return this.localStatus;
    }

    @Override
    public int getPositionInPage() {
        return this.positionInPage;
    }

    @Override
    public long getVerCode() {
        return this.verCode;
    }

    @Override
    public long getVerId() {
        return this.verId;
    }

    @Override
    public int getCardId() {
        return this.cardId;
    }

    /**
     * ResourceInfo's default getUrl forwards here, so the image link is readable under both names.
     */
    @Override
    public String getImagePic() {
        return this.imagePic;
    }

    /**
     * The default getDescription forwards here.
     */
    @Override
    public String getDescribe() {
        return this.describe;
    }

    @Override
    public long getActionId() {
        return this.actionId;
    }

    @Override
    public final ActionType getActionType() {
        return this.actionType;
    }

    @Override
    public CardExpandType getCardExpandType() {
        return this.cardExpandType;
    }

    /**
     * The default getParentId forwards here, so callers reading the parent id get sync.
     */
    @Override
    public long getSync() {
        return this.sync;
    }

    @Override
    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public String getSizeDesc() {
        return this.sizeDesc;
    }

    @Override
    public int hashCode() {
        // This is the same 31-based chain as the other resource classes, with int overflow
        // wrapping silently. For id 1 and sync 0, it starts 1 * 31 = 31, then (0 + 31) * 31 = 961.
        // The int placement fields enter as their own values, since Integer.hashCode returns the
        // int itself.
        int result = Long.hashCode(this.id) * 31;
        result = (Long.hashCode(this.sync) + result) * 31;
        // cardExpandType, actionType, every string field, localStatus and resourceType are
        // dereferenced with no null check, so a null in any of them throws NullPointerException.
        result = (this.cardExpandType.hashCode() + result) * 31;
        result = (Integer.hashCode(this.page) + result) * 31;
        result = (Integer.hashCode(this.pageId) + result) * 31;
        result = (Integer.hashCode(this.positionInPage) + result) * 31;
        result = (Integer.hashCode(this.cardId) + result) * 31;
        result = (Integer.hashCode(this.positionInCard) + result) * 31;
        result = (this.actionType.hashCode() + result) * 31;
        result = (Long.hashCode(this.actionId) + result) * 31;
        result = (Long.hashCode(this.verId) + result) * 31;
        result = (this.pkgName.hashCode() + result) * 31;
        result = (Long.hashCode(this.verCode) + result) * 31;
        result = (this.title.hashCode() + result) * 31;
        result = (this.describe.hashCode() + result) * 31;
        result = (Long.hashCode(this.size) + result) * 31;
        result = (this.sizeDesc.hashCode() + result) * 31;
        result = (this.imagePic.hashCode() + result) * 31;
        result = (this.iconUrl.hashCode() + result) * 31;
        result = (this.localStatus.hashCode() + result) * 31;
        // resourceType is added last, with no trailing multiply.
        return this.resourceType.hashCode() + result;
    }

    @Override
    public String toString() {
        // Prints all twenty-one fields in declaration order as HomeResource(name=value, ...), and
        // null references print as null.
        StringBuilder builder = new StringBuilder();
        builder.append("HomeResource(id=");
        builder.append(this.id);
        builder.append(", sync=");
        builder.append(this.sync);
        builder.append(", cardExpandType=");
        builder.append(this.cardExpandType);
        builder.append(", page=");
        builder.append(this.page);
        builder.append(", pageId=");
        builder.append(this.pageId);
        builder.append(", positionInPage=");
        builder.append(this.positionInPage);
        builder.append(", cardId=");
        builder.append(this.cardId);
        builder.append(", positionInCard=");
        builder.append(this.positionInCard);
        builder.append(", actionType=");
        builder.append(this.actionType);
        builder.append(", actionId=");
        builder.append(this.actionId);
        builder.append(", verId=");
        builder.append(this.verId);
        builder.append(", pkgName=");
        builder.append(this.pkgName);
        builder.append(", verCode=");
        builder.append(this.verCode);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", describe=");
        builder.append(this.describe);
        builder.append(", size=");
        builder.append(this.size);
        builder.append(", sizeDesc=");
        builder.append(this.sizeDesc);
        builder.append(", imagePic=");
        builder.append(this.imagePic);
        builder.append(", iconUrl=");
        builder.append(this.iconUrl);
        builder.append(", localStatus=");
        builder.append(this.localStatus);
        builder.append(", resourceType=");
        builder.append(this.resourceType);
        builder.append(")");
        return builder.toString();
    }
}
