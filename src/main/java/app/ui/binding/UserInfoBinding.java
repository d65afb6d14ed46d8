/*
 * Binds the user info card: a MaterialCardView root in slot 0, plus two text views and a logout
 * button found by id. It stores no variables and tracks one dirty flag, set by invalidateAll() and
 * cleared by executeBindings(). HomeScreenBindingBase refers to it as UserInfoBindingBase.
 */
package app.ui.binding;

import android.view.View;

/**
 * Data binding for user information interface
 */
public class UserInfoBinding extends UserInfoBindingBase  {

    /**
     * Slots 1 to 3 come from these ids; with the root card at slot 0, mapBindings gets 4.
     */
    public static final android.util.SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(global.grasp.R.id.component_user_info_small_title, 1);
        viewIndexMap.put(global.grasp.R.id.component_user_info_title, 2);
        viewIndexMap.put(global.grasp.R.id.component_user_info_logout_button, 3);
    }

    public UserInfoBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexMap));
    }
    private UserInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order 3, 1, 2 matches the base parameters logoutButton, smallTitle and title.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        ((com.google.android.material.card.MaterialCardView) bindings[0]).setTag(null);
        // Registers this binding on the root view, then replaces the all-ones initial flag with 1.
        root.setTag(global.grasp.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    /**
     * True until executeBindings() has run at least once after construction or invalidateAll().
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
            // 1 is bit 0, as there are no local fields.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
