/*
 * Room stores a DataType as its code and reads it back by scanning the enum.
 */
package app.types;

import app.model.DataType;

/**
 * Room type converter for Data.dataType.
 */
public final class DataTypeConverter {
    public DataTypeConverter(int kind) {
    }

    public final int dataTypeToInt(DataType type) {
        return type.code;
    }

    /**
     * Unlike the other converters, an unknown code throws and does not fall back to a default. For
     * example, 0 or 10 raise IllegalArgumentException.
     */
    public final DataType intToDataType(int code) {
        for (DataType type : DataType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown data type " + code);
    }
}
