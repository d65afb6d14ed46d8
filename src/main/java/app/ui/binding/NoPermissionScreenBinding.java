/*
 * Binds the fragment_permissions layout, whose root contains a single included
 * component_no_permission layout. mapBindings fills a 2-slot array, with the root in slot 0 and
 * the include's binding in slot 1. Each lifecycle call on this binding updates its own flag first
 * and then repeats on that child.
 */
package app.ui.binding;

import android.view.View;

/**
 * Data binding for the screen that informs the user of missing permission
 */
public class NoPermissionScreenBinding extends NoPermissionScreenBindingBase  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        // No viewIndexMap is passed, because the two slots cover every view this binding exposes.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        includedLayouts.setIncludes(0, new String[]{"component_no_permission"}, new int[]{1}, new int[]{global.grasp.R.layout.component_no_permission});
    }

    public NoPermissionScreenBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, null));
    }
    private NoPermissionScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 accounts for the single include.
        super(bindingComponent, root, 1
            , (NoPermissionBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        // Registers the included binding as a child of this one.
        if (this.noPermissionBinding != null) {
            setContainedBinding(this.noPermissionBinding);
        }
        root.setTag(global.grasp.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
        executeBindingsOn(noPermissionBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noPermissionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is 1 << 1, the first bit above the single local field slot.
            mDirtyFlags = 2;
        }
        // The child is marked dirty before the rebind is requested, so one pass covers both.
        noPermissionBinding.invalidateAll();
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static NoPermissionScreenBinding bind(android.view.View view) {
        // Casts the result for the fragment_permissions layout.
        return (NoPermissionScreenBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, global.grasp.R.layout.fragment_permissions);
    }
}
