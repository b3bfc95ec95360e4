package app.types;

import app.model.ResourceType;
import app.model.SourceType;

/**
 * Room type converter for the ResourceType and SourceType columns (one merged class; the
 * constructor argument only told the merged jobs apart).
 */
public final class ResourceTypeConverter {
    public ResourceTypeConverter(int kind) {
    }

    public final int fromResourceType(ResourceType type) {
        return type.code;
    }

    public final ResourceType toResourceType(int code) {
        for (ResourceType type : ResourceType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return ResourceType.UNKNOWN;
    }

    /** 1 marks a task that the phone's health app started; TaskDaoImpl reads it back so. */
    public final int fromSourceType(SourceType source) {
        return source == SourceType.FROM_HEALTH ? 1 : 0;
    }
}
