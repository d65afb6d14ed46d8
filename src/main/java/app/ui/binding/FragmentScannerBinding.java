/*
 * Binds the scanner screen's layout. The public constructor has mapBindings fill a nine-slot
 * array, resolving the two included layouts at slots 3 and 4 to their own bindings. The private
 * constructor casts the slots into HomeScreenBindingBase fields and builds the how-to-connect card
 * binding by hand with bindHowToConnect. It then registers the included bindings as children, tags
 * the root and calls invalidateAll. executeBindings, hasPendingBindings and invalidateAll each act
 * on this binding's dirty flag and then on userInfoBinding and appBarBinding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import global.grasp.R;
import androidx.viewbinding.ViewBindings;

public class FragmentScannerBinding extends HomeScreenBindingBase {

    /**
     * Describes the layouts included in the nine-slot binding array; mapBindings reads it to
     * create a binding for each include.
     */
    public static final ViewDataBinding.IncludedLayouts CHILD_BINDINGS = new ViewDataBinding.IncludedLayouts(9);
    public static final SparseIntArray VIEW_ID_INDEXES;

    /**
     * Starts at -1 so every bit reads dirty until the constructor's call to invalidateAll() resets it to 4.
     */
    public long dirtyFlags2 = -1L;

    static {
        // The includes sit inside the view at slot 1; component_user_info goes to slot 3 and
        // component_connectivity to slot 4.
        CHILD_BINDINGS.setIncludes(1,
                new String[] {"component_user_info", "component_connectivity"},
                new int[] {3, 4},
                new int[]{R.layout.component_user_info, R.layout.component_connectivity});
        // Slots 2 and 5 to 8 come from view IDs, while slots 0 and 1, not listed, are cast to the
        // CoordinatorLayout root and a ConstraintLayout. Slot 2 holds the raw card view that
        // bindHowToConnect wraps.
        VIEW_ID_INDEXES = new SparseIntArray();
        VIEW_ID_INDEXES.put(R.id.fragment_scanner_component_how_to_connect, 2);
        VIEW_ID_INDEXES.put(R.id.fragment_scanner_central_container, 5);
        VIEW_ID_INDEXES.put(R.id.fragment_scanner_ble_devices_recycler_view, 6);
        VIEW_ID_INDEXES.put(R.id.fragment_scanner_squeeze_to_connect_image, 7);
        VIEW_ID_INDEXES.put(R.id.fragment_scanner_start_scanning, 8);
    }

    public FragmentScannerBinding(DataBindingComponent bindingComponent, View root) {
        // 9 equals the largest slot index used, 8, plus one.
        this(bindingComponent, root,
                mapBindings(
                        bindingComponent,
                        root,
                        9,
                        CHILD_BINDINGS,
                        VIEW_ID_INDEXES));
    }

    private FragmentScannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 2 sizes the base class's local field slots, and onFieldChange ignores both.
        // Slot 2 passes through bindHowToConnect, which can throw before the object is built.
        super(bindingComponent, root, 2,
                (RecyclerView) bindings[6],
                (FrameLayout) bindings[5],
                bindHowToConnect(bindings),
                (UserInfoBindingBase) bindings[3],
                (ImageView) bindings[7],
                (MaterialButton) bindings[8],
                (CoordinatorLayout) bindings[0],
                (ScanStateBinding) bindings[4]);
        // setContainedBinding attaches the included binding to this one as a child; a null slot is
        // skipped.
        if (userInfoBinding != null) {
            setContainedBinding(userInfoBinding);
        }
        ((ConstraintLayout) bindings[1]).setTag(null);
        coordinatorLayout.setTag(null);
        if (appBarBinding != null) {
            setContainedBinding(appBarBinding);
        }
        // Storing this binding under R.id.dataBinding lets the library's lookup on the root view
        // return it.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    // Binds the optional how-to-connect card; throws when one of its required views is missing.
    private static HowToConnectBinding bindHowToConnect(Object[] root) {
        // A null slot 2, where the card's view was not mapped, yields null instead of an
        // exception.
        if (root[2] != null) {
            View howToConnectView = (View) root[2];
            // missingId is advanced before each lookup, so when one returns null it names the view
            // not found. For example, with the description found but the small title absent, the
            // message names component_how_to_connect_small_title.
            int missingId = R.id.component_how_to_connect_description;
            AppCompatTextView descriptionView = (AppCompatTextView) ViewBindings.findChildViewById(howToConnectView,
                    R.id.component_how_to_connect_description);
            if (descriptionView != null) {
                missingId = R.id.component_how_to_connect_small_title;
                AppCompatTextView smallTitleView = (AppCompatTextView) ViewBindings.findChildViewById(howToConnectView,
                        R.id.component_how_to_connect_small_title);
                if (smallTitleView != null) {
                    missingId = R.id.component_how_to_connect_title;
                    AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(howToConnectView,
                            R.id.component_how_to_connect_title);
                    if (titleView != null) {
                        return new HowToConnectBinding((MaterialCardView) howToConnectView, descriptionView,
                                smallTitleView, titleView);
                    }
                }
            }
            // getResourceName turns the numeric ID into its full resource name for the message.
            String resourceName = howToConnectView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return null;
    }

    @Override
    public void executeBindings() {
        // This layout binds no variables, so it only clears its own flag and then runs each
        // child's pending bindings through executeBindingsOn.
        synchronized (this) {
            dirtyFlags2 = 0L;
        }
        // Both included bindings are dereferenced without null checks here, in hasPendingBindings() and in invalidateAll(),
        // although the constructor checks them.
        executeBindingsOn(userInfoBinding);
        executeBindingsOn(appBarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags2 != 0L) {
                return true;
            }
        }
        // Pending work in either child counts, so a clean parent can still report true.
        if (userInfoBinding.hasPendingBindings()) {
            return true;
        }
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 4 marks this binding dirty. The included bindings are invalidated before the
            // rebind request in requestRebind().
            dirtyFlags2 = 4L;
        }
        userInfoBinding.invalidateAll();
        appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable ID without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change on either of the two observed slots is never acted on.
        return false;
    }

    /**
     * Binds an already inflated view against the fragment_scanner layout with the default
     * component and casts the result to this class.
     */
    public static FragmentScannerBinding bind(android.view.View view) {
        return (FragmentScannerBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, global.grasp.R.layout.fragment_scanner);
    }
}
