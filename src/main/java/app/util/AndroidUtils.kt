// okio.SegmentedByteString and its directory and segments are internal to Okio (public in its bytecode).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Process
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.StateViewModelFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import okio.SegmentedByteString
import androidx.core.app.AppOpsManagerCompat
import org.koin.androidx.viewmodel.factory.DefaultViewModelFactory
import org.koin.core.qualifier.Qualifier as KoinQualifier
import org.koin.core.scope.Scope as KoinScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import android.os.Bundle
import org.koin.core.parameter.ParametersDefinition
import kotlin.reflect.KClass

/**
 * Returns PERMISSION_DENIED when the runtime check fails. Otherwise, if the permission maps to an
 * app op, the op mode decides between PERMISSION_GRANTED and -2; if it doesn't, the result is
 * PERMISSION_GRANTED.
 */
fun checkAppPermission(context: Context, permission: String): Int {
    val pid = Process.myPid()
    val uid = Process.myUid()
    var packageName: String? = context.packageName
    if (context.checkPermission(permission, pid, uid) == PERMISSION_DENIED) {
        return PERMISSION_DENIED
    }
    // permissionToOp exists only from API 23, so on older releases the runtime check alone decides
    // the result.
    val op = if (Build.VERSION.SDK_INT >= 23) AppOpsManager.permissionToOp(permission) else null
    if (op == null) {
        return PERMISSION_GRANTED
    }
    // Without a package name, the first package sharing this uid stands in. If the uid has no
    // packages, the permission is denied.
    if (packageName == null) {
        val packages = context.getPackageManager().getPackagesForUid(uid)
        if (packages == null || packages.isEmpty()) {
            return PERMISSION_DENIED
        }
        packageName = packages[0]
    }
    var appOpMode: Int
    // uid always equals Process.myUid(), so this branch depends on the package check. It is taken
    // when the name came from the context, and skipped when it came from the uid lookup, because
    // the context name was null then.
    if (Process.myUid() == uid && context.packageName == packageName) {
        if (Build.VERSION.SDK_INT >= 29) {
            // The op has to be allowed for the calling uid and for this app itself.
            val appOpsManager = context.getSystemService(AppOpsManager::class.java)
            appOpMode = appOpsManager.checkOpNoThrow(
                op, Binder.getCallingUid(), packageName
            )
            // The second check runs only after the first allows the op, so a refusal from either
            // check gives a mode other than MODE_ALLOWED.
            if (appOpMode == AppOpsManager.MODE_ALLOWED) {
                appOpMode = appOpsManager.checkOpNoThrow(
                    op, uid, context.opPackageName
                )
            }
        } else {
            // Below API 29, the op is noted as a proxy operation for packageName instead of being
            // checked twice.
            appOpMode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName!!)
        }
    } else {
        appOpMode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName!!)
    }
    // -2 means the permission is denied through its app op.
    return if (appOpMode == AppOpsManager.MODE_ALLOWED) PERMISSION_GRANTED else -2
}

/**
 * Calls owner() once and uses its store and state registry for both the parameters and the
 * provider. Because of this, repeated calls with the same store and key return the existing
 * instance. clazz must name a ViewModel subclass, since the casts to KClass<ViewModel> and
 * Class<ViewModel> are unchecked.
 */
fun KoinScope.resolveViewModel(
    qualifier: KoinQualifier? = null,
    owner: () -> ViewModelOwner,
    clazz: KClass<*>,
    extras: (() -> Bundle)?,
    parameters: ParametersDefinition? = null
): ViewModel {
    val vmStore = owner()
    val viewModelParameters = ViewModelParameter(
        clazz as KClass<ViewModel>,
        qualifier,
        extras,
        parameters,
        vmStore.store,
        vmStore.stateRegistry
    )

    // The state-aware factory is chosen when the parameters carry a registry owner; otherwise the
    // default factory builds the instance.
    val factory: ViewModelProvider.Factory = if (viewModelParameters.registryOwner != null) {
        StateViewModelFactory(this, viewModelParameters)
    } else {
        DefaultViewModelFactory(this, viewModelParameters)
    }
    val provider = ViewModelProvider(viewModelParameters.viewModelStore, factory)

    @Suppress("UNCHECKED_CAST")
    val javaClass = viewModelParameters.clazz.java as Class<ViewModel>
    // A qualifier's toString() becomes the provider key, so one class under different qualifiers
    // yields separate instances in the same store.
    val viewModel = when (viewModelParameters.qualifier) {
        null -> provider.get(javaClass)
        else -> provider.get(viewModelParameters.qualifier.toString(), javaClass)
    }

    return viewModel
}

/**
 * Uses a binary search over the directory to find the index of the segment
 * that holds position [i].
 */
internal fun SegmentedByteString.findSegmentIndex(i: Int): Int {
    // Only the first segments.size directory entries, the cumulative segment end offsets, are
    // searched. Searching i + 1 maps an exact hit to the segment ending at byte i, and a miss to
    // its insertion point. With ends [3, 7], i = 2 finds 3 at index 0, and i = 3 misses 4 and
    // inverts to 1.
    val indexes = directory
    return with(indexes.binarySearch(i + 1, 0, segments.size)) {
        if (this < 0) this.inv() else this
    }
}

/**
 * A missing or unreadable property returns defaultValue, which is not range-checked. A present
 * value must parse as a Long within min..max, or error() throws IllegalStateException; for
 * example, "0" fails with the default min of 1.
 */
internal fun getSystemLongProperty(name: String, defaultValue: Long, min: Long = 1, max: Long = Long.MAX_VALUE): Long {
    val value = getSystemProperty(name)

    if (value != null) {
        when (val longValue = value.toLongOrNull()) {
            null -> error("System property '$name' has unrecognized value '$value'")
            !in min..max -> error("System property '$name' should be in range $min..$max, but is '$longValue'")
            else -> return longValue
        }
    }

    return defaultValue
}

/**
 * Only SecurityException is caught, so a null name still fails in System.getProperty.
 */
internal fun getSystemProperty(name: String): String? {
    try {
        return System.getProperty(name)
    } catch (e: SecurityException) {
        // Reading system properties may be forbidden by a security manager.
        return null
    }
}

/**
 * The range check runs on Long values built from the Int bounds, so any value that passes fits in
 * an Int before toInt().
 */
internal fun getSystemIntProperty(name: String, defaultValue: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int {
    val value = getSystemLongProperty(name, defaultValue.toLong(), min.toLong(), max.toLong())
    return value.toInt()
}

/**
 * Only children are searched, not this view itself. Each child's findViewById covers the child and
 * its descendants, and the first child with a match wins. A non-ViewGroup returns null.
 */
inline fun <reified T : View> View.findChildViewById(id: Int): T? {
    if (this !is ViewGroup) {
        return null
    }

    for (index in 0 until childCount) {
        val view = getChildAt(index).findViewById<T>(id)
        if (view != null) {
            return view
        }
    }
    return null
}

fun Fragment.findNavController(): NavController {
    return NavHostFragment.findNavController(this)
}

fun Fragment.openLink(path: String) {
    // path is appended to the fixed base unchanged, without encoding or an added separator.
    val uri = Uri.parse("https://go.app.example$path")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    this.startActivity(intent)
}

object AndroidUtils {
    const val STATE_IDLE = 0

    fun openGraspLink(fragment: Fragment, path: String) = fragment.openLink(path)

    /** The scanning chip is activated while a scan runs and plain when idle. */
    fun applyState(view: View, state: Int) {
        // Any state other than STATE_IDLE activates the view, not just one specific scanning
        // value.
        view.isActivated = state != STATE_IDLE
    }
}
