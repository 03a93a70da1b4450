/*
 * Stand-in for the data binding runtime (androidx.databinding), which no registry serves here:
 * the component that generated bindings may be handed. This app's bindings need none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
