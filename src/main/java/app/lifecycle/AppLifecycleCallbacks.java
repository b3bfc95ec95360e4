/*
 * Logs each activity's create, start, resume, pause, stop and destroy under the "AppProxy" tag,
 * with the activity's simple class name followed by the event, for example "MainActivity resumed".
 * It also keeps AppGlobals.activities in step, adding an activity when it is created and removing
 * it when it is destroyed. Saving instance state is ignored, and the other callbacks skip a null
 * activity.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import log.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        String message;
        if (activity != null) {
            message = Intrinsics.stringPlus(activity.getClass().getSimpleName(), " created");
            Logger.log("AppProxy", message);
            // Adding it here is what lets AppGlobals.finishOtherActivities reach this activity; it
            // stays in the set until onActivityDestroyed.
            AppGlobals.activities.add(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            Logger.log("AppProxy", Intrinsics.stringPlus(activity.getClass().getSimpleName(), " destroyed"));
            // Removal on destroy keeps a finished activity from staying referenced by the static
            // set, and from being finished again later.
            AppGlobals.activities.remove(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        if (activity != null) {
            Logger.log("AppProxy", Intrinsics.stringPlus(activity.getClass().getSimpleName(), " paused"));
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            Logger.log("AppProxy", Intrinsics.stringPlus(activity.getClass().getSimpleName(), " resumed"));
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        if (activity != null) {
            Logger.log("AppProxy", Intrinsics.stringPlus(activity.getClass().getSimpleName(), " started"));
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        if (activity != null) {
            Logger.log("AppProxy", Intrinsics.stringPlus(activity.getClass().getSimpleName(), " stopped"));
        }
    }
}
