package app.restore;

import android.view.View;

import support.Checks;

public abstract class ViewTreeOwners {

    /**
     * The view must be non-null. The owner is stored under TagIds.stateOwner.
     */
    public static final void setViewTreeOwner(View view, StateOwner owner) {
        Checks.checkParameterNotNull(view, "<this>");
        view.setTag(TagIds.stateOwner, owner);
    }
}
