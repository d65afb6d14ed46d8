package androidx.databinding;

/**
 * Holder of binding adapters that need an instance; the app's layouts use none, so it has no
 * members (the data binding compiler is not used).
 */
public interface DataBindingComponent {
}
