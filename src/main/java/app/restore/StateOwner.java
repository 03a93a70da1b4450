/*
 * SavedStateRegistryOwner type that SavedStateController wraps and ViewTreeOwners stores on views.
 */
package app.restore;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

public interface StateOwner extends SavedStateRegistryOwner {

    SavedStateRegistry getSavedStateRegistry();
}
