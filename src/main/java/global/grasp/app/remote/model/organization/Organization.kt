package global.grasp.app.remote.model.organization

/** Organization kinds; a name the app does not know is read as [UNKNOWN]. */
enum class Organization {
    /**
     * The only constant, so every organization name is read as this.
     */
    UNKNOWN,
}
