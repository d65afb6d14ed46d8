/*
 * Binds the sub_component_unknown_grasp layout, made up of four text views plus the root
 * ConstraintLayout. It tracks one dirty flag that invalidateAll() sets to 1 and executeBindings()
 * clears. MemoScreenBindingBase holds it through the UnknownGraspBindingBase type.
 */
package app.ui.binding;

import android.view.View;

/**
 * Data binding for unknown Grasp component
 */
public class UnknownGraspBinding extends UnknownGraspBindingBase  {

    /**
     * Slots 1 to 4 come from these ids and slot 0 is the root, hence the 5 passed to mapBindings.
     */
    public static final android.util.SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(global.grasp.R.id.sub_component_unknown_grasp_small_title, 1);
        viewIndexMap.put(global.grasp.R.id.sub_component_unknown_grasp_title, 2);
        viewIndexMap.put(global.grasp.R.id.sub_component_unknown_grasp_description, 3);
        viewIndexMap.put(global.grasp.R.id.sub_component_unknown_grasp_uuid, 4);
    }

    public UnknownGraspBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIndexMap));
    }
    private UnknownGraspBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order 3, 1, 2, 4 matches the base parameters description, smallTitle, title and
        // uuid.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The field initializer set mDirtyFlags to all ones after super() returned;
        // invalidateAll() below lowers it to 1 and requests a rebind.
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
     * Dirty until executeBindings() clears it; the initial all-ones value also counts as dirty.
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
            // Bit 0, since the local field count is 0.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set; nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field change triggers a rebind.
        return false;
    }
}
