/*
 * Abstract data-binding base for the no-location card. Of its three views only the action button
 * is kept as a public field; the two text views are taken and dropped.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class NoLocationBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public NoLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, AppCompatTextView componentNoLocationContent,
      AppCompatTextView componentNoLocationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }
}
