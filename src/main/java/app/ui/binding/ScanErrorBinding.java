/*
 * Abstract data-binding base for the scan-error screen. It accepts five text views, including one
 * named as a logo, keeps none of them, and relies on ViewDataBinding alone for the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ScanErrorBinding extends ViewDataBinding {
  public ScanErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView componentScanErrorFirstContent,
      AppCompatTextView componentScanErrorFirstTitle, AppCompatTextView componentScanErrorLogo,
      AppCompatTextView componentScanErrorSecondContent,
      AppCompatTextView componentScanErrorSmallTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
