/*
 * Immutable value holder for one resource entry tied to a topic. It carries the entry's ids, its
 * page and card placement, its action, package and version data, text and image strings, size, and
 * local status. The ResourceInfo getters expose every field except topicId and page. equals
 * compares all twenty-two fields, and hashCode folds the same fields in the same order, so equal
 * instances hash the same.
 */
package app.resource;

import app.detail.IntHashUtil;
import app.detail.LongHashUtil;
import app.util.ObjectHashHelper;
import kotlin.jvm.internal.Intrinsics;
import app.model.ActionType;
import app.model.CardExpandType;
import app.model.LocalStatus;
import app.model.ResourceType;

public final class TopicResource implements ResourceInfo {

    /**
     * No getter returns this field. It affects only equals, hashCode and toString, so two entries
     * that differ only by topic are unequal.
     */
    public final long topicId;

    /**
     * Returned by getId, so callers that identify entries by id treat two entries with the same
     * resourceId alike even when equals says they differ.
     */
    public final long resourceId;

    public final long sync;

    /**
     * The four enum fields are not null-checked here, but hashCode calls hashCode on each of them,
     * so hashing requires all four to be non-null.
     */
    public final CardExpandType cardExpandType;

    /**
     * Like topicId, this field has no getter and matters only for equality, hashing and the string
     * form.
     */
    public final int page;

    public final int pageId;

    public final int positionInPage;

    public final int cardId;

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

