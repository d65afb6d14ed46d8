package app.registry

import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier as KoinQualifier
import app.qualifier.QualifierKey
import org.koin.core.scope.Scope as KoinScope
import java.util.concurrent.ConcurrentHashMap

/**
 * Registry of qualifiers and scopes, holding the root scope
 *
 */
class CoreQualifiers(val koin: Koin) {

    /**
     * Current Qualifiers
     */
    val qualifiers = HashSet<KoinQualifier>()

    /**
     * Maintained Scopes
     */
    val scopes= ConcurrentHashMap<String,KoinScope>()

    companion object {
        /**
         * Root Qualifier name
         */
        val ROOT_QUALIFIER = QualifierKey("_")
    }

    /**
     * Root Scope
     */
    val rootScope = KoinScope(ROOT_QUALIFIER,"_",true,koin)

    /**
     * Registered during construction, so the root scope is already in scopes under its id before
     * any other scope is added.
     */
    init {
        // register the root scope
        qualifiers += rootScope.scopeQualifier
        scopes[rootScope.id] = rootScope
    }

}
