/*
 * Abstract data-binding base for the landing screen. It passes component, root and local field
 * count to ViewDataBinding and exposes the login and signup buttons, the title text and the root
 * layout as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class AbstractLandingBinding extends ViewDataBinding {

    public static final int ROOT_INDEX = 0;

    public final MaterialButton loginButton;
    public final ConstraintLayout rootLayout;
    public final MaterialButton signupButton;
    public final TextView titleView;

    /**
     * The ImageView argument is accepted but not stored, so no field of this class exposes it.
     */
    public AbstractLandingBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView imageView, MaterialButton loginButton, ConstraintLayout rootLayout,
            MaterialButton signupButton,
            TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.loginButton = loginButton;
        this.rootLayout = rootLayout;
        this.signupButton = signupButton;
        this.titleView = titleView;
    }
}
