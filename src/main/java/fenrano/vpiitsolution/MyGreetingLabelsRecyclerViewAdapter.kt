/*
 * Binds each Label to a row inflated from fragment_label, showing its icon, its name and its
 * colour as background; a tap is reported to the OnLabelSelectedListener. The holder looks up the
 * icon and name views once, when it is created, and reuses them on every later bind.
 */
package fenrano.vpiitsolution

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fenrano.vpiitsolution.net.Label

/**
 * [RecyclerView.Adapter] that can display a [Label]: its icon and name on its colour.
 */
class MyGreetingLabelsRecyclerViewAdapter(
    private val mValues: List<Label>,
    private val mListener: OnLabelSelectedListener
) : RecyclerView.Adapter<MyGreetingLabelsRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_label, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.mIconView.setImageResource(item.icon)
        holder.mNameView.text = item.name
        holder.mView.setBackgroundColor(item.color)
        // The listener is set on every bind, so a recycled row reports the label it shows now, not
        // one it showed earlier.
        holder.mView.setOnClickListener {
            mListener.onLabelSelected(item)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mIconView: ImageView = mView.findViewById(R.id.icon)
        val mNameView: TextView = mView.findViewById(R.id.name)
    }
}
