/*
 * Exposes the logout button and the title text view of the user info card as public final fields,
 * for callers such as HomeScreenBindingBase.
 */
package app.ui.binding;

/**
 * Data binding for user information interface
 */
public abstract class UserInfoBindingBase extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton logoutButton;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    /**
     * Constructs the binding
     */
    public UserInfoBindingBase(Object _bindingComponent, android.view.View root, int localFieldCount
        , com.google.android.material.button.MaterialButton logoutButton
        , androidx.appcompat.widget.AppCompatTextView smallTitle
        , androidx.appcompat.widget.AppCompatTextView title
    ) {
        // Both text views share a type, so a subclass that swapped smallTitle and title would
        // still compile.
        super(_bindingComponent, root, localFieldCount);
        this.logoutButton = logoutButton;
        this.title = title;
    }
}
