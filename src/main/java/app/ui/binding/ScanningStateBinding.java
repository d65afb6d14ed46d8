/*
 * Abstract data-binding base for the scanning indicator; it keeps a FrameLayout container and a
 * text view as public fields set from its constructor arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ScanningStateBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final AppCompatTextView textView;

  public ScanningStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.textView = textView;
  }
}
