/*
 * Abstract data-binding base for the no-internet screen; it takes three text views but keeps none
 * of them in fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class NoInternetBinding extends ViewDataBinding {
  public NoInternetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView componentNoInternetContent, AppCompatTextView componentNoInternetSmallTitle,
      AppCompatTextView componentNoInternetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
