/*
 * Holds one shared Gson instance for JSON conversion.
 */
package app.http.common;

import com.google.gson.Gson;

public final class ClientHolder {
    public static final ClientHolder INSTANCE = null;
    public static final Gson CLIENT = new Gson();
}
