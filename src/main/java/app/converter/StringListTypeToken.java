/*
 * Captures the List<? extends String> type for JsonUtils through getType.
 */
package app.converter;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class StringListTypeToken extends TypeToken<List<? extends String>> {
}
