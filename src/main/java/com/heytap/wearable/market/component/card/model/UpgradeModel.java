/*
 * Holds one immutable upgrade-card row, tagged CardType.UPGRADE, with the same twenty-one fields,
 * parcel layout and value semantics as the topic resource model. The constructor sets each field
 * once, and the getters only return those fields to satisfy the methods overridden from its
 * supertypes. writeToParcel and CREATOR share one fixed field order for transfer. equals, hashCode
 * and toString cover every field, so rows with equal values are interchangeable.
 */
package com.heytap.wearable.market.component.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.detail.IntHashUtil;
import app.detail.LongHashUtil;

import com.heytap.wearable.market.component.card.CardFrom;
import com.heytap.wearable.market.component.card.CardType;
import com.heytap.wearable.market.loader.binder.IBinderData;

import app.model.CardExpandType;
import app.model.LocalStatus;
import app.model.ResourceType;

import app.util.ObjectHashHelper;

import kotlin.jvm.internal.Intrinsics;

import model.CardModel;

/**
 * Final, and equals requires an UpgradeModel, so a TopicResourceModel holding the same values
 * never compares equal to it.
 */
public final class UpgradeModel extends CardModel implements IBinderData {

    /**
     * Reads fields back in the exact order writeToParcel wrote them; each enum is restored with
     * valueOf on its stored name, which throws if the name is null or unknown to the reading side.
     */
    public static final Parcelable.Creator<UpgradeModel> CREATOR = new Parcelable.Creator<UpgradeModel>() {
        @Override
        public UpgradeModel createFromParcel(Parcel source) {
            return new UpgradeModel(source.readLong(), source.readLong(), source.readLong(), source.readString(), source.readString(), source.readLong(), source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readLong(), source.readString(), source.readString(), source.readString(), LocalStatus.valueOf(source.readString()), source.readString(), source.readInt(), source.readInt(), CardExpandType.valueOf(source.readString()), CardFrom.valueOf(source.readString()), ResourceType.valueOf(source.readString()));
        }

        @Override
        public UpgradeModel[] newArray(int size) {
            return new UpgradeModel[size];
        }
    };
    /**
     * All fields are final and assigned once in the constructor, keeping equals and hashCode
     * constant for the life of the instance.
     */
    public final long id;
    public final long appId;
    public final long verId;
    public final String pkgName;
    public final String appName;
    public final long verCode;
    public final int pageId;
    public final int positionInPage;
    public final int cardId;
    public final int positionInCard;
    /**
     * size is the raw number and sizeDesc is separate text supplied by the caller; neither is
     * computed from the other here.
     */
    public final long size;
    public final String sizeDesc;
    public final String describe;
    public final String iconUrl;
    public final LocalStatus localStatus;
    public final String image;
    public final int imageWidth;
    public final int imageHeight;
    public final CardExpandType cardExpandType;
    public final CardFrom cardFrom;
    public final ResourceType resourceType;

    /**
     * Parameters follow the parcel order; none is validated, and a null enum only fails later in
     * writeToParcel or hashCode.
     */
    public UpgradeModel(long id, long appId, long verId, String pkgName, String appName, long verCode, int pageId, int positionInPage, int cardId, int positionInCard, long size, String sizeDesc, String describe, String iconUrl, LocalStatus localStatus, String image, int imageWidth, int imageHeight, CardExpandType cardExpandType, CardFrom cardFrom, ResourceType resourceType) {
        // Every instance carries the UPGRADE card type; no constructor offers another.
        super(CardType.UPGRADE);
        this.id = id;
        this.appId = appId;
        this.verId = verId;
        this.pkgName = pkgName;
        this.appName = appName;
        this.verCode = verCode;
        this.pageId = pageId;
        this.positionInPage = positionInPage;
        this.cardId = cardId;
        this.positionInCard = positionInCard;
        this.size = size;
        this.sizeDesc = sizeDesc;
        this.describe = describe;
        this.iconUrl = iconUrl;
        this.localStatus = localStatus;
        this.image = image;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.cardExpandType = cardExpandType;
        this.cardFrom = cardFrom;
        this.resourceType = resourceType;
    }

    /**
     * These overrides hand back stored fields unchanged, so the supertype sees the same values
     * that equality uses.
     */
    @Override
    public long getId() {
        return id;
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
    public int getCardId() {
        return cardId;
    }

    @Override
    public int getPositionInCard() {
        return positionInCard;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public ResourceType getResourceType() {
        return resourceType;
    }

    @Override
    public boolean isDetail() {
        // A list row, not the detail page.
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpgradeModel)) return false;

        final UpgradeModel that = (UpgradeModel) o;
        // Primitives and enums compare with ==, strings with Intrinsics.areEqual, which counts two
        // nulls as equal; a row matches only if all twenty-one fields do.
        return this.id == that.id && this.appId == that.appId && this.verId == that.verId && Intrinsics.areEqual(this.pkgName, that.pkgName) && Intrinsics.areEqual(this.appName, that.appName) && this.verCode == that.verCode && this.pageId == that.pageId && this.positionInPage == that.positionInPage && this.cardId == that.cardId && this.positionInCard == that.positionInCard && this.size == that.size && Intrinsics.areEqual(this.sizeDesc, that.sizeDesc) && Intrinsics.areEqual(this.describe, that.describe) && Intrinsics.areEqual(this.iconUrl, that.iconUrl) && this.localStatus == that.localStatus && Intrinsics.areEqual(this.image, that.image) && this.imageWidth == that.imageWidth && this.imageHeight == that.imageHeight && this.cardExpandType == that.cardExpandType && this.cardFrom == that.cardFrom && this.resourceType == that.resourceType;
    }

