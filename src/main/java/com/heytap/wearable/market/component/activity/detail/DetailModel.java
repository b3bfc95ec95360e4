/*
 * An immutable record of one app's detail data that can cross process boundaries as a Parcel and
 * is exposed through the IBinderData getters. The data covers ids, version, page and card
 * placement, size, text, icon, screenshots, local status and resource type. CREATOR rebuilds an
 * instance by reading values in exactly the order writeToParcel writes them, and the two enums
 * travel as their constant names. equals, hashCode and toString all cover the same 22 stored
 * values; extraDesc is left out because it always holds the same reference as verExplain.
 */
package com.heytap.wearable.market.component.activity.detail;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.m_2;

import com.heytap.wearable.market.loader.binder.IBinderData;

import app.detail.IntHashUtil;
import app.detail.LongHashUtil;
import app.detail.StringBuilderUtil;

import app.util.ObjectHashHelper;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.model.LocalStatus;
import app.model.ResourceType;

public final class DetailModel implements IBinderData {

    /**
     * Deserializer for the Parcelable contract: it reads 22 values and passes them positionally to
     * the constructor.
     */
    public static final Parcelable.Creator<DetailModel> CREATOR = new Parcelable.Creator<DetailModel>() {
        @Override // android.os.Parcelable.Creator
        public DetailModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads are positional, so this argument list must match writeToParcel's write order
            // one for one. Swapping two longs or two strings would still run but would put values
            // in the wrong fields. Enum.valueOf throws on a null or unknown constant name. The
            // constructor's null checks reject a null string for every reference field except
            // verExplain.
            return new DetailModel(parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readString(), LocalStatus.valueOf(parcel.readString()), parcel.createStringArrayList(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), ResourceType.valueOf(parcel.readString()));
        }

