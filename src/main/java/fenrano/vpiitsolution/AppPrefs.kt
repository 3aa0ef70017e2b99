/*
 * Opens the private shared preferences file named app_prefs once, at construction, and exposes it
 * to any class Dagger injects AppPrefs into.
 */
package fenrano.vpiitsolution

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject

class AppPrefs @Inject constructor(context: Application) {

    private var prefs: SharedPreferences? = null

    fun getPrefs(): SharedPreferences? = prefs

    init {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }
}
