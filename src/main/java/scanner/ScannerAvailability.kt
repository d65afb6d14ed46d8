package scanner

/** Whether the scanner may open: a login session is stored and has not expired. */
interface ScannerAvailability {
    /**
     * This is read on every access, so an expiry passing is seen without any notification.
     */
    val isAvailable: Boolean
}