    @Override
    public int hashCode() {
        // Each step folds one more field into a running value with multiplier 31, in declaration
        // order; starting from id = 2 the seed is 2 * 31 = 62.
        int hash = Long.hashCode(this.id) * 31;
        hash = LongHashUtil.combineLongHash(this.appId, hash, 31);
        hash = LongHashUtil.combineLongHash(this.verId, hash, 31);
        hash = ObjectHashHelper.combineObjectHash(this.pkgName, hash, 31);
        hash = ObjectHashHelper.combineObjectHash(this.appName, hash, 31);
        hash = LongHashUtil.combineLongHash(this.verCode, hash, 31);
        hash = IntHashUtil.combineIntHash(this.pageId, hash, 31);
        hash = IntHashUtil.combineIntHash(this.positionInPage, hash, 31);
        hash = IntHashUtil.combineIntHash(this.cardId, hash, 31);
        hash = IntHashUtil.combineIntHash(this.positionInCard, hash, 31);
        hash = LongHashUtil.combineLongHash(this.size, hash, 31);
        hash = ObjectHashHelper.combineObjectHash(this.sizeDesc, hash, 31);
        hash = ObjectHashHelper.combineObjectHash(this.describe, hash, 31);
        hash = ObjectHashHelper.combineObjectHash(this.iconUrl, hash, 31);
        // The enum hashes are taken inline, so a null enum throws NullPointerException; they are
        // identity-based and may change between processes, so the result is only fit for in-memory
        // use.
        hash = (this.localStatus.hashCode() + hash) * 31;
        hash = ObjectHashHelper.combineObjectHash(this.image, hash, 31);
        hash = IntHashUtil.combineIntHash(this.imageWidth, hash, 31);
        hash = IntHashUtil.combineIntHash(this.imageHeight, hash, 31);
        hash = (this.cardExpandType.hashCode() + hash) * 31;
        hash = (this.cardFrom.hashCode() + hash) * 31;
        // The final field is added without multiplying, closing the chain.
        return this.resourceType.hashCode() + hash;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This sequence is the parcel format CREATOR depends on; changing one side without the
        // other shifts every later field.
        out.writeLong(this.id);
        out.writeLong(this.appId);
        out.writeLong(this.verId);
        out.writeString(this.pkgName);
        out.writeString(this.appName);
        out.writeLong(this.verCode);
        out.writeInt(this.pageId);
        out.writeInt(this.positionInPage);
        out.writeInt(this.cardId);
        out.writeInt(this.positionInCard);
        out.writeLong(this.size);
        out.writeString(this.sizeDesc);
        out.writeString(this.describe);
        out.writeString(this.iconUrl);
        // Enum values are written by name, so renaming a constant breaks older parcels, and a null
        // enum throws here.
        out.writeString(this.localStatus.name());
        out.writeString(this.image);
        out.writeInt(this.imageWidth);
        out.writeInt(this.imageHeight);
        out.writeString(this.cardExpandType.name());
        out.writeString(this.cardFrom.name());
        out.writeString(this.resourceType.name());
    }

    @Override
    public String toString() {
        return "UpgradeModel(id=" + this.id + ", appId=" + this.appId + ", verId=" + this.verId + ", pkgName=" + this.pkgName + ", appName=" + this.appName + ", verCode=" + this.verCode + ", pageId=" + this.pageId + ", positionInPage=" + this.positionInPage + ", cardId=" + this.cardId + ", positionInCard=" + this.positionInCard + ", size=" + this.size + ", sizeDesc=" + this.sizeDesc + ", describe=" + this.describe + ", iconUrl=" + this.iconUrl + ", localStatus=" + this.localStatus + ", image=" + this.image + ", imageWidth=" + this.imageWidth + ", imageHeight=" + this.imageHeight + ", cardExpandType=" + this.cardExpandType + ", cardFrom=" + this.cardFrom + ", resourceType=" + this.resourceType + ")";
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getPkgName() {
        return pkgName;
    }

    @Override
    public long getAppId() {
        return appId;
    }

    @Override
    public long getVerCode() {
        return verCode;
    }

    @Override
    public LocalStatus getLocalStatus() {
        return localStatus;
    }

    @Override
    public long getVerId() {
        return verId;
    }
}
