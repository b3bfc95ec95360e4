/*
 * Immutable home-screen item implementing Card. It holds an id and sync value, a layout position
 * (page, page id, position in page, card id, position in card), a click action with its id and
 * parameters, and display text and image. Value equality covers all fourteen fields, with a
 * matching hash and a debug string.
 */
package app.download;

import androidx.room.m_2;
import app.detail.IntHashUtil;
import app.detail.LongHashUtil;
import app.detail.StringBuilderUtil;
import app.ids.BuilderHelper;
import app.model.ActionType;
import app.model.CardExpandType;
import kotlin.jvm.internal.Intrinsics;

public final class HomeItem implements Card {
    public final long id;
    public final long sync;
    public final CardExpandType cardExpandType;
    public final int page;
    public final int pageId;
    public final int positionInPage;
    public final int cardId;
    public final int positionInCard;
    public final ActionType actionType;
    public final long actionId;
    public final String actionParams;
    public final String title;
    public final String describe;
    public final String imagePic;

    /**
     * No null checks here: the four strings may be null, but cardExpandType and actionType must be
     * non-null because hashCode dereferences them.
     */
    public HomeItem(long id, long sync, CardExpandType cardExpandType, int page, int pageId, int positionInPage, int cardId, int positionInCard, ActionType actionType, long actionId, String actionParams, String title, String describe, String imagePic) {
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
        this.actionParams = actionParams;
        this.title = title;
        this.describe = describe;
        this.imagePic = imagePic;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns at the first differing field; cardExpandType and actionType are compared by
        // reference, and the ints and longs by value.
        if(this == obj) {
            return true;
        }

        if(!(obj instanceof HomeItem)) {
            return false;
        }

        HomeItem homeItem = (HomeItem)obj;
        if(this.id != homeItem.id) {
            return false;
        }

        if(this.sync != homeItem.sync) {
            return false;
        }

        if(this.cardExpandType != homeItem.cardExpandType) {
            return false;
        }

        if(this.page != homeItem.page) {
            return false;
        }

        if(this.pageId != homeItem.pageId) {
            return false;
        }

        if(this.positionInPage != homeItem.positionInPage) {
            return false;
        }

        if(this.cardId != homeItem.cardId) {
            return false;
        }

        if(this.positionInCard != homeItem.positionInCard) {
            return false;
        }

        if(this.actionType != homeItem.actionType) {
            return false;
        }

        if(this.actionId != homeItem.actionId) {
            return false;
        }

        // The four strings go through null-tolerant equality, so two items whose titles are both
        // null match on that field.
        if(!Intrinsics.areEqual(this.actionParams, homeItem.actionParams)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.title, homeItem.title)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.describe, homeItem.describe)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.imagePic, homeItem.imagePic)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Seeds with id times 31 and folds in each field in equals order through the long, int and
        // enum steps below.
        int hash = Long.hashCode(this.id) * 0x1F;
        hash = LongHashUtil.combineLongHash(this.sync, hash, 0x1F);
        hash = (this.cardExpandType.hashCode() + hash) * 0x1F;
        hash = IntHashUtil.combineIntHash(this.page, hash, 0x1F);
        hash = IntHashUtil.combineIntHash(this.pageId, hash, 0x1F);
        hash = IntHashUtil.combineIntHash(this.positionInPage, hash, 0x1F);
        hash = IntHashUtil.combineIntHash(this.cardId, hash, 0x1F);
        hash = IntHashUtil.combineIntHash(this.positionInCard, hash, 0x1F);
        hash = (this.actionType.hashCode() + hash) * 0x1F;
        hash = LongHashUtil.combineLongHash(this.actionId, hash, 0x1F);
        // The nullable strings are hashed by hand with 0 for null. Example: a null title and an
        // empty title both contribute 0, so items differing only there share a hash yet stay
        // unequal.
        hash = (hash + (this.actionParams == null ? 0 : this.actionParams.hashCode())) * 0x1F;
        hash = (hash + (this.title == null ? 0 : this.title.hashCode())) * 0x1F;
        hash = (hash + (this.describe == null ? 0 : this.describe.hashCode())) * 0x1F;
        // imagePic is the last term and is added without another multiply.
        return hash + (this.imagePic != null ? this.imagePic.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The prefix is Home rather than the class name.
        builder.append("Home(id=");
        builder.append(this.id);
        builder.append(", sync=");
        builder.append(this.sync);
        builder.append(", cardExpandType=");
        builder.append(this.cardExpandType);
        StringBuilderUtil.appendInts(builder, ", page=", this.page, ", pageId=", this.pageId);
        StringBuilderUtil.appendInts(builder, ", positionInPage=", this.positionInPage, ", cardId=", this.cardId);
        builder.append(", positionInCard=");
        builder.append(this.positionInCard);
        builder.append(", actionType=");
        builder.append(this.actionType);
        BuilderHelper.appendLong(builder, ", actionId=", this.actionId, ", actionParams=");
        m_2.a(builder, this.actionParams, ", title=", this.title, ", describe=");
        return builder.append(this.describe).append(", imagePic=").append(this.imagePic).append(")").toString();
    }
}
