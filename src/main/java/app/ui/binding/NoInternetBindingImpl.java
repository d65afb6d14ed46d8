/*
 * Concrete binding for the no-internet layout, whose root is a ConstraintLayout. It maps three
 * text views into slots 1 to 3, passes them to the base class, and keeps one dirty flag that
 * executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import global.grasp.R;

public class NoInternetBindingImpl extends NoInternetBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sub_component_no_internet_small_title, 1);
        sViewsWithIds.put(R.id.sub_component_no_internet_title, 2);
        // These slot indexes are the ones the private constructor reads back when casting.
        sViewsWithIds.put(R.id.sub_component_no_internet_description, 3);
    }
    // dirty flag
    public long dirtyFlags = -1L;

    public NoInternetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private NoInternetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The description in slot 3 goes to the content parameter, followed by the small title
        // (slot 1) and the title (slot 2), matching the base constructor order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty with flag 1 and schedules executeBindings, which only resets the
        // flag because nothing is bound.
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
