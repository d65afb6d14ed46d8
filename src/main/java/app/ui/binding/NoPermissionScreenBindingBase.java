/*
 * Holds the included NoPermissionBinding and the root ConstraintLayout as public final fields, set
 * once by the constructor from NoPermissionScreenBinding.
 */
package app.ui.binding;

/**
 * Data binding for the screen that informs the user of missing permission
 */
public abstract class NoPermissionScreenBindingBase extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final NoPermissionBinding noPermissionBinding;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public static final int defaultIndex = 0;
    /**
     * Constructs the binding
     */
    public NoPermissionScreenBindingBase(Object _bindingComponent, android.view.View root, int localFieldCount
        , NoPermissionBinding noPermissionBinding
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        // The included binding comes first and the root layout second, matching slots 1 and 0 as
        // the subclass passes them.
        super(_bindingComponent, root, localFieldCount);
        this.noPermissionBinding = noPermissionBinding;
        this.rootLayout = rootLayout;
    }
}
