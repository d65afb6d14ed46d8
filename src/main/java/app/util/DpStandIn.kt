package app.util

import android.content.res.Resources

// Stand-in for `Float.dp` of app/util/AppUtils.kt (issue 7) until that file compiles: delete this file then.
inline val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density
