/*
 * Binds the sub_component_unassigned_grasp layout: five text views found by id through
 * viewIndexMap, with the root ConstraintLayout in slot 0. It keeps only a dirty flag, which
 * invalidateAll() sets and executeBindings() clears. Its ScanErrorBinding supertype lets
 * MemoScreenBindingBase hold it as unassignedGraspBinding.
 */
package app.ui.binding;

import android.view.View;

/**
 * Data binding for unassigned Grasp component
 */
public class UnassignedGraspBinding extends ScanErrorBinding  {

    /**
     * The ids map to slots 1 to 5; with the root at slot 0, mapBindings needs 6 slots.
     */
    public static final android.util.SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(global.grasp.R.id.sub_component_unassigned_grasp_small_title, 1);
        viewIndexMap.put(global.grasp.R.id.sub_component_unassigned_grasp_title, 2);
        viewIndexMap.put(global.grasp.R.id.sub_component_unassigned_grasp_description, 3);
        viewIndexMap.put(global.grasp.R.id.sub_component_unassigned_grasp_uuid, 4);
        viewIndexMap.put(global.grasp.R.id.sub_component_unassigned_grasp_domain, 5);
    }

    public UnassignedGraspBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndexMap));
    }
    private UnassignedGraspBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in slot order 3, 5, 1, 2, 4, which must line up with the parameters of
        // the ScanErrorBinding constructor.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be looked up from the view; invalidateAll()
        // then replaces the all-ones initial flag with 1.
        root.setTag(global.grasp.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // There are no expressions to apply; only the flag is reset, under the lock shared
                // with invalidateAll().
                mDirtyFlags = 0;
        }
    }

    /**
     * Reports pending work while any dirty bit is set, including the all-ones value held before
     * the first invalidateAll() call.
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

    /**
     * Marks the single dirty bit and requests a rebind through requestRebind().
     */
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
        // Reports success for any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
