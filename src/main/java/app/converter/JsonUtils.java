/*
 * Converts a list of strings to and from one JSON text through the shared ClientHolder.CLIENT.
 * Parsing passes the type from StringListTypeToken, so the reader is told the element type.
 */
package app.converter;

import log.Logger;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.EmptyList;

import app.http.common.ClientHolder;

public final class JsonUtils {

    public final List<String> parseStringList(String str) {
        Object input;
        Object parsed = null;
        // Null and empty input skip parsing and fall through to the empty list.
        if (str != null && str.length() > 0) {
            input = str;
        } else {
            input = null;
        }
        if (input != null) {
            StringListTypeToken stringListTypeToken = new StringListTypeToken();
            Type type = stringListTypeToken.getType();
            // A parse failure is logged and leaves parsed null, so malformed text also yields the
            // empty list rather than an exception.
            try {
                parsed = (ClientHolder.CLIENT.fromJson(str, type));
            } catch (Exception e) {
                Logger.logError("JsonUtils", "JsonUtils read Exception", e);
            }
            parsed = (List) parsed;
        }
        // A null parse result becomes Kotlin's shared empty list, so callers never get null.
        return parsed != null ? (List) parsed : EmptyList.INSTANCE;
    }

    /** The screenshot list as one JSON text, read back by parseStringList. */
    public final String fromIds(List<String> ids) {
        return ClientHolder.CLIENT.toJson(ids);
    }

}
