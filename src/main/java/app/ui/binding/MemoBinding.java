/*
 * Concrete binding for the memo component. The public constructor maps its views into a six-slot
 * array, and the private one casts the slots for the AbstractMemoBinding constructor, clears the
 * root's tag, stores itself on the root and invalidates. It binds no variables or observables, so
 * its only state is the dirty flag that executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import global.grasp.R;

public class MemoBinding extends AbstractMemoBinding {

    /**
     * Filled in the static block with slots 1 to 5; slot 0, not listed, is the root
     * ConstraintLayout.
     */
    public static final SparseIntArray VIEW_ID_INDEXES;

    /**
     * Starts at -1 so the binding counts as dirty until the constructor's invalidateAll() sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_ID_INDEXES = new SparseIntArray();
        VIEW_ID_INDEXES.put(R.id.dashboard_component_grasp_memo_data_visualisation_battery_indicator, 1);
        VIEW_ID_INDEXES.put(R.id.memo_small_title, 2);
        VIEW_ID_INDEXES.put(R.id.memo_title, 3);
        VIEW_ID_INDEXES.put(R.id.memo_clear_data_action, 4);
        VIEW_ID_INDEXES.put(R.id.memo_disconnect_action, 5);
    }

    public MemoBinding(DataBindingComponent bindingComponent, View root) {
        // Size 6 covers slot 0 and the five listed view slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_ID_INDEXES));
    }

    private MemoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5, the disconnect action, becomes disconnectButton and slot 4, the clear data
        // action, becomes clearDataButton. Slots 1 to 3 are text views the base does not keep.
        super(bindingComponent, root, 0,
                (AppCompatTextView) bindings[1],
                (MaterialButton) bindings[5],
                (MaterialButton) bindings[4],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing this binding under R.id.dataBinding lets the library find it from the root view.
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
            // Nonzero only between invalidateAll and the next executeBindings, so this is the sole
            // source of pending work.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 marks the binding dirty, then requestRebind() requests a rebind.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable ID but stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and this always returns false.
        return false;
    }
}
