package app.ui.binding;

/**
 * Data binding for home screen interface
 */
public abstract class HomeScreenBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * The screen's list view.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final ScanStateBinding appBarBinding;
    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    @androidx.annotation.NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    /**
     * The frame layout of the home screen.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout frameLayout;
    /**
     * NonNull, so the home layout must always include the user info component.
     */
    @androidx.annotation.NonNull
    public final UserInfoBindingBase userInfoBinding;
    @androidx.annotation.NonNull
    public final android.widget.ImageView logoImage;
    public static final int defaultIndex = 0;
    /**
     * Constructs the binding
     */
    public HomeScreenBindingBase(Object _bindingComponent, android.view.View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.FrameLayout frameLayout
        , connect.HowToConnectBinding howToConnectComponent
        , UserInfoBindingBase userInfoBinding
        , android.widget.ImageView logoImage
        , com.google.android.material.button.MaterialButton actionButton
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , ScanStateBinding appBarBinding
    ) {
        // The how-to-connect binding is accepted but not stored, so it has no field here.
        super(_bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.appBarBinding = appBarBinding;
        this.actionButton = actionButton;
        this.coordinatorLayout = coordinatorLayout;
        this.frameLayout = frameLayout;
        this.userInfoBinding = userInfoBinding;
        this.logoImage = logoImage;
    }
}
