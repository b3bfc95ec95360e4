/*
 * Immutable typed record of three numbers, three strings and a timestamp, with value equality,
 * hashing and a debug string. A secondary constructor fills chosen arguments with defaults through
 * a bit mask. Both constructors end in the primary one, which rejects a null type or a null
 * string.
 */
package app.download;

import androidx.room.m_2;
import app.ids.BuilderHelper;
import app.model.DataType;
import app.util.ObjectHashHelper;
import kotlin.jvm.internal.Intrinsics;
import app.detail.LongHashUtil;

public final class DataRecord {
    public final DataType dataType;
    public final long primaryValue;
    public final long secondValue;
    public final long thirdValue;
    public final String label;
    public final String tag;
    public final String note;
    public final long updateTime;

    /**
     * The string parameters are named data4 to data6 in the null-check messages, while the fields
     * are label, tag and note; toString also prints them as data4 to data6.
     */
    public DataRecord(DataType dataType, long primaryValue, long secondValue, long thirdValue, String data4, String data5, String data6, long updateTime) {
        Intrinsics.checkNotNullParameter(dataType, "dataType");
        Intrinsics.checkNotNullParameter(data4, "data4");
        Intrinsics.checkNotNullParameter(data5, "data5");
        Intrinsics.checkNotNullParameter(data6, "data6");

        this.dataType = dataType;
        this.primaryValue = primaryValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.label = data4;
        this.tag = data5;
        this.note = data6;
        this.updateTime = updateTime;
    }

    // Bits in flags select the default value for the matching argument.
    public DataRecord(DataType dataType, long primaryValue, long secondValue, long thirdValue, String label, String tag, String note, long updateTime, int flags) {
        // Bit 1 is not read, so dataType is always taken as given. Example: flags 0x92 gives
        // primaryValue 0, an empty label and updateTime from the current clock, and keeps the
        // other arguments. A null string passed with its bit set is replaced by an empty one and
        // so passes the primary constructor's checks.
        this(dataType,
                (((flags & 2) != 0) ? ((long)0) : primaryValue),
                (((flags & 4) != 0) ? ((long)0) : secondValue),
                (((flags & 8) != 0) ? ((long)0) : thirdValue),
                (((flags & 0x10) != 0) ? "" : label),
                (((flags & 0x20) != 0) ? "" : tag),
                (((flags & 0x40) != 0) ? "" : note),
                (((flags & 0x80) != 0) ? System.currentTimeMillis() : updateTime));
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof DataRecord)) return false;
        DataRecord o = (DataRecord)other;
        // dataType is compared by reference, the longs by value and the strings through
        // null-tolerant equality.
        if(this.dataType != o.dataType) return false;
        if(this.primaryValue != o.primaryValue) return false;
        if(this.secondValue != o.secondValue) return false;
        if(this.thirdValue != o.thirdValue) return false;
        if(!Intrinsics.areEqual(this.label, o.label)) return false;
        if(!Intrinsics.areEqual(this.tag, o.tag)) return false;
        if(!Intrinsics.areEqual(this.note, o.note)) return false;
        if(this.updateTime != o.updateTime) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // dataType is dereferenced directly; the constructor's null guard keeps it non-null.
        // Fields are folded in equals order, and updateTime is added last without another
        // multiply.
        int hash = this.dataType.hashCode() * 0x1F;
        hash = LongHashUtil.combineLongHash(this.primaryValue, hash, 0x1F);
        hash = LongHashUtil.combineLongHash(this.secondValue, hash, 0x1F);
        hash = LongHashUtil.combineLongHash(this.thirdValue, hash, 0x1F);
        hash = ObjectHashHelper.combineHash(this.label, hash, 0x1F);
        hash = ObjectHashHelper.combineHash(this.tag, hash, 0x1F);
        hash = ObjectHashHelper.combineHash(this.note, hash, 0x1F);
        return Long.hashCode(this.updateTime) + hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Output labels are data1 to data6 rather than the field names, so log searches should use
        // those.
        builder.append("Data(dataType=");
        builder.append(this.dataType);
        builder.append(", data1=");
        builder.append(this.primaryValue);
        BuilderHelper.appendLong(builder, ", data2=", this.secondValue, ", data3=");
        builder.append(this.thirdValue);
        builder.append(", data4=");
        builder.append(this.label);
        m_2.a(builder, ", data5=", this.tag, ", data6=", this.note);
        return builder.append(", updateTime=").append(this.updateTime).append(")").toString();
    }
}
