/*
 * Tags a view with its StateOwner under the TagIds.stateOwner key, rejecting a null view.
 */
package app.restore;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeOwners {

    public static final void setViewTreeOwner(View view, StateOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(TagIds.stateOwner, owner);
    }
}
