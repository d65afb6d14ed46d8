/*
 * Base type for the sub_component_unlinked_grasp binding. It passes the component, root and local
 * field count on to ViewDataBinding and keeps no view references of its own.
 */
package app.ui.binding;

/**
 * Data binding for unlinked Grasp component
 */
public abstract class UnlinkedGraspBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * Constructs the binding
     */
    public UnlinkedGraspBindingBase(Object _bindingComponent, android.view.View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatTextView description
        , androidx.appcompat.widget.AppCompatTextView domain
        , androidx.appcompat.widget.AppCompatTextView linkCode
        , androidx.appcompat.widget.AppCompatTextView smallTitle
        , androidx.appcompat.widget.AppCompatTextView title
    ) {
        super(_bindingComponent, root, localFieldCount);
    }
}
