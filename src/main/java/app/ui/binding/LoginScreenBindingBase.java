/*
 * Exposes the views a login screen works with as public final fields: the email and password
 * inputs with their layouts, the forgot-password text, the login button, the main layout and the
 * scroll view. LoginScreenBinding supplies them in the constructor's positional order after
 * finding them in the inflated layout.
 */
package app.ui.binding;

/**
 * Data binding for login screen interface
 */
public abstract class LoginScreenBindingBase extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputEditText emailField;
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputLayout emailFieldLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView emailFieldTitle;
    @androidx.annotation.NonNull
    public final android.widget.TextView forgotPassword;
    /**
     * ActionButton is the app's own widget type from global.grasp.app.core.widget.
     */
    @androidx.annotation.NonNull
    public final global.grasp.app.core.widget.ActionButton loginButton;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mainLayout;
    /**
     * A plain EditText, unlike emailField, which is a TextInputEditText.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText passwordField;
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputLayout passwordFieldLayout;
    @androidx.annotation.NonNull
    public final android.widget.ScrollView scrollView;
    public static final int defaultIndex = 0;
    /**
     * Constructs the binding
     */
    public LoginScreenBindingBase(Object _bindingComponent, android.view.View root, int localFieldCount
        , com.google.android.material.textfield.TextInputEditText emailField
        , com.google.android.material.textfield.TextInputLayout emailFieldLayout
        , android.widget.TextView emailFieldTitle
        , android.widget.TextView forgotPassword
        , android.widget.ImageView image
        , global.grasp.app.core.widget.ActionButton loginButton
        , androidx.constraintlayout.widget.ConstraintLayout mainLayout
        , android.widget.EditText passwordField
        , com.google.android.material.textfield.TextInputLayout passwordFieldLayout
        , android.widget.TextView passwordFieldTitle
        , android.widget.ScrollView scrollView
        , android.widget.TextView title
        , android.widget.TextView toolbarTitle
    ) {
        // Passes the component, root and field count up to ViewDataBinding before any view field
        // is assigned. A subclass must pass views in this exact parameter order, since many share
        // the TextView or TextInputLayout type and a swap would still compile.
        super(_bindingComponent, root, localFieldCount);
        this.emailField = emailField;
        this.emailFieldLayout = emailFieldLayout;
        this.emailFieldTitle = emailFieldTitle;
        this.forgotPassword = forgotPassword;
        this.loginButton = loginButton;
        this.mainLayout = mainLayout;
        this.passwordField = passwordField;
        this.passwordFieldLayout = passwordFieldLayout;
        this.scrollView = scrollView;
    }
}
