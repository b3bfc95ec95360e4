package app.key;

import java.security.MessageDigest;

import w0.c_2;

public final class EmptySignature implements c_2 {
    public static final EmptySignature b = new EmptySignature();

    /**
     * Adds no bytes, so the digest is unchanged by this key.
     */
    @Override
    public void b(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
