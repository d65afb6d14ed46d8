package app.sync

/**
 * The answer of the memo confirmation dialog, tagged with the action it answers ("clear_memo" or
 * "upload_memo"): MemoClearedEvent when the user confirmed, MemoPresentEvent when the user
 * cancelled and the memo stays as it is.
 */
sealed class DashboardSyncAction(val tag: String) {

    val key: String get() = tag

    class MemoClearedEvent(tag: String) : DashboardSyncAction(tag)

    class MemoPresentEvent(tag: String) : DashboardSyncAction(tag)
}
