/*
 * Stand-in for AndroidX ViewBinding's one interface (androidx.databinding:viewbinding is not served
 * by the registry): the generated binding classes of the app implement it.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
