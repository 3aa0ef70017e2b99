/*
 * Boots the app once, outside any assertion, and keeps a picture of its first screen. It registers
 * the Picasso and fonts providers, finds the launcher activity through the package manager and
 * creates it by reflection. It then runs the main looper and draws the window's decor view into an
 * ARGB bitmap of its laid-out size, written out as PNG.
 */
package fenrano.vpiitsolution

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper

import com.squareup.picasso.PicassoProvider

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import java.io.FileOutputStream

/**
 * Starts the app as its host would: the launcher intent's activity, with the feed setting at the
 * stand-in feed (-Dgreetings.base_url, default http://127.0.0.1:8080/). What the screen shows
 * goes to target/home.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
class StartApp {
    @Test
    fun start() {
        // Writes the value back, so an unset property holds the default before the app reads it.
        System.setProperty("greetings.base_url", System.getProperty("greetings.base_url", "http://127.0.0.1:8080/"))
        Robolectric.setupContentProvider(PicassoProvider::class.java, "fenrano.vpiitsolution.com.squareup.picasso")
        fonts()
        val app = RuntimeEnvironment.getApplication()
        // Uses the manifest's launcher entry instead of naming HomeActivity, so the picture is of
        // whatever the launcher starts.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val home = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(home, launch).setup().get()
        // Lets posted work, such as layout and image loads, run before the screen is drawn.
        shadowOf(getMainLooper()).idle()
        val screen = activity.window.decorView
        // The decor view's size comes from the w400dp-h720dp qualifiers. A zero size would make
        // createBitmap throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The target directory must already exist. PNG is lossless, so the quality of 100 has no
        // effect.
        FileOutputStream("target/home.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The screen is in target/home.png")
    }
}
