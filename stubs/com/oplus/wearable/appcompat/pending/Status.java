/*
 * Stand-in for the wearable messaging SDK's Status (outside code, not served by a registry): the
 * outcome of a check or a send on the link to the paired phone. Code 0 is success; e is the text.
 */
package com.oplus.wearable.appcompat.pending;

import app.pending.StatusProvider;

public final class Status implements StatusProvider {
    public final int code;
    public final String e;

    public Status(int code, String e) {
        this.code = code;
        this.e = e;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status(" + code + ", " + e + ")";
    }
}
