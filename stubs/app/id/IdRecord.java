/*
 * Stand-in for the device-id SDK (outside code, not served by a registry): one cached id and the
 * time it expires.
 */
package app.id;

public final class IdRecord {
    public String value;
    public long expiresAt;

    public IdRecord(String value, long expiresAt) {
        this.value = value;
        this.expiresAt = expiresAt;
    }

    public boolean isExpired(String key) {
        return expiresAt <= System.currentTimeMillis();
    }
}
