/*
 * Resolves a layout resource id to a binding object for that layout, after checking that the
 * inflated root view carries the tag matching the layout. Two parallel static tables, LAYOUT_IDS
 * and LAYOUT_NAMES, share one index. indexOf turns an id into that index. getDataBinder checks the
 * tag built from the name at that index, then switches on the index to construct the binding.
 * getLayoutId goes the other way, from a tag back to an id. The class holds no state beyond the
 * two tables.
 */
package androidx.databinding;

import android.view.View;

import app.ui.binding.DeviceItemBinding;
import app.ui.binding.FragmentScannerBinding;
import app.ui.binding.LandingBinding;
import app.ui.binding.LiveModeBinding;
import app.ui.binding.LoginScreenBinding;
import app.ui.binding.MemoBinding;
import app.ui.binding.MemoScreenBinding;
import app.ui.binding.NoBluetoothBindingImpl;
import app.ui.binding.NoInternetBindingImpl;
import app.ui.binding.NoLocationBindingImpl;
import app.ui.binding.NoPermissionBindingImpl;
import app.ui.binding.NoPermissionScreenBinding;
import app.ui.binding.PairingBindingImpl;
import app.ui.binding.ScanStateBindingImpl;
import app.ui.binding.ScanningStateBindingImpl;
import app.ui.binding.UnassignedGraspBinding;
import app.ui.binding.UnknownGraspBinding;
import app.ui.binding.UnlinkedGraspBinding;
import app.ui.binding.UserInfoBinding;
import app.ui.binding.ViewOnlineBinding;
import global.grasp.R;

/**
 * Maps each binding layout to its binding class in app.ui.binding, as the data binding compiler
 * would generate it. DataBindingUtil loads this class by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Position i here, LAYOUT_NAMES[i] and case i of the switch must all name the same layout, so
     * an entry added or moved in one place must move in all three. item_device is last, at index
     * 19, and is reached through the default case.
     */
    private static final int[] LAYOUT_IDS = {
            R.layout.fragment_welcome_page, R.layout.fragment_login, R.layout.fragment_permissions,
            R.layout.fragment_scanner, R.layout.fragment_dashboard, R.layout.component_no_permission,
            R.layout.component_user_info, R.layout.component_connectivity,
            R.layout.sub_component_no_location, R.layout.sub_component_no_bluetooth,
            R.layout.sub_component_scanning_state, R.layout.component_grasp_info,
            R.layout.sub_component_view_online, R.layout.sub_component_unknown_grasp,
            R.layout.sub_component_unassigned_grasp, R.layout.sub_component_unlinked_grasp,
            R.layout.sub_component_no_internet, R.layout.sub_component_live_mode,
            R.layout.sub_component_memo_widgets, R.layout.item_device};

    /**
     * Each name yields the tag "layout/<name>_0" that a root view of that layout carries; for
     * example index 1 expects "layout/fragment_login_0".
     */
    private static final String[] LAYOUT_NAMES = {
            "fragment_welcome_page", "fragment_login", "fragment_permissions",
            "fragment_scanner", "fragment_dashboard", "component_no_permission",
            "component_user_info", "component_connectivity",
            "sub_component_no_location", "sub_component_no_bluetooth",
            "sub_component_scanning_state", "component_grasp_info",
            "sub_component_view_online", "sub_component_unknown_grasp",
            "sub_component_unassigned_grasp", "sub_component_unlinked_grasp",
            "sub_component_no_internet", "sub_component_live_mode",
            "sub_component_memo_widgets", "item_device"};

    /**
     * Single-root inflation: the view is the layout's root.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id missing from LAYOUT_IDS gives -1, and the method answers null instead of throwing.
        int index = indexOf(layoutId);
        if (index < 0) {
            return null;
        }
        Object tag = view.getTag();
        // A root whose tag is missing or belongs to another layout is rejected. A null tag fails
        // the equals check and lands here too.
        if (!("layout/" + LAYOUT_NAMES[index] + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[index] + " is invalid. Received: " + tag);
        }
        // indexOf only returns 0 to 19 at this point, so the default case covers index 19 alone.
        switch (index) {
            case 0: return new LandingBinding(component, view);
            case 1: return new LoginScreenBinding(component, view);
            case 2: return new NoPermissionScreenBinding(component, view);
            case 3: return new FragmentScannerBinding(component, view);
            case 4: return new MemoScreenBinding(component, view);
            case 5: return new NoPermissionBindingImpl(component, view);
            case 6: return new UserInfoBinding(component, view);
            case 7: return new ScanStateBindingImpl(component, view);
            case 8: return new NoLocationBindingImpl(component, view);
            case 9: return new NoBluetoothBindingImpl(component, view);
            case 10: return new ScanningStateBindingImpl(component, view);
            case 11: return new PairingBindingImpl(component, view);
            case 12: return new ViewOnlineBinding(component, view);
            case 13: return new UnknownGraspBinding(component, view);
            case 14: return new UnassignedGraspBinding(component, view);
            case 15: return new UnlinkedGraspBinding(component, view);
            case 16: return new NoInternetBindingImpl(component, view);
            case 17: return new LiveModeBinding(component, view);
            case 18: return new MemoBinding(component, view);
            default: return new DeviceItemBinding(component, view);
        }
    }

    /**
     * Only needed for layouts with a merge root; answering null keeps every such request
     * unresolved.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout has a merge root.
        return null;
    }

    /**
     * Reverse lookup by tag, for example "layout/item_device_0" gives R.layout.item_device.
     */
    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < LAYOUT_NAMES.length; i++) {
            if (("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
                return LAYOUT_IDS[i];
            }
        }
        // No name matched, including a null tag; 0 is the answer for an unknown tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // BR holds only _all (0): the layouts declare no variables.
        return id == 0 ? "_all" : null;
    }

    /**
     * Linear scan over the twenty ids; the first match wins, and -1 means the id is not in the
     * table.
     */
    private static int indexOf(int layoutId) {
        for (int i = 0; i < LAYOUT_IDS.length; i++) {
            if (LAYOUT_IDS[i] == layoutId) {
                return i;
            }
        }
        return -1;
    }
}
