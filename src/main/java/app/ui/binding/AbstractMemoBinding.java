package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base for the memo component. Only the two buttons are stored, and the other views are dropped.
 */
public abstract class AbstractMemoBinding extends ViewDataBinding {

    public final MaterialButton clearDataButton;
    public final MaterialButton disconnectButton;

    /**
     * The second and third parameters are both MaterialButtons, so swapped arguments still
     * compile.
     */
    public AbstractMemoBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView batteryIndicatorView, MaterialButton disconnectButton,
            MaterialButton clearDataButton,
            AppCompatTextView smallTitleView, AppCompatTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.clearDataButton = clearDataButton;
        this.disconnectButton = disconnectButton;
    }
}
