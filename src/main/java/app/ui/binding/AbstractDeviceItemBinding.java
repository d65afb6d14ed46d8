/*
 * Abstract data-binding base for a device row. It passes the binding component, root view and
 * local field count to ViewDataBinding. It keeps the name, address and rssiView text views and the
 * root ConstraintLayout as public final fields, which DeviceItemBinding fills from its mapped view
 * array.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractDeviceItemBinding extends ViewDataBinding {

    public static final int ROOT_INDEX = 0;

    public final AppCompatTextView nameView;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView addressView;
    public final AppCompatTextView rssiView;

    public AbstractDeviceItemBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView nameView, ConstraintLayout rootLayout,
            AppCompatTextView addressView, AppCompatTextView rssiView) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.rootLayout = rootLayout;
        this.addressView = addressView;
        this.rssiView = rssiView;
    }
}
