/*
 * Fetches a downloadable font by query from the Play services font provider, checked against the
 * certificates in R.array.google_fonts_certs. It then reports the resulting Typeface, or a
 * failure, through the caller's two lambdas. Each loadFonts call gets its own handler thread for
 * the request. Whichever callback fires stops that thread before the caller's lambda runs.
 */
package fenrano.vpiitsolution.studio

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread

import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat

import fenrano.vpiitsolution.R

class FontLoader(val context: Context) {

    /**
     * Each call starts a new HandlerThread named "font", whose looper is handed to the font
     * request and quit once the request has answered.
     */
    private fun getFontHandler(): Handler {
        val handlerThread = HandlerThread("font")
        handlerThread.start()
        return Handler(handlerThread.looper)
    }

    fun loadFonts(
        selectedFont: String,
        onTypefaceRetrieve: (Typeface) -> Unit,
        onTypefaceRetrieveFail: () -> Unit
    ) {
        // The provider authority and package name of the Play services fonts provider;
        // selectedFont is sent as the provider query.
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            selectedFont,
            R.array.google_fonts_certs
        )
        val fontHandler = getFontHandler()
        val fontRequestCallback = object : FontsContractCompat.FontRequestCallback() {
            override fun onTypefaceRequestFailed(reason: Int) {
                // quitSafely lets messages already due finish, then stops the looper and so ends
                // the thread.
                fontHandler.looper.quitSafely()
                onTypefaceRetrieveFail()
            }

            override fun onTypefaceRetrieved(typeface: Typeface) {
                fontHandler.looper.quitSafely()
                onTypefaceRetrieve(typeface)
            }
        }
        FontsContractCompat.requestFont(
            context,
            fontRequest,
            fontRequestCallback,
            fontHandler
        )
    }


}
