package app.restore;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * A lifecycle owner that also exposes the registry holding its saved state.
 */
public interface StateOwner extends LifecycleOwner {

    SavedStateRegistry getSavedStateRegistry();
}
