/*
 * Stand-in for the device-id SDK's manager (outside code, not served by a registry): the id cache
 * and which id service answers.
 */
package app.id;

import android.content.Context;

import java.util.HashMap;

public final class IdManager {
    private static final IdManager INSTANCE = new IdManager();

    public final HashMap<String, IdRecord> cache = new HashMap<>();
    public volatile boolean primaryServiceAvailable;

    public static IdManager getInstance() {
        return INSTANCE;
    }

    /** Asks the service for the id again and caches a non-empty answer. */
    public synchronized void refresh(Context context, String key) {
        String value = primaryServiceAvailable
                ? PrimaryIdClient.Holder.instance.getId(context, key)
                : ServiceConnectionManager.Holder.instance.getId(context, key);
        if (!value.isEmpty()) {
            IdRecord record = new IdRecord(value, System.currentTimeMillis() + IdStorage.validityMillis(key));
            cache.put(key, record);
            IdStorage.save(context, record, key);
        }
    }
}
