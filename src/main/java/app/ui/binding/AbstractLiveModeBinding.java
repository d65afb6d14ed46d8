/*
 * Abstract data-binding base for the live-mode component that hands component, root and field
 * count to ViewDataBinding and keeps only the Switch; the two text views and the guideline it
 * receives are not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractLiveModeBinding extends ViewDataBinding {

    public final Switch liveModeSwitch;

    public AbstractLiveModeBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView descriptionView, Switch liveModeSwitch, Guideline rightGuideline,
            AppCompatTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.liveModeSwitch = liveModeSwitch;
    }
}
