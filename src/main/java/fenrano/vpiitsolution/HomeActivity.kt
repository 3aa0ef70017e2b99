/*
 * Hosts the main screen: a container that starts with GreetingListFragment, and a fab that opens
 * CreateGreetingActivity with no text. The options menu swaps in ListFragment on the back stack.
 * Back first collapses an expanded category before leaving. The two listener interfaces send a
 * chosen feed entry to the studio as HTML, and send a saved file to a share chooser, or to a
 * long-press delete that rebuilds the list.
 */
package fenrano.vpiitsolution

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.google.android.material.floatingactionbutton.FloatingActionButton

import fenrano.vpiitsolution.net.Entry
import fenrano.vpiitsolution.studio.CreateGreetingActivity

import java.io.File

/**
 * The launcher: the greeting categories, with the saved greetings behind the menu.
 */
class HomeActivity : AppCompatActivity(), GreetingListFragment.OnListFragmentInteractionListener,
    ListFragment.OnListFragmentInteractionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Only on a fresh start. After recreation the fragment manager restores the container's
        // fragment itself, so adding another would stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, GreetingListFragment())
                .commit()
        }
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            startActivity(Intent(this, CreateGreetingActivity::class.java))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The single item has no id, so onOptionsItemSelected treats any selection as this one.
        menu.add(R.string.saved_greetings)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Replaces the container's fragment with the saved-greetings grid and puts the swap on the
        // back stack, so Back pops it and the category list returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, ListFragment())
            .addToBackStack(null)
            .commit()
        return true
    }

    override fun onBackPressed() {
        val greetings = supportFragmentManager.findFragmentById(R.id.container)
        // While a category's greetings are showing, Back reloads the categories and shows the fab
        // again instead of leaving. Otherwise the default pops the back stack or finishes.
        if (greetings is GreetingListFragment && greetings.isExpanded) {
            greetings.loadCats()
            findViewById<FloatingActionButton>(R.id.fab).show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onListFragmentInteraction(item: Entry) {
        // The "text" extra carries the post's raw HTML body. A studio started from the fab gets
        // nothing under this key.
        startActivity(Intent(this, CreateGreetingActivity::class.java).putExtra("text", item.content.`$t`))
    }

    override fun onListFragmentInteraction(item: File) {
        // The authority must match the FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", item)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/jpeg"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the app picked in the chooser read the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, "Share Greeting"))
    }

    override fun onListItemLongClick(item: File, view: View) {
        val popup = PopupMenu(this, view)
        popup.menu.add("Delete")
        popup.setOnMenuItemClickListener {
            item.delete()
            // a new view of the list, without the deleted file (detached and attached apart, or
            // the fragment manager keeps the old view)
            supportFragmentManager.findFragmentById(R.id.container)?.let { list ->
                supportFragmentManager.beginTransaction().detach(list).commitNow()
                supportFragmentManager.beginTransaction().attach(list).commitNow()
            }
            // true marks the menu click as handled.
            true
        }
        popup.show()
    }
}
