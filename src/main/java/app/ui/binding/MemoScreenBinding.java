/*
 * Binds the fragment_dashboard layout, which combines eight included sub-layouts with a few views
 * found directly by id. Static tables tell mapBindings where the includes and plain views sit in a
 * 15-slot array, and the constructor casts the slots for MemoScreenBindingBase and registers each
 * include as a child. invalidateAll(), executeBindings() and hasPendingBindings() each act on this
 * binding's own flag first and then pass the same call to all eight children, so acting on the
 * parent covers the whole tree.
 */
package app.ui.binding;

import android.view.View;

/**
 * Data binding for Memo screen
 */
public class MemoScreenBinding extends MemoScreenBindingBase  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    public static final android.util.SparseIntArray viewIndexMap;
    static {
        // 15 slots: slots 0 to 2 are layouts that host includes, slots 3 to 10 are the included
        // bindings, and slots 11 to 14 are the views listed in viewIndexMap.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The first argument is the slot of the parent view holding the include:
        // component_grasp_info sits inside the root (slot 0) and lands in slot 9.
        includedLayouts.setIncludes(0, new String[]{"component_grasp_info"}, new int[]{9}, new int[]{global.grasp.R.layout.component_grasp_info});
        // Six sub_component layouts sit inside the view in slot 1 and take slots 3 to 8, in the
        // order listed.
        includedLayouts.setIncludes(1
            , new String[]{"sub_component_view_online", "sub_component_unknown_grasp", "sub_component_unassigned_grasp", "sub_component_unlinked_grasp", "sub_component_no_internet", "sub_component_live_mode"}
            , new int[]{3, 4, 5, 6, 7, 8}
            , new int[]{global.grasp.R.layout.sub_component_view_online, global.grasp.R.layout.sub_component_unknown_grasp, global.grasp.R.layout.sub_component_unassigned_grasp, global.grasp.R.layout.sub_component_unlinked_grasp, global.grasp.R.layout.sub_component_no_internet, global.grasp.R.layout.sub_component_live_mode});
        includedLayouts.setIncludes(2, new String[]{"sub_component_memo_widgets"}, new int[]{10}, new int[]{global.grasp.R.layout.sub_component_memo_widgets});
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(global.grasp.R.id.component_info_about_memo_data, 11);
        viewIndexMap.put(global.grasp.R.id.dashboard_component_memo_card_view, 12);
        viewIndexMap.put(global.grasp.R.id.memo_timeline, 13);
        viewIndexMap.put(global.grasp.R.id.memo_live_mode_visualization, 14);
    }

    public MemoScreenBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIndexMap));
    }
    private MemoScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 8 equals the number of included bindings. The casts follow the
        // base constructor's parameter order, not slot order; for example, slot 9 comes first as
        // the PairingBinding.
        super(bindingComponent, root, 8
            , (PairingBinding) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (global.grasp.app.ui.visualisation.LiveModeVisualisation) bindings[14]
            , (global.grasp.app.ui.visualisation.timeline.MemoTimeline) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (AbstractLiveModeBinding) bindings[8]
            , (AbstractMemoBinding) bindings[10]
            , (NoInternetBinding) bindings[7]
            , (ScanErrorBinding) bindings[5]
            , (UnknownGraspBindingBase) bindings[4]
            , (UnlinkedGraspBindingBase) bindings[6]
            , (ViewOnlineBindingBase) bindings[3]
            );
        // Each registration is guarded by a null check; setContainedBinding makes the included
        // binding a child of this one.
        if (this.componentGraspInfo != null) {
            setContainedBinding(this.componentGraspInfo);
        }
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]).setTag(null);
        // Clears the mapping tags on the content and root layouts, as is done for the slot-1
        // layout above.
        this.contentLayout.setTag(null);
        this.rootLayout.setTag(null);
        if (this.liveModeBinding != null) {
            setContainedBinding(this.liveModeBinding);
        }
        if (this.memoWidgetsBinding != null) {
            setContainedBinding(this.memoWidgetsBinding);
        }
        if (this.noInternetBinding != null) {
            setContainedBinding(this.noInternetBinding);
        }
        if (this.unassignedGraspBinding != null) {
            setContainedBinding(this.unassignedGraspBinding);
        }
        if (this.unknownGraspBinding != null) {
            setContainedBinding(this.unknownGraspBinding);
        }
        if (this.unlinkedGraspBinding != null) {
            setContainedBinding(this.unlinkedGraspBinding);
        }
        if (this.viewOnlineBinding != null) {
            setContainedBinding(this.viewOnlineBinding);
        }
        // Tags the root with this binding. invalidateAll() then marks this binding and every child
        // dirty and requests one rebind.
        root.setTag(global.grasp.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Clears the parent flag under the same lock that invalidateAll() uses, then runs each
        // child's pending bindings in turn; the parent has no expressions of its own to apply.
        synchronized(this) {
                mDirtyFlags = 0;
        }
        executeBindingsOn(viewOnlineBinding);
        executeBindingsOn(unknownGraspBinding);
        executeBindingsOn(unassignedGraspBinding);
        executeBindingsOn(unlinkedGraspBinding);
        executeBindingsOn(noInternetBinding);
        executeBindingsOn(liveModeBinding);
        executeBindingsOn(componentGraspInfo);
        executeBindingsOn(memoWidgetsBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // After the parent flag is checked, the children are asked in the order executeBindings()
        // uses, and the first dirty one ends the scan with true.
        if (viewOnlineBinding.hasPendingBindings()) {
            return true;
        }
        if (unknownGraspBinding.hasPendingBindings()) {
            return true;
        }
        if (unassignedGraspBinding.hasPendingBindings()) {
            return true;
        }
        if (unlinkedGraspBinding.hasPendingBindings()) {
            return true;
        }
        if (noInternetBinding.hasPendingBindings()) {
            return true;
        }
        if (liveModeBinding.hasPendingBindings()) {
            return true;
        }
        if (componentGraspInfo.hasPendingBindings()) {
            return true;
        }
        if (memoWidgetsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 256 is 1 << 8, the first bit above the eight local field slots.
            mDirtyFlags = 256;
        }
        viewOnlineBinding.invalidateAll();
        unknownGraspBinding.invalidateAll();
        unassignedGraspBinding.invalidateAll();
        unlinkedGraspBinding.invalidateAll();
        noInternetBinding.invalidateAll();
        liveModeBinding.invalidateAll();
        componentGraspInfo.invalidateAll();
        // Children are marked dirty before the parent asks for a rebind, so the scheduled pass
        // finds them all pending.
        memoWidgetsBinding.invalidateAll();
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static MemoScreenBinding bind(android.view.View view) {
        // The layout id passed is fragment_dashboard; the cast holds only for a view inflated from
        // it.
        return (MemoScreenBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, global.grasp.R.layout.fragment_dashboard);
    }
}
