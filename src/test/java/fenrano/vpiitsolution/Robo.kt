package fenrano.vpiitsolution

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.FontResourcesParserCompat

import blogger.BloggerFeed

import com.google.android.gms.fonts.FontsProvider
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.nio.file.Paths
import java.time.Duration

/** Runs the main looper, with half a second passing, then until the condition holds (ten seconds at most). */
fun settle(until: () -> Boolean = { true }) {
    val end = System.currentTimeMillis() + 10_000
    var rounds = 0
    while (rounds++ < 10 || !until() && System.currentTimeMillis() < end) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}

/** The host's part for Picasso: its provider, which Robolectric does not create. */
fun picasso() {
    Robolectric.setupContentProvider(PicassoProvider::class.java, "fenrano.vpiitsolution.com.squareup.picasso")
}

/**
 * The host's part for fonts: the device's fonts provider, here the stand-in, in the package
 * com.google.android.gms signed with the certificates that google_fonts_certs lists.
 */
fun fonts() {
    val app = RuntimeEnvironment.getApplication()
    val gms = ApplicationInfo().apply { packageName = "com.google.android.gms" }
    val info = ProviderInfo().apply {
        authority = "com.google.android.gms.fonts"
        packageName = gms.packageName
        name = FontsProvider::class.java.name
        applicationInfo = gms
    }
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = gms.packageName
        applicationInfo = gms
        providers = arrayOf(info)
        @Suppress("DEPRECATION")
        signatures = FontResourcesParserCompat.readCerts(app.resources, R.array.google_fonts_certs).flatten().map(::Signature).toTypedArray()
    })
    Robolectric.buildContentProvider(FontsProvider::class.java).create(info)
}

/** The stand-in feed with the sample posts, and the app's feed setting pointed at it. */
fun feed(): HttpServer = BloggerFeed.start(Paths.get("stubs/blogger/posts.txt"), 0).also {
    System.setProperty("greetings.base_url", "http://127.0.0.1:${it.address.port}/")
}

/** The first view of the type in this view's tree. */
fun <T : View> View.first(type: Class<T>): T? =
    if (type.isInstance(this)) type.cast(this)
    else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).first(type) } }
