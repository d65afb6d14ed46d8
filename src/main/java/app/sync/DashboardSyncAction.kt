package app.sync

/**
 * The answer of the memo confirmation dialog, tagged with the action it answers ("clear_memo" or
 * "upload_memo"): Confirmed when the user confirmed, Cancelled when the user cancelled and the
 * memo stays as it is.
 */
sealed class DashboardSyncAction(val tag: String) {

    /**
     * The tag lets a handler ignore answers meant for the other action.
     */
    class Confirmed(tag: String) : DashboardSyncAction(tag)

    class Cancelled(tag: String) : DashboardSyncAction(tag)
}
