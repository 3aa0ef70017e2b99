/*
 * Shows an array of image files as thumbnails in rows inflated from fragment_item, and passes taps
 * and long presses to the optional listener. Each bind decodes its file from disk at reduced size.
 * The holder keeps the bound File, so the handlers report the current item.
 */
package fenrano.vpiitsolution

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import java.io.File

/**
 * [RecyclerView.Adapter] that can display a [File].
 */
class TemplatesRecyclerViewAdapter(
    private val mValues: Array<File>,
    private val mListener: ListFragment.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<TemplatesRecyclerViewAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mItem = mValues[position]
        val options = BitmapFactory.Options()
        options.inMutable = false
        // A sample size of 2 halves width and height; a 1080x1920 image decodes to 540x960, a
        // quarter of the pixels.
        options.inSampleSize = 2
        // decodeFile gives null for a file it cannot decode, which leaves the view with no image.
        val bitmap = BitmapFactory.decodeFile(mValues[position].absolutePath, options)
        holder.mImageView.setImageBitmap(bitmap)
        holder.mView.setOnClickListener {
            mListener?.onListFragmentInteraction(holder.mItem!!)
        }
        holder.mView.setOnLongClickListener {
            mListener?.onListItemLongClick(holder.mItem!!,holder.mView)
            // Returning false leaves the long press unconsumed by this listener.
            return@setOnLongClickListener false
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mImageView: ImageView = mView.findViewById(R.id.image)

        var mItem: File? = null
    }
}
