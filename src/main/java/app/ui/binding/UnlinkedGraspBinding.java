/*
 * Binds the sub_component_unlinked_grasp layout, made up of five text views plus the root
 * ConstraintLayout. It keeps a single dirty flag that invalidateAll() sets and executeBindings()
 * clears. MemoScreenBindingBase holds it through the UnlinkedGraspBindingBase type.
 */
package app.ui.binding;

import android.view.View;

/**
 * Data binding for unlinked Grasp component
 */
public class UnlinkedGraspBinding extends UnlinkedGraspBindingBase  {

    /**
     * The ids fill slots 1 to 5 and the root takes slot 0, so mapBindings gets 6.
     */
    public static final android.util.SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(global.grasp.R.id.sub_component_unlinked_grasp_small_title, 1);
        viewIndexMap.put(global.grasp.R.id.sub_component_unlinked_grasp_title, 2);
        viewIndexMap.put(global.grasp.R.id.sub_component_unlinked_grasp_description, 3);
        viewIndexMap.put(global.grasp.R.id.sub_component_unlinked_grasp_link_code, 4);
        viewIndexMap.put(global.grasp.R.id.sub_component_unlinked_grasp_domain, 5);
    }

    public UnlinkedGraspBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndexMap));
    }
    private UnlinkedGraspBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order 3, 5, 4, 1, 2 maps to the base parameters description, domain, linkCode,
        // smallTitle and title, so the slot numbers do not run in ascending order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Lets the binding be found from its root view; invalidateAll() then replaces the all-ones
        // initial flag with 1.
        root.setTag(global.grasp.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // Only the flag changes, because the layout has no binding expressions.
                mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, the all-ones start value included.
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
        // Accepts every variable id without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
