/*
 * Exposes only the view-online action button as a public final field; the subclass finds it and
 * the other views in the inflated layout and passes them in.
 */
package app.ui.binding;

/**
 * Data binding for view online component
 */
public abstract class ViewOnlineBindingBase extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton viewOnlineAction;
    /**
     * Constructs the binding
     */
    public ViewOnlineBindingBase(Object _bindingComponent, android.view.View root, int localFieldCount
        , androidx.constraintlayout.widget.Guideline rightGuideline
        , androidx.appcompat.widget.AppCompatTextView smallTitle
        , androidx.appcompat.widget.AppCompatTextView title
        , androidx.appcompat.widget.AppCompatTextView titleDescription
        , com.google.android.material.button.MaterialButton viewOnlineAction
    ) {
        // The button is the last parameter, fed from slot 5 by ViewOnlineBinding.
        super(_bindingComponent, root, localFieldCount);
        this.viewOnlineAction = viewOnlineAction;
    }
}
