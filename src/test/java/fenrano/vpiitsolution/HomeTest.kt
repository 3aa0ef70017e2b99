/*
 * Robolectric tests of the home screen against the local feed that setUp starts for each test.
 * They cover the category grid, a category's greetings, error toasts, a request left before its
 * answer, sharing, opening the studio, and the saved-greetings list with share and delete. The
 * helpers tap rows only after settle has laid the list out. The activity is built lazily, so it
 * reads the feed address that setUp sets.
 */
package fenrano.vpiitsolution

import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.sun.net.httpserver.HttpServer

import fenrano.vpiitsolution.studio.CreateGreetingActivity

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var server: HttpServer
    /**
     * Created on first use inside a test, after setUp has started the feed and set
     * greetings.base_url.
     */
    private val home by lazy { Robolectric.buildActivity(HomeActivity::class.java).setup().get() }
    /**
     * A getter, not a stored value, because the container's fragment and its list view change as
     * the test navigates.
     */
    private val list get() = home.findViewById<RecyclerView>(R.id.list_g)
    private val fab get() = home.findViewById<FloatingActionButton>(R.id.fab)

    @Before
    fun setUp() {
        server = feed()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    /** Taps the row at the position, laid out first. */
    private fun tap(position: Int) {
        settle()
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a
        // position off screen fails here with a NullPointerException.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Taps a category and waits for the feed's answer. */
    private fun openCategory(name: String) {
        settle()
        // Searches positions 0 to 30 for a bound row with that name; first throws
        // NoSuchElementException if no row matches.
        tap((0 until 31).first { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.name)?.text == name })
        // The progress view must show right after the tap, before the looper has run the answer.
        // The wait ends when the view is gone, or after ten seconds.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.progress).visibility)
        settle { home.findViewById<View>(R.id.progress).visibility == View.GONE }
    }

    @Test
    fun startsOnTheCategoryGridWithTheFab() {
        // The 31 categories fill a three-span grid. Opening one switches the same list to a single
        // span.
        assertEquals(31, list.adapter!!.itemCount)
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        settle()
        assertEquals("Good Morning", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name).text)
        assertEquals(View.VISIBLE, fab.visibility)
    }

    @Test
    fun aCategoryShowsItsGreetingsOneARowAndBackReturnsToTheGrid() {
        openCategory("Good Morning")
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(1, (list.layoutManager as GridLayoutManager).spanCount)
        settle()
        val text = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.content).text
        assertEquals("Good morning! May your day be as bright as your smile.", text.toString().trim())
        // A StyleSpan shows the HTML body was rendered with its formatting, not shown as plain
        // text.
        assertTrue((text as Spanned).getSpans(0, text.length, StyleSpan::class.java).isNotEmpty())
        // isOrWillBeHidden also accepts a hide that is still animating.
        assertTrue(fab.isOrWillBeHidden)

        home.onBackPressed()
        settle()
        assertEquals(31, list.adapter!!.itemCount)
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(View.VISIBLE, fab.visibility)
    }

    @Test
    fun emptyAndFailedRequestsSayWhy() {
        openCategory("Sorry")
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast())
        assertEquals(31, list.adapter!!.itemCount)

        // With the server down the request cannot connect, and the toast carries the exception's
        // text.
        server.stop(0)
        openCategory("Sorry")
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("java.net.ConnectException"))

        val connectivity = home.getSystemService(ConnectivityManager::class.java)
        // With no active network, the request is answered with "No Internet" instead of a
        // connection error.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        openCategory("Sorry")
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCategoryLeftBeforeItsGreetingsArriveIsCancelled() {
        // Runs once with the feed up and once with it down. Each time the category is left for the
        // saved list before the looper runs, and no toast may follow.
        for (feedUp in listOf(true, false)) {
            if (!feedUp) server.stop(0)
            tap(0)
            home.onOptionsItemSelected(RoboMenuItem())
            home.supportFragmentManager.executePendingTransactions()
            settle()
            assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is ListFragment)
            assertNull(ShadowToast.getTextOfLatestToast())
            // Back pops the saved list, so the next pass starts on the categories again.
            home.onBackPressed()
        }
    }

    @Test
    fun aGreetingIsSharedAsText() {
        openCategory("Happy Birthday")
        settle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.share).performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals("Happy Birthday! Wishing you a year full of joy.", share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim())
    }

    @Test
    fun aGreetingOpensTheStudioWithItsTextAndTheFabWithNone() {
        openCategory("Good Night")
        tap(0)
        val studio = shadowOf(home).nextStartedActivity
        assertEquals(CreateGreetingActivity::class.java.name, studio.component!!.className)
        // The studio gets the post's body with its HTML tags, as it stands in the feed.
        assertEquals("<p>Good night, sleep tight, and dream of lovely things.</p>", studio.getStringExtra("text"))

        home.onBackPressed()
        settle()
        fab.performClick()
        val blank = shadowOf(home).nextStartedActivity
        assertEquals(CreateGreetingActivity::class.java.name, blank.component!!.className)
        // The fab starts the same studio with no "text" extra.
        assertFalse(blank.hasExtra("text"))
    }

    @Test
    fun savedGreetingsAreListedSharedAndDeleted() {
        // A lambda that rereads the container's view each time. Deleting a file detaches and
        // reattaches the fragment, which gives it a new RecyclerView.
        val saved = { (home.supportFragmentManager.findFragmentById(R.id.container)!!.view as RecyclerView) }
        home.onOptionsItemSelected(RoboMenuItem())
        settle()
        // Before any save the grid is empty.
        assertEquals(0, saved().adapter!!.itemCount)
        home.onBackPressed()
        settle()

        val store = DaggerGreetingsComponent.builder().application(home.application).build().bitmapStore()
        store.saveBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))
        Thread.sleep(5)
        store.saveBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))
        home.onOptionsItemSelected(RoboMenuItem())
        settle()
        // Both saves must appear as separate files in the grid.
        assertEquals(2, saved().adapter!!.itemCount)

        saved().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/jpeg", share.type)
        // The stream is a content: URI from FileProvider, not a file: path.
        assertEquals("content", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)

        saved().findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals("Delete", popup.menu.getItem(0).title)
        // Calls the popup's listener directly, as a tap on Delete would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        settle()
        assertEquals(1, store.listFiles()!!.size)
        assertEquals(1, saved().adapter!!.itemCount)
        // After the delete the container still holds the saved list; the reattach does not fall
        // back to the categories.
        assertNull(home.supportFragmentManager.findFragmentById(R.id.container) as? GreetingListFragment)
    }
}
