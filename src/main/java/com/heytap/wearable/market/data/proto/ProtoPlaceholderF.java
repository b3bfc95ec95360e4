/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.heytap.wearable.market.data.proto;

public final class ProtoPlaceholderF {
}
