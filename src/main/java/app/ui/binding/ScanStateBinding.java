/*
 * Abstract data-binding base for the scan-state screen. It exposes its root ConstraintLayout and
 * three nested bindings for the no-Bluetooth, no-location and scanning states as public fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ScanStateBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final NoBluetoothBinding noBluetoothBinding;

  public final NoLocationBinding noLocationBinding;

  public final ScanningStateBinding scanningStateBinding;

  /**
   * The nested bindings arrive already built; this class only stores them, and the subclass
   * registers them with setContainedBinding.
   */
  public ScanStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, NoBluetoothBinding noBluetoothBinding,
      NoLocationBinding noLocationBinding, ScanningStateBinding scanningStateBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.noBluetoothBinding = noBluetoothBinding;
    this.noLocationBinding = noLocationBinding;
    this.scanningStateBinding = scanningStateBinding;
  }
}
