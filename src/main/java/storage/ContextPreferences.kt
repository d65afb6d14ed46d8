package storage

import android.content.Context
import android.content.SharedPreferences

/** The app's private preferences file that holds the login session. */
class ContextPreferences(context: Context) :
    SharedPreferences by context.getSharedPreferences("session", Context.MODE_PRIVATE)
