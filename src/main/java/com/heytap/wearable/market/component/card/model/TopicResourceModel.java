/*
 * Holds one immutable topic-card row, tagged CardType.TOPIC_RESOURCE, describing an app version
 * with its place in a page and card, its size, its images and four enum states. The constructor
 * sets every field once, and the getters only return those fields to satisfy the methods
 * overridden from its supertypes. For transfer it writes and reads itself through a Parcel in one
 * fixed field order shared by writeToParcel and CREATOR. equals, hashCode and toString cover all
 * twenty-one fields, so two instances with the same values count as the same row.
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
 * Final, and equals requires a TopicResourceModel, so an UpgradeModel holding identical fields is
 * never equal to it.
 */
public final class TopicResourceModel extends CardModel implements IBinderData {

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel writes them; the
     * four enum fields come back through valueOf on their stored name, which throws if that name
     * is not a constant of the reading side's enum.
     */
    public static final Parcelable.Creator<TopicResourceModel> CREATOR = new Parcelable.Creator<TopicResourceModel>() {
        @Override
        public TopicResourceModel createFromParcel(Parcel source) {
            return new TopicResourceModel(source.readLong(), source.readLong(), source.readLong(), source.readString(), source.readString(), source.readLong(), source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readLong(), source.readString(), source.readString(), source.readString(), LocalStatus.valueOf(source.readString()), source.readString(), source.readInt(), source.readInt(), CardExpandType.valueOf(source.readString()), CardFrom.valueOf(source.readString()), ResourceType.valueOf(source.readString()));
        }

        @Override
        public TopicResourceModel[] newArray(int size) {
            return new TopicResourceModel[size];
        }
    };
    /**
     * Every field is final and set only by the constructor, so equals and hashCode never change
     * after an instance is placed in a hash-based collection.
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
     * size holds a raw number and sizeDesc holds text passed in separately; nothing here derives
     * one from the other.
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
     * Takes values in the same order as the parcel layout; no argument is checked here, but a null
     * enum later breaks writeToParcel and hashCode.
     */
    public TopicResourceModel(long id, long appId, long verId, String pkgName, String appName, long verCode, int pageId, int positionInPage, int cardId, int positionInCard, long size, String sizeDesc, String describe, String iconUrl, LocalStatus localStatus, String image, int imageWidth, int imageHeight, CardExpandType cardExpandType, CardFrom cardFrom, ResourceType resourceType) {
        // Fixes the card type for every instance, so no caller can build this model with another
        // type.
        super(CardType.TOPIC_RESOURCE);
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
     * Each override below only returns its field, so values read through the supertype are the
     * same ones equals and hashCode use.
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
        if (!(o instanceof TopicResourceModel)) return false;

        final TopicResourceModel that = (TopicResourceModel) o;
        // Primitive and enum fields compare with ==, strings through Intrinsics.areEqual, which
        // treats two nulls as equal; every one of the twenty-one fields must match.
        return this.id == that.id && this.appId == that.appId && this.verId == that.verId && Intrinsics.areEqual(this.pkgName, that.pkgName) && Intrinsics.areEqual(this.appName, that.appName) && this.verCode == that.verCode && this.pageId == that.pageId && this.positionInPage == that.positionInPage && this.cardId == that.cardId && this.positionInCard == that.positionInCard && this.size == that.size && Intrinsics.areEqual(this.sizeDesc, that.sizeDesc) && Intrinsics.areEqual(this.describe, that.describe) && Intrinsics.areEqual(this.iconUrl, that.iconUrl) && this.localStatus == that.localStatus && Intrinsics.areEqual(this.image, that.image) && this.imageWidth == that.imageWidth && this.imageHeight == that.imageHeight && this.cardExpandType == that.cardExpandType && this.cardFrom == that.cardFrom && this.resourceType == that.resourceType;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over every field in declaration order, seeded from id; for id = 1
        // the seed is 1 * 31 = 31 before appId is folded in.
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
        // Enum fields are hashed inline with hashCode, so a null enum throws NullPointerException
        // here; enum hash codes are identity-based and can differ between processes, so this hash
        // must not be stored or sent.
        hash = (this.localStatus.hashCode() + hash) * 31;
        hash = ObjectHashHelper.combineObjectHash(this.image, hash, 31);
        hash = IntHashUtil.combineIntHash(this.imageWidth, hash, 31);
        hash = IntHashUtil.combineIntHash(this.imageHeight, hash, 31);
        hash = (this.cardExpandType.hashCode() + hash) * 31;
        hash = (this.cardFrom.hashCode() + hash) * 31;
        // The last field is added without a final multiply, which ends the chain.
        return this.resourceType.hashCode() + hash;
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here is the wire format: CREATOR reads the same sequence, so an added, removed
        // or reordered field must change both places together.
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
        // Enums travel as their name, so renaming a constant breaks reading parcels written with
        // the old name, and a null enum throws here.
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
        return "TopicResourceModel(id=" + this.id + ", appId=" + this.appId + ", verId=" + this.verId + ", pkgName=" + this.pkgName + ", appName=" + this.appName + ", verCode=" + this.verCode + ", pageId=" + this.pageId + ", positionInPage=" + this.positionInPage + ", cardId=" + this.cardId + ", positionInCard=" + this.positionInCard + ", size=" + this.size + ", sizeDesc=" + this.sizeDesc + ", describe=" + this.describe + ", iconUrl=" + this.iconUrl + ", localStatus=" + this.localStatus + ", image=" + this.image + ", imageWidth=" + this.imageWidth + ", imageHeight=" + this.imageHeight + ", cardExpandType=" + this.cardExpandType + ", cardFrom=" + this.cardFrom + ", resourceType=" + this.resourceType + ")";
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