    public TopicResource(long topicId, long resourceId, long sync, CardExpandType cardExpandType, int page, int pageId, int positionInPage, int cardId, int positionInCard, ActionType actionType, long actionId, long verId, String pkgName, long verCode, String title, String describe, long size, String sizeDesc, String imagePic, String iconUrl, LocalStatus localStatus, ResourceType resourceType) {
        // Only these six strings are checked. A null in any of them throws before any field is
        // assigned, so a half-built instance never exists.
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(describe, "describe");
        Intrinsics.checkNotNullParameter(sizeDesc, "sizeDesc");
        Intrinsics.checkNotNullParameter(imagePic, "imagePic");
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        this.topicId = topicId;
        this.resourceId = resourceId;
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

    @Override
    public long getId() {
        return resourceId;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public int getPositionInCard() {
        return positionInCard;
    }

    @Override
    public LocalStatus getLocalStatus() {
        return localStatus;
    }

    @Override
    public ResourceType getResourceType() {
        return resourceType;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public int getPositionInPage() {
        return positionInPage;
    }

    @Override
    public long getVerCode() {
        return verCode;
    }

    @Override
    public long getVerId() {
        return verId;
    }

    @Override
    public int getCardId() {
        return cardId;
    }

    @Override
    public String getImagePic() {
        return imagePic;
    }

    @Override
    public String getDescribe() {
        return describe;
    }

    @Override
    public long getActionId() {
        return actionId;
    }

    @Override
    public ActionType getActionType() {
        return actionType;
    }

    @Override
    public CardExpandType getCardExpandType() {
        return cardExpandType;
    }

    @Override
    public long getSync() {
        return sync;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getSizeDesc() {
        return sizeDesc;
    }

    @Override
    public String getPkgName() {
        return pkgName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TopicResource)) {
            return false;
        }
        TopicResource resource = (TopicResource) other;
        if (topicId != resource.topicId) {
            return false;
        }
        if (resourceId != resource.resourceId) {
            return false;
        }
        if (sync != resource.sync) {
            return false;
        }
        if (cardExpandType != resource.cardExpandType) {
            return false;
        }
        if (page != resource.page) {
            return false;
        }
        if (pageId != resource.pageId) {
            return false;
        }
        if (positionInPage != resource.positionInPage) {
            return false;
        }
        if (cardId != resource.cardId) {
            return false;
        }
        if (positionInCard != resource.positionInCard) {
            return false;
        }
        if (actionType != resource.actionType) {
            return false;
        }
        if (actionId != resource.actionId) {
            return false;
        }
        if (verId != resource.verId) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so string
        // content is compared rather than identity.
        if (!Intrinsics.areEqual(pkgName, resource.pkgName)) {
            return false;
        }
        if (verCode != resource.verCode) {
            return false;
        }
        if (!Intrinsics.areEqual(title, resource.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(describe, resource.describe)) {
            return false;
        }
        if (size != resource.size) {
            return false;
        }
        if (!Intrinsics.areEqual(sizeDesc, resource.sizeDesc)) {
            return false;
        }
        if (!Intrinsics.areEqual(imagePic, resource.imagePic)) {
            return false;
        }
        if (!Intrinsics.areEqual(iconUrl, resource.iconUrl)) {
            return false;
        }
        if (localStatus != resource.localStatus) {
            return false;
        }
        if (resourceType != resource.resourceType) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds the hash from topicId. For example, topicId 5 gives Long.hashCode(5) = 5, so _hash
        // starts at 155. topicId -1 gives 0, because the high and low 32-bit halves cancel in the
        // XOR.
        var _hash = Long.hashCode(topicId) * 31;
        _hash = LongHashUtil.combineLongHash(resourceId, _hash, 31);
        _hash = LongHashUtil.combineLongHash(sync, _hash, 31);
        // Enum hashes are added inline and then multiplied by 31. This keeps each field's position
        // in the sequence significant, so swapping two values changes the result.
        _hash = (cardExpandType.hashCode() + _hash) * 31;
        _hash = IntHashUtil.combineIntHash(page, _hash, 31);
        _hash = IntHashUtil.combineIntHash(pageId, _hash, 31);
        _hash = IntHashUtil.combineIntHash(positionInPage, _hash, 31);
        _hash = IntHashUtil.combineIntHash(cardId, _hash, 31);
        _hash = IntHashUtil.combineIntHash(positionInCard, _hash, 31);
        _hash = (actionType.hashCode() + _hash) * 31;
        _hash = LongHashUtil.combineLongHash(actionId, _hash, 31);
        _hash = LongHashUtil.combineLongHash(verId, _hash, 31);
        _hash = ObjectHashHelper.combineObjectHash(pkgName, _hash, 31);
        _hash = LongHashUtil.combineLongHash(verCode, _hash, 31);
        _hash = ObjectHashHelper.combineObjectHash(title, _hash, 31);
        _hash = ObjectHashHelper.combineObjectHash(describe, _hash, 31);
        _hash = LongHashUtil.combineLongHash(size, _hash, 31);
        _hash = ObjectHashHelper.combineObjectHash(sizeDesc, _hash, 31);
        _hash = ObjectHashHelper.combineObjectHash(imagePic, _hash, 31);
        _hash = ObjectHashHelper.combineObjectHash(iconUrl, _hash, 31);
        _hash = (localStatus.hashCode() + _hash) * 31;
        // The final field is added without multiplying by 31, which closes the chain.
        _hash = resourceType.hashCode() + _hash;
        return _hash;
    }

    @Override
    public String toString() {
        // resourceId is labelled "id" here, matching the getId accessor rather than the field
        // name.
        return "TopicResource(topicId=" + topicId + ", id=" + resourceId + ", sync=" + sync + ", cardExpandType=" + cardExpandType + ", page=" + page + ", pageId=" + pageId + ", positionInPage=" + positionInPage + ", cardId=" + cardId + ", positionInCard=" + positionInCard + ", actionType=" + actionType + ", actionId=" + actionId + ", verId=" + verId + ", pkgName=" + pkgName + ", verCode=" + verCode + ", title=" + title + ", describe=" + describe + ", size=" + size + ", sizeDesc=" + sizeDesc + ", imagePic=" + imagePic + ", iconUrl=" + iconUrl + ", localStatus=" + localStatus + ", resourceType=" + resourceType + ")";
    }
}
