package library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.TimeInterpolator;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;

import app.animation.ChildrenAlphaProperty;
import app.animation.Interpolators;
import app.collect.IntKeyMap;
import app.restore.SavedStateController;
import app.restore.StateOwner;
import app.restore.TagIds;
import app.restore.ViewTreeOwners;
import db.sqlite.SqlBinder;
import db.sqlite.SqlQuery;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Bundle key under which the controller nests the registry's state; the restore test builds
     * input under it and the save test reads output from it.
     */
    private static final String REGISTRY_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    @Test
    public void intKeyMapKeepsKeysSortedAndReplaces() {
        IntKeyMap map = new IntKeyMap();
        // Keys go in as 30, 10, 20, yet the index order checked below is ascending, so put places
        // each key by value, not by arrival.
        map.put(30, "c");
        map.put(10, "a");
        map.put(20, "b");
        assertEquals(3, map.size());
        assertEquals(10, map.keyAt(0));
        assertEquals(20, map.keyAt(1));
        assertEquals(30, map.keyAt(2));
        assertEquals("a", map.valueAt(0));
        assertEquals("c", map.valueAt(2));
        assertNull(map.get(15));
        // With a default, a missing key returns the default, while a present key still returns its
        // own value.
        assertEquals("x", map.get(15, "x"));
        assertEquals("b", map.get(20, "x"));
        // Putting an existing key replaces its value in place; the size stays 3.
        map.put(20, "B");
        assertEquals(3, map.size());
        assertEquals("B", map.get(20));
    }

    @Test
    public void intKeyMapGrowsFromZeroCapacity() {
        IntKeyMap map = new IntKeyMap(0);
        // Even keys first and odd keys after, so every odd put lands between two stored keys and
        // forces entries to shift, besides growth from a capacity of 0.
        for (int i = 0; i < 20; i++) {
            map.put(i * 2, "v" + i * 2);
        }
        for (int i = 0; i < 20; i++) {
            map.put(i * 2 + 1, "v" + (i * 2 + 1));
        }
        assertEquals(40, map.size());
        // After all 40 puts, index i must hold key i with value "v" + i, proving that no shift
        // lost or swapped an entry.
        for (int i = 0; i < 40; i++) {
            assertEquals(i, map.keyAt(i));
            assertEquals("v" + i, map.valueAt(i));
        }
    }

    @Test
    public void intKeyMapCloneAndToString() {
        IntKeyMap map = new IntKeyMap();
        assertEquals("{}", map.toString());
        map.put(2, "b");
        map.put(1, "a");
        IntKeyMap copy = map.clone();
        // Changes to the clone must not show in the original, which still prints 1=a.
        copy.put(1, "z");
        copy.put(3, "c");
        // The map holds itself as a value; toString prints "(this Map)" there instead of
        // recursing.
        map.put(0, map);
        assertEquals("{0=(this Map), 1=a, 2=b}", map.toString());
        assertEquals("{1=z, 2=b, 3=c}", copy.toString());
    }

    @Test
    public void sqlQueryBindsEachTypeAtOneBasedIndexes() {
        byte[] blob = {1, 2};
        // One argument of each supported type, in order, so a single list comparison checks the
        // index, the bind method and the value for every type.
        Object[] args = {null, blob, 1.5f, 2.5d, 7L, 8, (short) 9, (byte) 10, "s", true, false};
        SqlQuery query = new SqlQuery("SELECT ?", args);
        RecordingBinder binder = new RecordingBinder();
        query.bind(binder);
        assertEquals("SELECT ?", query.getSql());
        // Indexes start at 1; float and double go to bindDouble, long, int, short and byte are
        // widened to bindLong, and true and false become 1 and 0.
        List<String> expected = List.of("null 1", "blob 2", "double 3 1.5", "double 4 2.5",
                "long 5 7", "long 6 8", "long 7 9", "long 8 10", "string 9 s", "long 10 1", "long 11 0");
        assertEquals(expected, binder.calls);
        // The blob is handed over as the same array, not a copy.
        assertSame(blob, binder.blob);

        RecordingBinder none = new RecordingBinder();
        new SqlQuery("SELECT 1").bind(none);
        assertTrue(none.calls.isEmpty());
        // A char argument has no matching bind, so it fails with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> new SqlQuery("x", new Object[] {'c'}).bind(new RecordingBinder()));
    }

    @Test
    public void savedStateControllerRestoresAndSaves() {
        TestOwner owner = new TestOwner();
        SavedStateController controller = owner.controller;
        // attach is called before performRestore, as the second test requires it while the
        // lifecycle is still early.
        controller.attach();
        Bundle restored = new Bundle();
        restored.putString("k", "v");
        Bundle components = new Bundle();
        components.putBundle("key", restored);
        Bundle saved = new Bundle();
        saved.putBundle(REGISTRY_KEY, components);
        // The restored bundle sits two levels deep: the registry key, then the component key
        // "key"; consumeRestoredStateForKey must return that inner bundle.
        controller.performRestore(saved);
        SavedStateRegistry registry = controller.getRegistry();
        assertEquals("v", registry.consumeRestoredStateForKey("key").getString("k"));

        Bundle provided = new Bundle();
        provided.putInt("n", 5);
        // A provider registered after restore is asked for its bundle during saveState, and its
        // output is nested under the same registry key and its own name "p".
        registry.registerSavedStateProvider("p", () -> provided);
        Bundle out = new Bundle();
        controller.saveState(out);
        assertEquals(5, out.getBundle(REGISTRY_KEY).getBundle("p").getInt("n"));
    }

    @Test
    public void savedStateControllerRejectsLateCalls() {
        TestOwner late = new TestOwner();
        // Attaching once the lifecycle is already CREATED throws IllegalStateException.
        late.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        assertThrows(IllegalStateException.class, late.controller::attach);

        // The owner's own registry is restored so the Recreator can move it to CREATED.
        TestOwner owner = new TestOwner();
        owner.controller.performRestore(null);
        // A second controller on the same owner attaches fine, but restoring it after the owner
        // reached STARTED throws.
        SavedStateController second = SavedStateController.create(owner);
        second.attach();
        owner.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        assertThrows(IllegalStateException.class, () -> second.performRestore(new Bundle()));
    }

    @Test
    public void viewTreeOwnerIsStoredAsTag() {
        View view = new View(RuntimeEnvironment.getApplication());
        TestOwner owner = new TestOwner();
        ViewTreeOwners.setViewTreeOwner(view, owner);
        // The owner is stored as a view tag under TagIds.stateOwner, so anything holding the view
        // can read it back by that id.
        assertSame(owner, view.getTag(TagIds.stateOwner));
    }

    @Test
    public void childrenAlphaAppliesToEachChild() {
        LinearLayout group = new LinearLayout(RuntimeEnvironment.getApplication());
        View first = new View(group.getContext());
        View second = new View(group.getContext());
        group.addView(first);
        group.addView(second);
        // With untouched children the property reads 1.0; after set, each child carries 0.3 and
        // get returns 0.3 again.
        assertEquals(1.0f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0f);
        ChildrenAlphaProperty.CHILDREN_ALPHA.set(group, 0.3f);
        assertEquals(0.3f, first.getAlpha(), 0f);
        assertEquals(0.3f, second.getAlpha(), 0f);
        assertEquals(0.3f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0f);
    }

    @Test
    public void interpolatorsMapEndpoints() {
        // 10 + (20 - 10) × 0.25 = 12.5.
        assertEquals(12.5f, Interpolators.lerp(10, 20, 0.25f), 0f);
        TimeInterpolator[] all = {Interpolators.DECELERATE_INTERPOLATOR,
                Interpolators.PRIMARY_EASING_INTERPOLATOR, Interpolators.SECONDARY_EASING_INTERPOLATOR,
                Interpolators.TERTIARY_EASING_INTERPOLATOR, Interpolators.LINEAR_INTERPOLATOR};
        // Every interpolator must map 0 to 0 and 1 to 1 within 1e-3, whatever its curve in
        // between.
        for (TimeInterpolator interpolator : all) {
            assertEquals(0f, interpolator.getInterpolation(0f), 1e-3f);
            assertEquals(1f, interpolator.getInterpolation(1f), 1e-3f);
        }
    }

    /**
     * Records each bind as "kind index value" text so a test can compare the whole call sequence
     * at once; the blob is also kept by reference for the identity check.
     */
    private static final class RecordingBinder implements SqlBinder {
        final List<String> calls = new ArrayList<>();
        byte[] blob;

        @Override public void bindNull(int index) { calls.add("null " + index); }
        @Override public void bindLong(int index, long value) { calls.add("long " + index + " " + value); }
        @Override public void bindDouble(int index, double value) { calls.add("double " + index + " " + value); }
        @Override public void bindBlob(int index, byte[] value) { calls.add("blob " + index); blob = value; }
        @Override public void bindString(int index, String value) { calls.add("string " + index + " " + value); }
        @Override public void close() { }
    }

    /**
     * Minimal owner for the controller tests: createUnsafe lets the test move lifecycle states
     * without main-thread checks, and field initializers run in order, so lifecycle is assigned
     * before create(this) runs.
     */
    private static final class TestOwner implements StateOwner {
        final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);
        final SavedStateController controller = SavedStateController.create(this);

        @NonNull @Override public Lifecycle getLifecycle() { return lifecycle; }
        /**
         * Returns the controller's registry, so the owner and the controller always share one
         * registry.
         */
        @NonNull @Override public SavedStateRegistry getSavedStateRegistry() { return controller.getRegistry(); }
    }
}
