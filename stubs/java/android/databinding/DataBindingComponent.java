/*
 * Stand-in for the Android data-binding runtime: DataBindingComponent. The compiler would give it a
 * getter per instance binding adapter; this app's adapters are all static, so it has none.
 */
package android.databinding;

public interface DataBindingComponent {
}
