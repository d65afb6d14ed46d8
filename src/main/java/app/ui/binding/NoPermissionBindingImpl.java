/*
 * Concrete binding for the missing-permission card, which has no variables. It maps title, content
 * and two buttons into slots 1 to 4 around a MaterialCardView root, and keeps one dirty flag that
 * executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import global.grasp.R;

public class NoPermissionBindingImpl extends NoPermissionBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.component_no_permission_title, 1);
        sViewsWithIds.put(R.id.component_no_permission_content, 2);
        sViewsWithIds.put(R.id.component_no_permission_action_grant_location_permission, 3);
        // Five slots in all, counting the root at slot 0, which is why mapBindings is given 5.
        sViewsWithIds.put(R.id.component_no_permission_action_permission_settings, 4);
    }
    // dirty flag
    public long dirtyFlags = -1L;

    public NoPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private NoPermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Grant button (slot 3), settings button (slot 4), content (slot 2) and title (slot 1), in
        // base constructor order; swapping slots 3 and 4 would swap the two button fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((com.google.android.material.card.MaterialCardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the flags to 1 and requests a rebind, so the binding stays pending until
        // executeBindings clears it.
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
