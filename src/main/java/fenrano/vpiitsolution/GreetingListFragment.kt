/*
 * Shows greeting categories as a grid of tiles and, once a tile is chosen, fetches that category's
 * greetings and lists them in place of the grid. A tap on a tile reaches onLabelSelected, which
 * starts an asynchronous request through a GreetingsService built by Dagger. This fragment is the
 * request's Callback: onResponse swaps the grid for a one-column list of entries, and onFailure
 * reports the error. The latest request is kept so that onDestroyView can cancel it, and
 * isExpanded records which of the two lists is on screen. The host activity must implement
 * OnListFragmentInteractionListener.
 */
package fenrano.vpiitsolution

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import fenrano.vpiitsolution.net.Entry
import fenrano.vpiitsolution.net.GreetingBlog
import fenrano.vpiitsolution.net.Label

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A fragment representing a list of Items.
 * Activities containing this fragment MUST implement the
 * [GreetingListFragment.OnListFragmentInteractionListener] interface.
 */
class GreetingListFragment : DialogFragment(), Callback<GreetingBlog>, OnLabelSelectedListener {

    /**
     * Set in onAttach and cleared in onDetach. onResponse passes its current value to the
     * greetings adapter.
     */
    private var mListener: OnListFragmentInteractionListener? = null
    /**
     * Holds only the most recent call. Starting another load replaces the reference, so
     * onDestroyView can cancel only the last one.
     */
    private var request: Call<GreetingBlog>? = null
    /**
     * True while a category's greetings are shown and false while the category grid is shown.
     * onResponse sets it and loadCats resets it.
     */
    var isExpanded = false

