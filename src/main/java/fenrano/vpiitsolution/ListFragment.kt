/*
 * Shows the saved greeting files as a two-column grid and passes taps and long presses to the
 * hosting activity. onAttach takes the activity as the listener and throws if it lacks the
 * interface. Each onCreateView reads the file list from a newly built component's bitmap store.
 * onDetach drops the listener.
 */
package fenrano.vpiitsolution

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File

/**
 * A grid of the saved greetings.
 * Activities containing this fragment MUST implement the
 * [ListFragment.OnListFragmentInteractionListener] interface.
 */
class ListFragment : Fragment() {

    private var mListener: OnListFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach time catches a host without the interface at once, not at the first
        // tap.
        if (context is OnListFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The list is read once per view creation, so detaching and reattaching this fragment
        // builds a new view from a fresh read of the directory.
        val files = DaggerGreetingsComponent.builder()
            .application(requireActivity().application)
            .build()
            .bitmapStore()
            .listFiles()
        return RecyclerView(requireContext()).apply {
            layoutManager = GridLayoutManager(context, 2)
            // saved_images does not exist before the first save
            adapter = TemplatesRecyclerViewAdapter(files ?: arrayOf(), mListener)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the activity so the fragment does not hold it after leaving.
        mListener = null
    }

    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: File)
        fun onListItemLongClick(item: File, view: View)
    }
}
