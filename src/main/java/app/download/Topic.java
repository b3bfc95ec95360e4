/*
 * Holds the immutable data for one card entry: identifiers, where it sits in a page and card, what
 * action it triggers and its display text and image. Unlike Resource, the constructor checks
 * nothing, so any object field may be null. equals compares all fifteen fields in declaration
 * order, hashCode folds them in that same order, and toString prints them in that order through a
 * StringBuilder.
 */
package app.download;

import app.detail.IntHashUtil;
import app.detail.LongHashUtil;
import app.model.ActionType;
import app.model.CardExpandType;
import kotlin.jvm.internal.Intrinsics;

/**
 * Card is implemented only by declaration here; every member shown is a plain value accessor,
 * equality, hashing or printing.
 */
public final class Topic implements Card {
    public final long topicId;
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
     * Fields are assigned in parameter order with no validation, so page and position values may
     * be zero or negative.
     */
    public Topic(long topicId, long id, long sync, CardExpandType cardExpandType, int page, int pageId, int positionInPage, int cardId, int positionInCard, ActionType actionType, long actionId, String actionParams, String title, String describe, String imagePic) {
        this.topicId = topicId;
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
        // Same instance returns true at once without comparing fields.
        if (this != obj) {
            // A null or non-Topic argument returns false before any cast.
            if (!(obj instanceof Topic)) {
                return false;
            }
            Topic topic = (Topic) obj;
            if (this.topicId != topic.topicId) {
                return false;
            }
            if (this.id != topic.id) {
                return false;
            }
            if (this.sync != topic.sync) {
                return false;
            }
            // cardExpandType and actionType are compared by reference with ==, while the four
            // strings below use null-safe areEqual.
            if (this.cardExpandType != topic.cardExpandType) {
                return false;
            }
            if (this.page != topic.page) {
                return false;
            }
            if (this.pageId != topic.pageId) {
                return false;
            }
            if (this.positionInPage != topic.positionInPage) {
                return false;
            }
            if (this.cardId != topic.cardId) {
                return false;
            }
            if (this.positionInCard != topic.positionInCard) {
                return false;
            }
            if (this.actionType != topic.actionType) {
                return false;
            }
            if (this.actionId != topic.actionId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.actionParams, topic.actionParams)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, topic.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.describe, topic.describe)) {
                return false;
            }
            // imagePic is the last field, so its comparison is returned directly instead of going
            // through another early exit.
            return Intrinsics.areEqual(this.imagePic, topic.imagePic);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // each helper folds one field into the running hash and multiplies by 31
        int result = Long.hashCode(this.topicId) * 31;
        result = LongHashUtil.combine(this.id, result, 31);
        result = LongHashUtil.combine(this.sync, result, 31);
        // cardExpandType is folded in by hand as its hash plus the running result, times 31, the
        // same step the helpers perform for the numeric fields.
        result = (this.cardExpandType.hashCode() + result) * 31;
        result = IntHashUtil.combine(this.page, result, 31);
        result = IntHashUtil.combine(this.pageId, result, 31);
        result = IntHashUtil.combine(this.positionInPage, result, 31);
        result = IntHashUtil.combine(this.cardId, result, 31);
        result = IntHashUtil.combine(this.positionInCard, result, 31);
        result = (this.actionType.hashCode() + result) * 31;
        result = LongHashUtil.combine(this.actionId, result, 31);
        String actionParams = this.actionParams;
        // Each nullable string adds 0 when null, matching areEqual treating two nulls as equal.
        result = (result + (actionParams == null ? 0 : actionParams.hashCode())) * 31;
        String title = this.title;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        String describe = this.describe;
        result = (result + (describe == null ? 0 : describe.hashCode())) * 31;
        String imagePic = this.imagePic;
        // imagePic is the final term and is added without multiplying; with imagePic null the
        // method returns the running result unchanged.
        return result + (imagePic != null ? imagePic.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Each field is read into a local first and then appended, so the output follows
        // declaration order; a null field appends the text null.
        long topicId = this.topicId;
        long id = this.id;
        long sync = this.sync;
        CardExpandType cardExpandType = this.cardExpandType;
        int page = this.page;
        int pageId = this.pageId;
        int positionInPage = this.positionInPage;
        int cardId = this.cardId;
        int positionInCard = this.positionInCard;
        ActionType actionType = this.actionType;
        long actionId = this.actionId;
        String actionParams = this.actionParams;
        String title = this.title;
        String describe = this.describe;
        String imagePic = this.imagePic;
        // The builder starts with the class name and opening parenthesis, and a closing
        // parenthesis is appended at the end, giving the form Topic(topicId=..., imagePic=...).
        StringBuilder builder = new StringBuilder("Topic(topicId=");
        builder.append(topicId);
        builder.append(", id=");
        builder.append(id);
        builder.append(", sync=");
        builder.append(sync);
        builder.append(", cardExpandType=");
        builder.append(cardExpandType);
        builder.append(", page=");
        builder.append(page);
        builder.append(", pageId=");
        builder.append(pageId);
        builder.append(", positionInPage=");
        builder.append(positionInPage);
        builder.append(", cardId=");
        builder.append(cardId);
        builder.append(", positionInCard=");
        builder.append(positionInCard);
        builder.append(", actionType=");
        builder.append(actionType);
        builder.append(", actionId=");
        builder.append(actionId);
        builder.append(", actionParams=");
        builder.append(actionParams);
        builder.append(", title=");
        builder.append(title);
        builder.append(", describe=");
        builder.append(describe);
        builder.append(", imagePic=");
        builder.append(imagePic);
        builder.append(")");
        return builder.toString();
    }
}
