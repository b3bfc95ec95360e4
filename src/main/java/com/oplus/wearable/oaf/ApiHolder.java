/*
 * Holds one public static, settable MessageHandler subclass type, null until assigned.
 */
package com.oplus.wearable.oaf;

public final class ApiHolder {

    public static Class<? extends MessageHandler<?>> handler;
}
