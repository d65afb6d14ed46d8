/*
 * Binds the sub_component_view_online layout: a root ConstraintLayout, three text views, a
 * guideline and an action button, all found through viewIndexMap. It keeps only one dirty flag.
 * MemoScreenBindingBase holds it through the ViewOnlineBindingBase type.
 */
package app.ui.binding;

import android.view.View;

/**
 * Data binding for view online component
 */
public class ViewOnlineBinding extends ViewOnlineBindingBase  {

    /**
     * Slots 1 to 5 come from these ids and the root is slot 0, so mapBindings gets 6.
     */
    public static final android.util.SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(global.grasp.R.id.sub_component_view_online_small_title, 1);
        viewIndexMap.put(global.grasp.R.id.sub_component_view_online_title, 2);
        viewIndexMap.put(global.grasp.R.id.sub_component_view_online_title_description, 3);
        viewIndexMap.put(global.grasp.R.id.sub_component_view_online_right_guideline, 4);
        viewIndexMap.put(global.grasp.R.id.sub_component_view_online_view_online_action, 5);
    }

    public ViewOnlineBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndexMap));
    }
    private ViewOnlineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order 4, 1, 2, 3, 5 matches the base parameters rightGuideline, smallTitle, title,
        // titleDescription and viewOnlineAction.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Makes the binding retrievable from its root; invalidateAll() then sets the flag to 1 and
        // requests a rebind.
        root.setTag(global.grasp.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // There are no expressions to evaluate, so clearing the flag is the whole pass.
                mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True for any nonzero flag, including the all-ones value set at field
                // initialization.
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
        // Every variable id is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