    /**
     * Counts the device as online only when the active network uses Wi-Fi, cellular or Ethernet.
     * Any other transport, or no active network, gives false. On API 23 and later it reads
     * NetworkCapabilities; on older versions it reads the type of the legacy NetworkInfo.
     */
    private fun isConnected(): Boolean {

        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.activeNetwork?.also { network ->
                connectivityManager.getNetworkCapabilities(network)?.also {
                    if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        ) {
                        return true
                    }
                }
                // Reached when a network exists but reports no capabilities or has none of the
                // three transports.
                return false
            } ?: return false
        } else {
            // retrieve network info for versions before Android 6.0 Marshmallow
            connectivityManager.activeNetworkInfo?.run {
                when (type) {
                    ConnectivityManager.TYPE_WIFI,
                    ConnectivityManager.TYPE_MOBILE,
                    ConnectivityManager.TYPE_ETHERNET -> {
                        return true
                    }
                    else -> return false
                }
            }
            // if everything fails, return false
            return false
        }
    }

    /**
     * Shows the fixed category list as a three-column grid; a null list_g leaves everything
     * unchanged. The adapter gets this fragment as its OnLabelSelectedListener, so tapping a tile
     * calls onLabelSelected.
     */
    private fun loadCatsUI(list_g: RecyclerView?) {
        list_g?.layoutManager = GridLayoutManager(context, 3)

        // The order of these entries is the order of the tiles in the grid. Each Label gets an id
        // string, a caption, a drawable and a tint parsed from a hex colour string.
        val entries = ArrayList<Label>()

        entries.add(Label("good_morning", "Good Morning", R.drawable.morning, Color.parseColor("#99CCCC")))
        entries.add(Label("good_night", "Good Night", R.drawable.night, Color.parseColor("#6E6E6E")))
        entries.add(Label("sorry", "Sorry", R.drawable.sorry, Color.parseColor("#81BEF7")))
        entries.add(Label("christmas", "Christmas", R.drawable.christamas, Color.parseColor("#EC7063")))
        entries.add(Label("happy_birthday", "Happy Birthday", R.drawable.cake_label, Color.parseColor("#819FF7")))
        entries.add(Label("new_year", "New Year", R.drawable.new_year, Color.parseColor("#FFC107")))
        entries.add(Label("halloween", "Halloween", R.drawable.halloween, Color.parseColor("#FF8000")))
        entries.add(Label("love_label", "Love You", R.drawable.love_label, Color.parseColor("#FF0000")))
        entries.add(Label("miss_you", "I Miss You", R.drawable.missing, Color.parseColor("#AFB42B")))
        entries.add(Label("inspirational", "Inspirational Quotes", R.drawable.inspiration, Color.parseColor("#F7D358")))
        entries.add(Label("anniversary", "Happy Anniversary", R.drawable.anniversary, Color.parseColor("#F776CC")))
        entries.add(Label("valentines_day", "Valentines Day", R.drawable.valentine, Color.parseColor("#FC0515")))
        entries.add(Label("friendship_day", "Friendship Day", R.drawable.friendship, Color.parseColor("#52CDF7")))
        entries.add(Label("mothers_day", "Mother's Day", R.drawable.mother, Color.parseColor("#3ADF00")))
        entries.add(Label("fathers_day", "Father's Day", R.drawable.father, Color.parseColor("#0080FF")))
        entries.add(Label("womens_day", "Women's Day", R.drawable.women, Color.parseColor("#F79F81")))
        entries.add(Label("teachers_day", "Teacher's Day", R.drawable.teacher, Color.parseColor("#00BFFF")))
        entries.add(Label("holi", "Holi", R.drawable.holi, Color.parseColor("#FF0080")))
        entries.add(Label("pongal", "Pongal", R.drawable.pongal, Color.parseColor("#FFBF00")))
        entries.add(Label("diwali", "Diwali", R.drawable.diwali, Color.parseColor("#AFB42B")))
        entries.add(Label("eid", "Eid", R.drawable.eid, Color.parseColor("#5FB404")))
        entries.add(Label("easter", "Happy Easter", R.drawable.easter, Color.parseColor("#F5DA81")))
        entries.add(Label("wedding", "Wedding", R.drawable.wedding, Color.parseColor("#ffcc5c")))
        entries.add(Label("party", "Party", R.drawable.party, Color.parseColor("#40C4FF")))
        entries.add(Label("new_born_baby", "New Born Baby", R.drawable.new_born, Color.parseColor("#f2ae72")))
        entries.add(Label("good_luck", "Good Luck", R.drawable.best_luck, Color.parseColor("#64B5F6")))
        entries.add(Label("good_bye", "Good Bye", R.drawable.good_bye, Color.parseColor("#00E5FF")))
        entries.add(Label("good_friday", "Good Friday", R.drawable.good_friday, Color.parseColor("#E91E63")))
        entries.add(Label("thanks_giving_day", "Thanks Giving Day", R.drawable.thanksgiving, Color.parseColor("#848484")))
        entries.add(Label("republic_day", "Republic Day", R.drawable.republic, Color.parseColor("#EC7063")))
        entries.add(Label("independence_day", "Independence Day", R.drawable.independence, Color.parseColor("#5882FA")))

        list_g?.adapter =
            MyGreetingLabelsRecyclerViewAdapter(entries, this)

    }

    /**
     * Builds a new Dagger component on every call, asks its GreetingsService for the given label's
     * greetings, and enqueues the call with this fragment as the callback. Does nothing when the
     * fragment has no activity.
     */
    private fun loadData(label: String) {

        val application = activity?.application ?: return

        val dependenciesGraph = DaggerGreetingsComponent
            .builder()
            .application(application)
            .build()

        request = dependenciesGraph
            .greetingsService()
            .listGreetings(label)
        // enqueue runs asynchronously and Retrofit delivers the callback on the main thread, so
        // the progress overlay below is visible before onResponse or onFailure can hide it.
        request?.enqueue(this)

        requireView().findViewById<RelativeLayout>(R.id.progress).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.progress).isClickable = false

    }

    /**
     * Restores the category grid in the current view, or does nothing to the list when there is no
     * view. It does not show the FAB again after onResponse has hidden it.
     */
    fun loadCats() {
        loadCatsUI(view?.findViewById(R.id.list_g))
        isExpanded = false
    }

    /**
     * Throws a RuntimeException at once when the host does not implement
     * OnListFragmentInteractionListener, so mListener is non-null from attach until detach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnListFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    /**
     * Sets the title when the fragment is shown as a dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setTitle(R.string.greeting_list)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dialog is null when the fragment is embedded in a layout instead of shown as a dialog,
        // and then this call does nothing.
        dialog?.setTitle(R.string.greeting_list)
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_greeting_list, container, false)

        // Set the adapter
        val list_g = view.findViewById<RecyclerView>(R.id.list_g)

        // Every newly created view starts with the category grid, whatever was shown before.
        loadCatsUI(list_g)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A request still in flight is cancelled, since its callbacks need this view.
        request?.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onFailure(call: Call<GreetingBlog>?, t: Throwable?) {
        // A request cancelled with the view has nowhere to show its result.
        if (call?.isCanceled == true) return
        // With a connection, the user sees the exception's text, such as its class name and
        // message. Without one, the user sees the fixed No Internet message.
        val msg = when (isConnected()) {
            true -> t.toString()
            false -> "No Internet"
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()

        // Only the overlay is hidden. The category grid stays as it was, so the user can pick
        // another category.
        requireView().findViewById<RelativeLayout>(R.id.progress).visibility = View.GONE
    }

    override fun onLabelSelected(item: Label) {
        // Each tap on a tile starts a new request and does not cancel an earlier one still
        // running.
        loadData(item.label_id)
    }

    override fun onResponse(call: Call<GreetingBlog>?, response: Response<GreetingBlog>?) {
        // entries is null when the body is missing, as Retrofit gives for a non-2xx response, or
        // when the feed or its entry list is absent. An empty list still counts as data.
        val entries = response?.body()?.feed?.entry
        if (entries != null) {
            isExpanded = true
            // The check uses the attached context, so hosts other than HomeActivity keep their
            // FAB.
            if (context is HomeActivity) { // hide the FAB while the greetings are shown
                (context as HomeActivity).findViewById<FloatingActionButton>(R.id.fab).hide()
            }
            // One column turns the grid into a single list of greetings. The new adapter gets
            // mListener, not this fragment.
            requireView().findViewById<RecyclerView>(R.id.list_g).layoutManager = GridLayoutManager(context, 1)
            requireView().findViewById<RecyclerView>(R.id.list_g).adapter = MyGreetingRecyclerViewAdapter(entries, mListener)

        } else {
            Toast.makeText(context, "No Data Found", Toast.LENGTH_LONG).show()
        }

        // The overlay is hidden in both branches, so a lookup that finds no data still clears it.
        requireView().findViewById<RelativeLayout>(R.id.progress).visibility = View.GONE

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: Entry)
    }

    companion object {

        private const val ARG_COLUMN_COUNT = "column-count"

        /**
         * Creates the fragment with the column count stored in its arguments bundle.
         */
        @JvmStatic
        fun newInstance(columnCount: Int): GreetingListFragment =
            GreetingListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                }
            }
    }
}
