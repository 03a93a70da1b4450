/*
 * Drives a SavedStateRegistry for one StateOwner. attach must run while the owner's lifecycle is
 * still INITIALIZED: it adds a Recreator observer and attaches the registry to that lifecycle.
 * performRestore attaches first if needed, refuses once the owner is STARTED or later, and then
 * hands the saved bundle to the registry. saveState writes the registry's entries into the
 * outgoing bundle, and instances come from create through the shared Factory.
 */
package app.restore;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SavedStateController {

    public static final Factory factory = new Factory(null);
    private final StateOwner owner;
    private final SavedStateRegistry registry;
    /**
     * Set by attach, so that performRestore attaches on its own only when no attach has happened
     * yet.
     */
    private boolean isRestored;

    private SavedStateController(StateOwner owner) {
        this.owner = owner;
        this.registry = new SavedStateRegistry();
    }

    /**
     * The marker parameter is ignored; it only gives Factory a constructor it can reach.
     */
    public SavedStateController(StateOwner stateOwner, DefaultConstructorMarker marker) {
        this(stateOwner);
    }

    public final SavedStateRegistry getRegistry() {
        return registry;
    }

    public final void attach() {
        Lifecycle lifecycle = this.owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(this.owner));
        this.registry.performAttach$savedstate_release(lifecycle);
        isRestored = true;
    }

    public final void performRestore(Bundle savedState) {
        if (!isRestored) {
            attach();
        }
        Lifecycle lifecycle = this.owner.getLifecycle();
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("performRestore cannot be called when owner is " + lifecycle.getCurrentState());
        }
        this.registry.performRestore$savedstate_release(savedState);
    }

    public final void saveState(Bundle outBundle) {
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        this.registry.performSave(outBundle);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Rejects a null owner before building a controller around it.
         */
        public final SavedStateController create(StateOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            return new SavedStateController(owner, null);
        }
    }

    public static final SavedStateController create(StateOwner owner) {
        return factory.create(owner);
    }
}
