/*
 * Abstract data-binding base for the missing-permission card. It keeps the grant-location and
 * permission-settings buttons as public fields and drops the title and content text views passed
 * to it.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class NoPermissionBinding extends ViewDataBinding {
  public final MaterialButton grantLocationButton;

  public final MaterialButton permissionSettingsButton;

  /**
   * Both buttons come before the text views, so a subclass must pass its slots in this order.
   */
  public NoPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton grantLocationButton, MaterialButton permissionSettingsButton,
      AppCompatTextView componentNoPermissionContent, AppCompatTextView componentNoPermissionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grantLocationButton = grantLocationButton;
    this.permissionSettingsButton = permissionSettingsButton;
  }
}
