/*
 * Abstract data-binding base for the empty-state view; it passes the root to ViewDataBinding and
 * keeps the text view argument in no field.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyStateBinding extends ViewDataBinding {
  public EmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView fragmentEmptyStateText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
