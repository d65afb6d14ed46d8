package api

/**
 * Where and how the app talks to the web API. The system property `grasp.api.url`, when set,
 * replaces [url] (e.g. to point the app at the API stand-in on this machine).
 */
class ApiConfig(url: String, val httpTracingAllowed: Boolean, val version: String) {
    /**
     * The property is read once, when the config is built. Setting it afterwards does not change
     * this url.
     */
    val url: String = System.getProperty("grasp.api.url") ?: url
}

/** The config the network module reads when it first builds the client. */
object ApiConfigHolder {
    var config: ApiConfig? = null
}
