/*
 * Concrete binding for a device row. The public constructor maps the inflated views into a
 * four-slot array, and the private one casts each slot into the base-class fields, tags the root
 * with this binding and invalidates. No variables or observed fields are bound, so the dirty flag
 * is its only state and executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import global.grasp.R;

public class DeviceItemBinding extends AbstractDeviceItemBinding {

    /**
     * Maps each child's view ID to its slot in the array mapBindings fills; slot 0, not listed
     * here, is cast to the root ConstraintLayout.
     */
    public static final SparseIntArray VIEW_ID_INDEXES = new SparseIntArray();

    /**
     * Starts at -1 so the row is dirty until the constructor's invalidateAll() sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_ID_INDEXES.put(R.id.item_layout_device_name, 1);
        VIEW_ID_INDEXES.put(R.id.item_layout_device_address, 2);
        VIEW_ID_INDEXES.put(R.id.item_layout_device_rssi, 3);
    }

    public DeviceItemBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 covers slots 0 to 3 used by the private constructor; null means there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_ID_INDEXES));
    }

    private DeviceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppCompatTextView) bindings[1],
                (ConstraintLayout) bindings[0],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[3]);
        rootLayout.setTag(null);
        // Storing this binding under R.id.dataBinding lets the data-binding library's lookup on
        // the root view return this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 marks the row dirty; requestRebind() then requests a rebind.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
