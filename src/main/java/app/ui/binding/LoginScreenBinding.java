/*
 * Binds the login layout. A static table maps each view id to a slot, mapBindings fills a 13-slot
 * array from the inflated view tree, and the private constructor casts each slot to its view type
 * for LoginScreenBindingBase. The binding stores no variables and reacts to no field changes, so
 * its dirty flag only records whether invalidateAll() has run since the last executeBindings().
 */
package app.ui.binding;

import android.view.View;

/**
 * Data binding for login screen interface
 */
public class LoginScreenBinding extends LoginScreenBindingBase  {

    /**
     * Slots 1 to 12 come from this table and slot 0 is the root ScrollView, so the array size
     * passed to mapBindings is 13.
     */
    public static final android.util.SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(global.grasp.R.id.mainLayout, 1);
        viewIndexMap.put(global.grasp.R.id.toolbarTitle, 2);
        viewIndexMap.put(global.grasp.R.id.image, 3);
        viewIndexMap.put(global.grasp.R.id.title, 4);
        viewIndexMap.put(global.grasp.R.id.emailFieldTitle, 5);
        viewIndexMap.put(global.grasp.R.id.emailFieldLayout, 6);
        viewIndexMap.put(global.grasp.R.id.emailField, 7);
        viewIndexMap.put(global.grasp.R.id.passwordFieldTitle, 8);
        viewIndexMap.put(global.grasp.R.id.passwordFieldLayout, 9);
        viewIndexMap.put(global.grasp.R.id.passwordField, 10);
        viewIndexMap.put(global.grasp.R.id.forgotPassword, 11);
        viewIndexMap.put(global.grasp.R.id.loginButton, 12);
    }

    public LoginScreenBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIndexMap));
    }
    private LoginScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed; the arguments follow the base
        // constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (global.grasp.app.core.widget.ActionButton) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag that mapBindings read to place the root in slot 0; the root is then
        // tagged with this binding so a later lookup on the view returns it.
        this.scrollView.setTag(null);
        root.setTag(global.grasp.R.id.dataBinding, this);
        // The field initializer for mDirtyFlags runs after super() returns, so its all-ones start
        // value is replaced here by 1 and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    /**
     * Dirty until the first executeBindings() following construction or invalidateAll().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and discards the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static LoginScreenBinding bind(android.view.View view) {
        // Uses the default binding component and the fragment_login layout id; the cast holds only
        // for a view inflated from that layout.
        return (LoginScreenBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, global.grasp.R.layout.fragment_login);
    }
}
