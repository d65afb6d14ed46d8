/*
 * Holds the views of a home screen layout for the code that drives it: a RecyclerView, a start
 * button, a coordinator layout, a frame container, an image, and two nested bindings for the app
 * bar and the user info card. A concrete subclass finds these views in an inflated layout and
 * hands them to the constructor, which stores them in public final fields that callers read
 * directly.
 */
package app.ui.binding;

/**
 * Data binding for home screen interface
 */
public abstract class HomeScreenBindingBase extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView fragmentScannerBleDevicesRecyclerView;
    @androidx.annotation.NonNull
    public final ScanStateBinding appBarBinding;
    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton fragmentScannerStartScanning;
    @androidx.annotation.NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout fragmentScannerCentralContainer;
    @androidx.annotation.NonNull
    public final UserInfoBindingBase userInfoBinding;
    @androidx.annotation.NonNull
    public final android.widget.ImageView fragmentScannerSqueezeToConnectImage;
    public static final int defaultIndex = 0;
    /**
     * Constructs the binding
     */
    public HomeScreenBindingBase(Object _bindingComponent, android.view.View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.FrameLayout frameLayout
        , HowToConnectBinding howToConnectComponent
        , UserInfoBindingBase userInfoBinding
        , android.widget.ImageView logoImage
        , com.google.android.material.button.MaterialButton actionButton
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , ScanStateBinding appBarBinding
    ) {
        // The parameters arrive in a different order from the fields, so a subclass must pass each
        // view by position, not by name. The @NonNull marks are not checked here, and an argument
        // is stored exactly as given.
        super(_bindingComponent, root, localFieldCount);
        this.fragmentScannerBleDevicesRecyclerView = recyclerView;
        this.appBarBinding = appBarBinding;
        this.fragmentScannerStartScanning = actionButton;
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentScannerCentralContainer = frameLayout;
        this.userInfoBinding = userInfoBinding;
        this.fragmentScannerSqueezeToConnectImage = logoImage;
    }
}
