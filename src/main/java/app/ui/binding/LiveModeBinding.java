/*
 * Concrete binding for the live-mode component. The public constructor maps its views into a
 * five-slot array, and the private one casts the slots for the AbstractLiveModeBinding
 * constructor, clears the root's tag, stores itself on the root and invalidates. No variables or
 * observables are bound, so the single dirty flag is the only state and executeBindings just
 * resets it to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import global.grasp.R;

public class LiveModeBinding extends AbstractLiveModeBinding {

    /**
     * Slots 1 to 4 are the title, description, right guideline and switch; slot 0, not listed, is
     * the root ConstraintLayout.
     */
    public static final SparseIntArray VIEW_ID_INDEXES = new SparseIntArray();

    /**
     * Starts at -1 so the binding counts as dirty until the constructor's invalidateAll() sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_ID_INDEXES.put(R.id.sub_component_live_mode_title, 1);
        VIEW_ID_INDEXES.put(R.id.sub_component_live_mode_description, 2);
        VIEW_ID_INDEXES.put(R.id.sub_component_live_mode_right_guideline, 3);
        VIEW_ID_INDEXES.put(R.id.sub_component_live_mode_live_mode_action, 4);
    }

    public LiveModeBinding(DataBindingComponent bindingComponent, View root) {
        // Size 5 covers slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_ID_INDEXES));
    }

    private LiveModeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slot 4, the switch, survives as a field; the description (2), guideline (3) and
        // title (1) are passed but the base class does not keep them.
        super(bindingComponent, root, 0,
                (AppCompatTextView) bindings[2],
                (Switch) bindings[4],
                (Guideline) bindings[3],
                (AppCompatTextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registering this binding under R.id.dataBinding lets the library retrieve it from the
        // root view.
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
            // Reports pending work only while the flag is nonzero, between invalidateAll and the
            // next executeBindings.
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
        // Returns true for any variable ID without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so this never reports a
        // change.
        return false;
    }
}
