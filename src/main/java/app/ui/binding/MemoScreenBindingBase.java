/*
 * Holds the views and included bindings of the dashboard as public final fields: eight child
 * bindings, one card and two constraint layouts. MemoScreenBinding fills them through the
 * constructor, and the child bindings are the same objects it later registers, invalidates and
 * executes as a group.
 */
package app.ui.binding;

/**
 * Data binding for Memo screen
 */
public abstract class MemoScreenBindingBase extends androidx.databinding.ViewDataBinding {
    /**
     * Included layout bindings; every include is always present in the layout.
     */
    @androidx.annotation.NonNull
    public final PairingBinding componentGraspInfo;
    /**
     * The card found through the component_info_about_memo_data id.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView memoInfoCard;
    @androidx.annotation.NonNull
    public final AbstractLiveModeBinding liveModeBinding;
    @androidx.annotation.NonNull
    public final AbstractMemoBinding memoWidgetsBinding;
    @androidx.annotation.NonNull
    public final NoInternetBinding noInternetBinding;
    /**
     * Typed as ScanErrorBinding, the supertype of UnassignedGraspBinding, which binds the included
     * sub_component_unassigned_grasp layout.
     */
    @androidx.annotation.NonNull
    public final ScanErrorBinding unassignedGraspBinding;
    /**
     * The base type of UnknownGraspBinding; the unlinked and view-online fields likewise use the
     * base types of UnlinkedGraspBinding and ViewOnlineBinding.
     */
    @androidx.annotation.NonNull
    public final UnknownGraspBindingBase unknownGraspBinding;
    @androidx.annotation.NonNull
    public final UnlinkedGraspBindingBase unlinkedGraspBinding;
    @androidx.annotation.NonNull
    public final ViewOnlineBindingBase viewOnlineBinding;
    public static final int defaultIndex = 0;
    /**
     * Slot 2 of the mapped array and the parent of the memo widgets include; rootLayout below is
     * slot 0.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Constructs the binding
     */
    public MemoScreenBindingBase(Object _bindingComponent, android.view.View root, int localFieldCount
        , PairingBinding graspInfo
        , com.google.android.material.card.MaterialCardView memoInfoCard
        , com.google.android.material.card.MaterialCardView dashboardMemoCardView
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , global.grasp.app.ui.visualisation.LiveModeVisualisation memoLiveModeVisualization
        , global.grasp.app.ui.visualisation.timeline.MemoTimeline memoTimeline
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , AbstractLiveModeBinding liveModeBinding
        , AbstractMemoBinding memoWidgetsBinding
        , NoInternetBinding noInternetBinding
        , ScanErrorBinding unassignedGraspBinding
        , UnknownGraspBindingBase unknownGraspBinding
        , UnlinkedGraspBindingBase unlinkedGraspBinding
        , ViewOnlineBindingBase viewOnlineBinding
    ) {
        // The parameter order is the contract with MemoScreenBinding, which passes slot casts in
        // this order. Several parameters share a type, so a swap would still compile.
        super(_bindingComponent, root, localFieldCount);
        this.componentGraspInfo = graspInfo;
        this.memoInfoCard = memoInfoCard;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.liveModeBinding = liveModeBinding;
        this.memoWidgetsBinding = memoWidgetsBinding;
        this.noInternetBinding = noInternetBinding;
        this.unassignedGraspBinding = unassignedGraspBinding;
        this.unknownGraspBinding = unknownGraspBinding;
        this.unlinkedGraspBinding = unlinkedGraspBinding;
        this.viewOnlineBinding = viewOnlineBinding;
    }
}