        @Override // android.os.Parcelable.Creator
        public DetailModel[] newArray(int size) {
            return new DetailModel[size];
        }
    };

    public final long appId;

    public final String developer;

    public final String verName;

    public final String onlineTime;

    public final String verExplain;
    /** The version notes under the name the detail observer reads. */
    public final String extraDesc;

    public final ResourceType resourceType;

    public final long verId;

    public final String pkgName;

    public final String appName;

    public final long verCode;
    /**
     * The page and card placement values are returned through the IBinderData getters and take
     * part in equality and hashing.
     */
    public final int pageId;
    public final int positionInPage;
    public final int cardId;
    public final int positionInCard;

    public final long size;

    public final String sizeDesc;

    public final String shortDesc;

    public final long dlCount;

    public final String desc;

    public final String iconUrl;

    public final LocalStatus localStatus;

    public final List<String> screenshots;

    /**
     * Every reference parameter except verExplain is checked for null, so verExplain is the only
     * field that may be null. The screenshots list is stored as passed, so later changes to that
     * list by the caller show through this object.
     */
    public DetailModel(long appId, long verId, String pkgName, String appName, long verCode, int pageId, int positionInPage, int cardId, int positionInCard, long size, String sizeDesc, String shortDesc, long dlCount, String desc, String iconUrl, LocalStatus localStatus, List<String> screenshots, String developer, String verName, String onlineTime, String verExplain, ResourceType resourceType) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(sizeDesc, "sizeDesc");
        Intrinsics.checkNotNullParameter(shortDesc, "shortDesc");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        Intrinsics.checkNotNullParameter(localStatus, "localStatus");
        Intrinsics.checkNotNullParameter(screenshots, "screenshots");
        Intrinsics.checkNotNullParameter(developer, "developer");
        Intrinsics.checkNotNullParameter(verName, "verName");
        Intrinsics.checkNotNullParameter(onlineTime, "onlineTime");
        Intrinsics.checkNotNullParameter(resourceType, "resourceType");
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
        this.shortDesc = shortDesc;
        this.dlCount = dlCount;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.localStatus = localStatus;
        this.screenshots = screenshots;
        this.developer = developer;
        this.verName = verName;
        this.onlineTime = onlineTime;
        this.verExplain = verExplain;
        // extraDesc is filled from the same verExplain parameter, so the two fields can never
        // differ.
        this.extraDesc = verExplain;
        this.resourceType = resourceType;
    }

    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public long getVerId() {
        return this.verId;
    }

    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public long getAppId() {
        return this.appId;
    }

    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public long getSize() {
        return this.size;
    }

    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public int getCardId() {
        return this.cardId;
    }

    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public int getPositionInCard() {
        return this.positionInCard;
    }

    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public ResourceType getResourceType() {
        return this.resourceType;
    }

    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public int getPageId() {
        return this.pageId;
    }

    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public int getPositionInPage() {
        return this.positionInPage;
    }

    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public long getVerCode() {
        return this.verCode;
    }

    /**
     * Two models are equal only when all 22 values match. Primitives and the two enums are
     * compared with != (enum constants are singletons), and strings and the list go through
     * Intrinsics.areEqual, which treats two nulls as equal. extraDesc needs no check because it
     * always matches verExplain.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DetailModel)) {
            return false;
        }
        DetailModel detailModel = (DetailModel) other;
        if (this.appId != detailModel.appId || this.verId != detailModel.verId || !Intrinsics.areEqual(this.pkgName, detailModel.pkgName) || !Intrinsics.areEqual(this.appName, detailModel.appName) || this.verCode != detailModel.verCode || this.pageId != detailModel.pageId || this.positionInPage != detailModel.positionInPage || this.cardId != detailModel.cardId || this.positionInCard != detailModel.positionInCard || this.size != detailModel.size || !Intrinsics.areEqual(this.sizeDesc, detailModel.sizeDesc) || !Intrinsics.areEqual(this.shortDesc, detailModel.shortDesc) || this.dlCount != detailModel.dlCount || !Intrinsics.areEqual(this.desc, detailModel.desc) || !Intrinsics.areEqual(this.iconUrl, detailModel.iconUrl) || this.localStatus != detailModel.localStatus || !Intrinsics.areEqual(this.screenshots, detailModel.screenshots) || !Intrinsics.areEqual(this.developer, detailModel.developer) || !Intrinsics.areEqual(this.verName, detailModel.verName) || !Intrinsics.areEqual(this.onlineTime, detailModel.onlineTime) || !Intrinsics.areEqual(this.verExplain, detailModel.verExplain) || this.resourceType != detailModel.resourceType) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields into one int in the constructor's parameter order, in the style of the
     * usual 31-multiplier hash, so equal models always hash alike. For example, appId = 1 starts
     * the hash at Long.hashCode(1) * 31 = 31, and each later field is then mixed in.
     */
    public int hashCode() {
        int hash = Long.hashCode(this.appId) * 31;
        hash = LongHashUtil.combine(this.verId, hash, 31);
        hash = ObjectHashHelper.combine(this.pkgName, hash, 31);
        hash = ObjectHashHelper.combine(this.appName, hash, 31);
        hash = LongHashUtil.combine(this.verCode, hash, 31);
        hash = IntHashUtil.combine(this.pageId, hash, 31);
        hash = IntHashUtil.combine(this.positionInPage, hash, 31);
        hash = IntHashUtil.combine(this.cardId, hash, 31);
        hash = IntHashUtil.combine(this.positionInCard, hash, 31);
        hash = LongHashUtil.combine(this.size, hash, 31);
        hash = ObjectHashHelper.combine(this.sizeDesc, hash, 31);
        hash = ObjectHashHelper.combine(this.shortDesc, hash, 31);
        hash = LongHashUtil.combine(this.dlCount, hash, 31);
        hash = ObjectHashHelper.combine(this.desc, hash, 31);
        hash = ObjectHashHelper.combine(this.iconUrl, hash, 31);
        // The two enums and the list are non-null by constructor contract, so their hashCode is
        // called directly: add it, then multiply by 31.
        hash = (this.localStatus.hashCode() + hash) * 31;
        hash = (this.screenshots.hashCode() + hash) * 31;
        hash = ObjectHashHelper.combine(this.developer, hash, 31);
        hash = ObjectHashHelper.combine(this.verName, hash, 31);
        hash = ObjectHashHelper.combine(this.onlineTime, hash, 31);
        String verExplain = this.verExplain;
        // verExplain is the only field that may be null, so null contributes 0 instead of calling
        // hashCode on it.
        hash = (hash + (verExplain == null ? 0 : verExplain.hashCode())) * 31;
        // The last field is added without a trailing multiply, which ends the fold.
        return this.resourceType.hashCode() + hash;
    }

    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public String getAppName() {
        return this.appName;
    }

    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public String getPkgName() {
        return this.pkgName;
    }

    /**
     * Always true for this type, marking it as detail data for IBinderData consumers.
     */
    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public boolean isDetail() {
        return true;
    }

    @Override // com.heytap.wearable.market.loader.binder.IBinderData
    public LocalStatus getLocalStatus() {
        return this.localStatus;
    }

    /**
     * Produces "DetailModel(appId=…, verId=…, …)" with every field except extraDesc, in
     * constructor order. A null verExplain prints as the text "null" because StringBuilder appends
     * it that way.
     */
    public String toString() {
        long appId = this.appId;
        long verId = this.verId;
        String pkgName = this.pkgName;
        String appName = this.appName;
        long verCode = this.verCode;
        int pageId = this.pageId;
        int positionInPage = this.positionInPage;
        int cardId = this.cardId;
        int positionInCard = this.positionInCard;
        long size = this.size;
        String sizeDesc = this.sizeDesc;
        String shortDesc = this.shortDesc;
        long dlCount = this.dlCount;
        String desc = this.desc;
        String iconUrl = this.iconUrl;
        LocalStatus localStatus = this.localStatus;
        List<String> screenshots = this.screenshots;
        String developer = this.developer;
        String verName = this.verName;
        String onlineTime = this.onlineTime;
        String verExplain = this.verExplain;
        ResourceType resourceType = this.resourceType;
        StringBuilder sb = new StringBuilder();
        sb.append("DetailModel(appId=");
        sb.append(appId);
        sb.append(", verId=");
        sb.append(verId);
        sb.append(", pkgName=");
        sb.append(pkgName);
        sb.append(", appName=");
        sb.append(appName);
        sb.append(", verCode=");
        sb.append(verCode);
        sb.append(", pageId=");
        sb.append(pageId);
        StringBuilderUtil.appendAll(sb, ", positionInPage=", positionInPage, ", cardId=", cardId);
        sb.append(", positionInCard=");
        sb.append(positionInCard);
        sb.append(", size=");
        sb.append(size);
        sb.append(", sizeDesc=");
        sb.append(sizeDesc);
        sb.append(", shortDesc=");
        sb.append(shortDesc);
        sb.append(", dlCount=");
        sb.append(dlCount);
        sb.append(", desc=");
        sb.append(desc);
        sb.append(", iconUrl=");
        sb.append(iconUrl);
        sb.append(", localStatus=");
        sb.append(localStatus);
        sb.append(", screenshots=");
        sb.append(screenshots);
        sb.append(", developer=");
        sb.append(developer);
        m_2.a(sb, ", verName=", verName, ", onlineTime=", onlineTime);
        sb.append(", verExplain=");
        sb.append(verExplain);
        sb.append(", resourceType=");
        sb.append(resourceType);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Write order defines the wire format read back by CREATOR, so any new field must be added at
     * the same position in both places. The flags argument is not used.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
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
        out.writeString(this.shortDesc);
        out.writeLong(this.dlCount);
        out.writeString(this.desc);
        out.writeString(this.iconUrl);
        // Enums are written as their constant names, so renaming a constant makes previously
        // written data fail in valueOf on the reading side.
        out.writeString(this.localStatus.name());
        out.writeStringList(this.screenshots);
        out.writeString(this.developer);
        out.writeString(this.verName);
        out.writeString(this.onlineTime);
        // verExplain may be null here; Parcel.writeString accepts null and readString returns it
        // as null.
        out.writeString(this.verExplain);
        out.writeString(this.resourceType.name());
    }
}
