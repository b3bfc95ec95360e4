package androidx.activity;

import android.content.Context;

import java.util.Map;

import app.lifecycle.AppGlobals;
import kotlin.jvm.internal.Intrinsics;

/** The app's merged statistics helper: checks an event's arguments and gives the context to report with. */
public final class e_2 {

    public static Context a(String businessId, String businessIdName, String eventId, String eventIdName, Map<String, String> data, String dataName) {
        Intrinsics.checkNotNullParameter(businessId, businessIdName);
        Intrinsics.checkNotNullParameter(eventId, eventIdName);
        Intrinsics.checkNotNullParameter(data, dataName);
        return AppGlobals.getContext();
    }
}
