/*
 * Abstract data-binding base for the no-Bluetooth card. Of its three views only the action button
 * is kept as a public field; the two text views are taken and dropped.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class NoBluetoothBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public NoBluetoothBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, AppCompatTextView componentNoBluetoothContent,
      AppCompatTextView componentNoBluetoothTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }
}
