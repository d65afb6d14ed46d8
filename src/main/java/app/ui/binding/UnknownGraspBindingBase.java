/*
 * Base type for the sub_component_unknown_grasp binding. It forwards the component, root and local
 * field count to ViewDataBinding and declares no view fields.
 */
package app.ui.binding;

/**
 * Data binding for unknown Grasp component
 */
public abstract class UnknownGraspBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * Constructs the binding
     */
    public UnknownGraspBindingBase(Object _bindingComponent, android.view.View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatTextView description
        , androidx.appcompat.widget.AppCompatTextView smallTitle
        , androidx.appcompat.widget.AppCompatTextView title
        , androidx.appcompat.widget.AppCompatTextView uuid
    ) {
        super(_bindingComponent, root, localFieldCount);
    }
}
