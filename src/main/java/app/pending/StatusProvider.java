/*
 * Contract for any result able to report its Status.
 */
package app.pending;

import com.oplus.wearable.appcompat.pending.Status;

public interface StatusProvider {
    Status getStatus();
}
