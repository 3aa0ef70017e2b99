/*
 * Shows a list of Entry items as HTML-rendered text in rows inflated from fragment_greeting, and
 * lets the user tap a row or share its text. onBindViewHolder renders each entry and stores the
 * rendered Spanned in the share button's tag. The click listener set once in the ViewHolder's init
 * reads that tag back to build a plain-text send intent. Row taps go to the optional listener
 * along with the bound Entry.
 */
package fenrano.vpiitsolution

import android.content.Intent
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fenrano.vpiitsolution.net.Entry

/**
 * [RecyclerView.Adapter] that can display a [Entry].
 *
 */
class MyGreetingRecyclerViewAdapter(
    private val mValues: List<Entry>,
    private val mListener: GreetingListFragment.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<MyGreetingRecyclerViewAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_greeting, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mItem = mValues[position]
        // Newlines and every "color:" substring are stripped before parsing. Above API M the
        // flag-taking fromHtml overload runs in compact mode; otherwise the one-argument form is
        // used.
        val text =  if (android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.M) Html.fromHtml(
            mValues[position].content.`$t`.replace("\n","").replace("color:","").trim(), Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(
            mValues[position].content.`$t`.replace("\n","").replace("color:","").trim())
        holder.mContentView.text = text
        holder.mView.setOnClickListener {
            // Reads mItem when the click happens, so a recycled holder reports the entry it was
            // last bound to.
            mListener?.onListFragmentInteraction(holder.mItem!!)
        }
        // The tag is how the text reaches the share listener in init, which casts it back to
        // Spanned; since that listener is set only once per holder, it must read the tag at click
        // time.
        holder.mShareBtn.tag = text
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mContentView: TextView = mView.findViewById(R.id.content)
        var mItem: Entry? = null
        val mShareBtn: ImageView = mView.findViewById(R.id.share)

        init {
            mShareBtn.setOnClickListener {
                val message = it.tag as Spanned
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                val shareSub = "Greeting Card Maker"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                mView.context.startActivity(Intent.createChooser(shareIntent,"Share Greeting Card Maker App Link"))
            }
        }
    }
}
