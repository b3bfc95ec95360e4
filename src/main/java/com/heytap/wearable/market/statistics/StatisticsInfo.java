/*
 * Holds twelve immutable statistics values: an enter id, a long banner id, and module, page and
 * card ids with positions, each also kept in a pre-prefixed form. Instances move between
 * components as Parcelables, and writeToParcel and CREATOR share one fixed positional field order.
 * toReportParams turns an instance into a ReportParams for reporting. equals and hashCode cover
 * every field, and the static copy helpers build new instances that take chosen fields from an
 * existing one through a bit mask.
 */
package com.heytap.wearable.market.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import app.detail.IntHashUtil;
import app.detail.LongHashUtil;

import report.ReportParams;

public final class StatisticsInfo implements Parcelable {
    /**
     * Shared instance with enterId 1, moduleId and preModuleId 60, and -1 in every other field,
     * bannerId included.
     */
    public static final StatisticsInfo DEFAULT = new StatisticsInfo(1, -1L, 60, -1, -1, -1, -1, 60, -1, -1, -1, -1);
    public static final Parcelable.Creator<StatisticsInfo> CREATOR = new Parcelable.Creator<StatisticsInfo>() {
        @Override
        public StatisticsInfo createFromParcel(Parcel parcel) {
            // Reads one int, then the long bannerId, then ten ints, which is the order
            // writeToParcel writes them. Java evaluates arguments left to right, so each read
            // lands in the matching constructor parameter. If either side changes order alone,
            // every later value shifts.
            return new StatisticsInfo(parcel.readInt(), parcel.readLong(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public StatisticsInfo[] newArray(int size) {
            return new StatisticsInfo[size];
        }
    };
    /**
     * All twelve fields are final and are set only by the constructor, so an instance never
     * changes after it is built.
     */
    private final long bannerId;
    private final int cardId;
    private final int enterId;
    private final int moduleId;
    private final int pageId;
    private final int positionInCard;
    private final int positionInPage;
    /**
     * The five pre-prefixed fields have no getters. They are read only by toReportParams,
     * writeToParcel, toString, equals, hashCode and the copy helpers.
     */
    private final int preCardId;
    private final int preModuleId;
    private final int prePageId;
    private final int prePositionInCard;
    private final int prePositionInPage;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores each argument as given, without range checks. CREATOR, writeToParcel and
     * copyWith$default all rely on this positional order, so a new field must be added to every
     * one of them.
     */
    public StatisticsInfo(int enterId, long bannerId, int moduleId, int pageId, int positionInPage, int cardId, int positionInCard, int preModuleId, int prePageId, int prePositionInPage, int preCardId, int prePositionInCard) {
        this.enterId = enterId;
        this.bannerId = bannerId;
        this.moduleId = moduleId;
        this.pageId = pageId;
        this.positionInPage = positionInPage;
        this.cardId = cardId;
        this.positionInCard = positionInCard;
        this.preModuleId = preModuleId;
        this.prePageId = prePageId;
        this.prePositionInPage = prePositionInPage;
        this.preCardId = preCardId;
        this.prePositionInCard = prePositionInCard;
    }

    public final int getEnterId() {
        return this.enterId;
    }

    public final long getBannerId() {
        return this.bannerId;
    }

    public final int getModuleId() {
        return this.moduleId;
    }

    public final int getPageId() {
        return this.pageId;
    }

    public final int getPositionInPage() {
        return this.positionInPage;
    }

    public final int getCardId() {
        return this.cardId;
    }

    public final int getPositionInCard() {
        return this.positionInCard;
    }

    /**
     * Builds a new ReportParams on each call. Fields that have a setter on ReportParams go through
     * that setter. The rest go straight into its params map under fixed keys as String.valueOf
     * text, so a bannerId of -1 is stored as "-1".
     */
    public final ReportParams toReportParams() {
        ReportParams reportParams = new ReportParams(null, 1);
        reportParams.params.put("enter_id", String.valueOf(this.enterId));
        reportParams.params.put("banner_id", String.valueOf(this.bannerId));
        reportParams.params.put("module_id", String.valueOf(this.moduleId));
        // pageId, positionInPage, cardId and prePositionInCard use setters rather than direct
        // puts, so ReportParams decides their key and format.
        reportParams.setPageId(this.pageId);
        reportParams.setPositionInPage(this.positionInPage);
        reportParams.setCardId(this.cardId);
        reportParams.params.put("pos_in_card", String.valueOf(this.positionInCard));
        reportParams.params.put("pre_module_id", String.valueOf(this.preModuleId));
        reportParams.params.put("pre_page_id", String.valueOf(this.prePageId));
        // This key is spelled with a capital P, unlike the other keys. Map keys are case
        // sensitive, so anything reading the map must use this exact spelling.
        reportParams.params.put("pre_pos_in_Page", String.valueOf(this.prePositionInPage));
        reportParams.params.put("pre_card_id", String.valueOf(this.preCardId));
        reportParams.setPrePositionInCard(this.prePositionInCard);
        return reportParams;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes untagged values in constructor order: one int, one long, then ten ints. CREATOR
        // reads them back by position, so this sequence is the wire format.
        parcel.writeInt(this.enterId);
        parcel.writeLong(this.bannerId);
        parcel.writeInt(this.moduleId);
        parcel.writeInt(this.pageId);
        parcel.writeInt(this.positionInPage);
        parcel.writeInt(this.cardId);
        parcel.writeInt(this.positionInCard);
        parcel.writeInt(this.preModuleId);
        parcel.writeInt(this.prePageId);
        parcel.writeInt(this.prePositionInPage);
        parcel.writeInt(this.preCardId);
        parcel.writeInt(this.prePositionInCard);
    }

    @Override
    public String toString() {
        // Prints all twelve fields as name=value pairs in constructor order. DEFAULT, for example,
        // starts as StatisticsInfo(enterId=1, bannerId=-1, moduleId=60.
        StringBuilder builder = new StringBuilder();
        builder.append("StatisticsInfo(enterId=");
        builder.append(this.enterId);
        builder.append(", bannerId=");
        builder.append(this.bannerId);
        builder.append(", moduleId=");
        builder.append(this.moduleId);
        builder.append(", pageId=");
        builder.append(this.pageId);
        builder.append(", positionInPage=");
        builder.append(this.positionInPage);
        builder.append(", cardId=");
        builder.append(this.cardId);
        builder.append(", positionInCard=");
        builder.append(this.positionInCard);
        builder.append(", preModuleId=");
        builder.append(this.preModuleId);
        builder.append(", prePageId=");
        builder.append(this.prePageId);
        builder.append(", prePositionInPage=");
        builder.append(this.prePositionInPage);
        builder.append(", preCardId=");
        builder.append(this.preCardId);
        builder.append(", prePositionInCard=");
        builder.append(this.prePositionInCard);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Starts from enterId times 31. Each later field in constructor order is then passed, with
        // the running value and 31, to the combine helpers. Every field that equals compares is
        // fed in, so two equal instances pass identical arguments at every step.
        int hashCode = Integer.hashCode(this.enterId) * 31;
        int combineLongHash = LongHashUtil.combineLongHash(this.bannerId, hashCode, 31);
        int combineLongHash2 = IntHashUtil.combineIntHash(this.moduleId, combineLongHash, 31);
        int combineLongHash3 = IntHashUtil.combineIntHash(this.pageId, combineLongHash2, 31);
        int combineLongHash4 = IntHashUtil.combineIntHash(this.positionInPage, combineLongHash3, 31);
        int combineLongHash5 = IntHashUtil.combineIntHash(this.cardId, combineLongHash4, 31);
        int combineLongHash6 = IntHashUtil.combineIntHash(this.positionInCard, combineLongHash5, 31);
        int combineLongHash7 = IntHashUtil.combineIntHash(this.preModuleId, combineLongHash6, 31);
        int combineLongHash8 = IntHashUtil.combineIntHash(this.prePageId, combineLongHash7, 31);
        int combineLongHash9 = IntHashUtil.combineIntHash(this.prePositionInPage, combineLongHash8, 31);
        int combineLongHash10 = IntHashUtil.combineIntHash(this.preCardId, combineLongHash9, 31);
        // The last field is added without another multiply. Integer.hashCode of an int is the int
        // itself.
        return Integer.hashCode(this.prePositionInCard) + combineLongHash10;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true at once for the same reference. Anything that is not a StatisticsInfo, null
        // included, is rejected by instanceof. Otherwise the twelve fields are compared in
        // constructor order, and false is returned at the first difference.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatisticsInfo)) {
            return false;
        }
        StatisticsInfo statisticsInfo = (StatisticsInfo) obj;
        if (this.enterId != statisticsInfo.enterId) {
            return false;
        }
        if (this.bannerId != statisticsInfo.bannerId) {
            return false;
        }
        if (this.moduleId != statisticsInfo.moduleId) {
            return false;
        }
        if (this.pageId != statisticsInfo.pageId) {
            return false;
        }
        if (this.positionInPage != statisticsInfo.positionInPage) {
            return false;
        }
        if (this.cardId != statisticsInfo.cardId) {
            return false;
        }
        if (this.positionInCard != statisticsInfo.positionInCard) {
            return false;
        }
        if (this.preModuleId != statisticsInfo.preModuleId) {
            return false;
        }
        if (this.prePageId != statisticsInfo.prePageId) {
            return false;
        }
        if (this.prePositionInPage != statisticsInfo.prePositionInPage) {
            return false;
        }
        if (this.preCardId != statisticsInfo.preCardId) {
            return false;
        }
        return this.prePositionInCard == statisticsInfo.prePositionInCard;
    }

    // Each set bit of mask takes that field from statisticsInfo instead of the given value.
    public static StatisticsInfo copyWith$default(StatisticsInfo statisticsInfo, int enterId, long bannerId, int moduleId, int pageId, int positionInPage, int cardId, int positionInCard, int preModuleId, int prePageId, int prePositionInPage, int preCardId, int prePositionInCard, int mask) {
        // Bits follow constructor order, from bit 0 (1) for enterId to bit 11 (2048) for
        // prePositionInCard, and higher bits are ignored. Mask 4095 copies the source whatever
        // values are passed. Mask 4094 keeps everything but enterId, so passing enterId 3 gives
        // the source with enterId 3. Mask 0 builds purely from the arguments and never reads
        // statisticsInfo, so a null source only works when no field bit is set.
        if ((mask & 1) != 0) {
            enterId = statisticsInfo.enterId;
        }
        if ((mask & 2) != 0) {
            bannerId = statisticsInfo.bannerId;
        }
        if ((mask & 4) != 0) {
            moduleId = statisticsInfo.moduleId;
        }
        if ((mask & 8) != 0) {
            pageId = statisticsInfo.pageId;
        }
        if ((mask & 16) != 0) {
            positionInPage = statisticsInfo.positionInPage;
        }
        if ((mask & 32) != 0) {
            cardId = statisticsInfo.cardId;
        }
        if ((mask & 64) != 0) {
            positionInCard = statisticsInfo.positionInCard;
        }
        if ((mask & 128) != 0) {
            preModuleId = statisticsInfo.preModuleId;
        }
        if ((mask & 256) != 0) {
            prePageId = statisticsInfo.prePageId;
        }
        if ((mask & 512) != 0) {
            prePositionInPage = statisticsInfo.prePositionInPage;
        }
        if ((mask & 1024) != 0) {
            preCardId = statisticsInfo.preCardId;
        }
        if ((mask & 2048) != 0) {
            prePositionInCard = statisticsInfo.prePositionInCard;
        }
        // Always returns a new instance, even when every bit is set. The source cannot change
        // because its fields are final.
        return new StatisticsInfo(enterId, bannerId, moduleId, pageId, positionInPage, cardId, positionInCard, preModuleId, prePageId, prePositionInPage, preCardId, prePositionInCard);
    }

    // The names other callers use for copyWith$default and toReportParams.
    public static StatisticsInfo copy(StatisticsInfo statisticsInfo, int enterId, long bannerId, int moduleId, int pageId, int positionInPage, int cardId, int positionInCard, int preModuleId, int prePageId, int prePositionInPage, int preCardId, int prePositionInCard, int mask) {
        // Forwards every argument unchanged, mask included, so the rules for the mask and a null
        // source are the same as in copyWith$default.
        return copyWith$default(statisticsInfo, enterId, bannerId, moduleId, pageId, positionInPage, cardId, positionInCard, preModuleId, prePageId, prePositionInPage, preCardId, prePositionInCard, mask);
    }

    public static StatisticsInfo copy$default(StatisticsInfo statisticsInfo, int enterId, long bannerId, int moduleId, int pageId, int positionInPage, int cardId, int positionInCard, int preModuleId, int prePageId, int prePositionInPage, int preCardId, int prePositionInCard, int mask) {
        // Same forwarding as copy; the same arguments give equal results.
        return copyWith$default(statisticsInfo, enterId, bannerId, moduleId, pageId, positionInPage, cardId, positionInCard, preModuleId, prePageId, prePositionInPage, preCardId, prePositionInCard, mask);
    }

    public static StatisticsInfo copyWithDefaults(StatisticsInfo statisticsInfo, int enterId, long bannerId, int moduleId, int pageId, int positionInPage, int cardId, int positionInCard, int preModuleId, int prePageId, int prePositionInPage, int preCardId, int prePositionInCard, int mask) {
        // Same forwarding as copy; the same arguments give equal results.
        return copyWith$default(statisticsInfo, enterId, bannerId, moduleId, pageId, positionInPage, cardId, positionInCard, preModuleId, prePageId, prePositionInPage, preCardId, prePositionInCard, mask);
    }

    /**
     * Delegates to toReportParams, so each call builds a separate ReportParams.
     */
    public final ReportParams toParams() {
        return toReportParams();
    }
}
