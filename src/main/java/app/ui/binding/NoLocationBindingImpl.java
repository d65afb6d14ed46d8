/*
 * Concrete binding for the no-location card layout, which has no variables. It maps the title,
 * content and enable-location button into slots 1 to 3, hands them to the base class, and tracks
 * one dirty flag that executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import global.grasp.R;

public class NoLocationBindingImpl extends NoLocationBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sub_component_no_location_title, 1);
        sViewsWithIds.put(R.id.sub_component_no_location_content, 2);
        // The slot numbers set here decide the indexes the private constructor reads back, so
        // changing one requires changing the matching cast.
        sViewsWithIds.put(R.id.sub_component_no_location_action_enable_location, 3);
    }
    // dirty flag
    public long dirtyFlags = -1L;

    public NoLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private NoLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor order: button (slot 3), content (slot 2), title
        // (slot 1); the 0 means no observable fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((com.google.android.material.card.MaterialCardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the flags to 1 and requests a rebind, leaving a pending binding until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id as handled while ignoring the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
