/*
 * Concrete binding for the welcome page. The public constructor maps its views into a five-slot
 * array, and the private one casts the slots into the AbstractLandingBinding fields, tags the root
 * with itself and invalidates. It binds no variables or observables, so its dirty flag is its only
 * state and executeBindings simply clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import global.grasp.R;

public class LandingBinding extends AbstractLandingBinding {

    /**
     * Slots 1 to 4 hold the title, image, signup and login views; slot 0, not listed, becomes
     * rootLayout.
     */
    public static final SparseIntArray VIEW_ID_INDEXES = new SparseIntArray();

    /**
     * Starts at -1 so the binding counts as dirty until the constructor's invalidateAll() sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_ID_INDEXES.put(R.id.title, 1);
        VIEW_ID_INDEXES.put(R.id.image, 2);
        VIEW_ID_INDEXES.put(R.id.signupButton, 3);
        VIEW_ID_INDEXES.put(R.id.loginButton, 4);
    }

    public LandingBinding(DataBindingComponent bindingComponent, View root) {
        // Size 5 gives slots 0 to 4, one per listed view plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_ID_INDEXES));
    }

    private LandingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: image 2, login
        // 4, root 0, signup 3, title 1.
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (MaterialButton) bindings[4],
                (ConstraintLayout) bindings[0],
                (MaterialButton) bindings[3],
                (TextView) bindings[1]);
        rootLayout.setTag(null);
        // Storing this binding under R.id.dataBinding lets the library find it again from the root
        // view.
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
            // Single dirty bit; requestRebind() then requests a rebind.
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

    /**
     * Binds an existing view against the fragment_welcome_page layout with the default component
     * and casts the result to this class.
     */
    public static LandingBinding bind(android.view.View view) {
        return (LandingBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, global.grasp.R.layout.fragment_welcome_page);
    }
}
