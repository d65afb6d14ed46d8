/*
 * Concrete binding for the scan-state layout, which owns three included sub-bindings. mapBindings
 * builds the child bindings for the includes, and the constructor registers them as contained
 * bindings. executeBindings, hasPendingBindings and invalidateAll each act on this binding first
 * and then on the children: no-location, then no-Bluetooth, then scanning.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import global.grasp.R;

public class ScanStateBindingImpl extends ScanStateBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Includes inside the root (slot 0) fill slots 1 to 3 in array order: no-location in 1,
        // no-Bluetooth in 2, scanning state in 3.
        sIncludes.setIncludes(0, new String[]{"sub_component_no_location", "sub_component_no_bluetooth", "sub_component_scanning_state"},
                new int[]{1, 2, 3},
                new int[]{R.layout.sub_component_no_location,
                        R.layout.sub_component_no_bluetooth,
                        R.layout.sub_component_scanning_state});
    }

    public ScanStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Passing null for view ids means only the root and the three include slots are filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }
    private ScanStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per child binding; slot 2 feeds the no-Bluetooth parameter and
        // slot 1 the no-location one.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (app.ui.binding.NoBluetoothBinding) bindings[2]
            , (app.ui.binding.NoLocationBinding) bindings[1]
            , (app.ui.binding.ScanningStateBinding) bindings[3]
            );
        this.rootLayout.setTag(null);
        // Registers each child with this binding as its container.
        setContainedBinding(this.noBluetoothBinding);
        setContainedBinding(this.noLocationBinding);
        setContainedBinding(this.scanningStateBinding);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        executeBindingsOn(noLocationBinding);
        executeBindingsOn(noBluetoothBinding);
        executeBindingsOn(scanningStateBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as pending if it or any child still has work; the first child that
        // reports true ends the checks.
        if (noLocationBinding.hasPendingBindings()) {
            return true;
        }
        if (noBluetoothBinding.hasPendingBindings()) {
            return true;
        }
        if (scanningStateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value counts as pending; each child is invalidated too before this
            // binding requests its own rebind.
            dirtyFlags = 8;
        }
        noLocationBinding.invalidateAll();
        noBluetoothBinding.invalidateAll();
        scanningStateBinding.invalidateAll();
        requestRebind();
    }

    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
