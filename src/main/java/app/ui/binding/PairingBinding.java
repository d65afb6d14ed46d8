/*
 * Abstract data-binding base for the pairing card. It stores all six views it receives as public
 * final fields: firmware revision, link code, logo, small title, title and the transfer-to-server
 * button.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class PairingBinding extends ViewDataBinding {
  public final AppCompatTextView firmwareRevisionView;

  public final AppCompatTextView linkCodeView;

  public final AppCompatImageView logoView;

  public final AppCompatTextView smallTitleView;

  public final AppCompatTextView titleView;

  public final MaterialButton transferToServerButton;

  /**
   * Parameters run in alphabetical order of field name, and the subclass must pass its casts in
   * this same order.
   */
  public PairingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView firmwareRevisionView, AppCompatTextView linkCodeView,
      AppCompatImageView logoView, AppCompatTextView smallTitleView, AppCompatTextView titleView,
      MaterialButton transferToServerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firmwareRevisionView = firmwareRevisionView;
    this.linkCodeView = linkCodeView;
    this.logoView = logoView;
    this.smallTitleView = smallTitleView;
    this.titleView = titleView;
    this.transferToServerButton = transferToServerButton;
  }
}
