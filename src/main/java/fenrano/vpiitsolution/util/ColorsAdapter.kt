/*
 * Supplies a fixed palette of colors to an adapter-backed widget, with each cell a color_item view
 * whose background is one palette color. The palette is resolved from color resources once, when
 * the adapter is constructed. getCount and getItem read from that array by index, and getView
 * paints each inflated cell with the value getItem returns.
 */
package fenrano.vpiitsolution.util

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import fenrano.vpiitsolution.R

/**
 * The context serves twice: it resolves the color resources while the object is built, and it
 * inflates each cell later.
 */
class ColorsAdapter(val context: Context) : BaseAdapter() {
    override fun getCount(): Int = colors.size

    /**
     * This returns a resolved ARGB color int, not a resource id, so getView can hand it straight
     * to setBackgroundColor.
     */
    override fun getItem(position: Int): Int = colors[position]

    /**
     * Every position reports id 0.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is not reused, so each call inflates a new cell.
        val view = LayoutInflater.from(context).inflate(R.layout.color_item, parent, false)
        view.setBackgroundColor(getItem(position))
        return view
    }

    /**
     * The array holds 22 entries at positions 0 to 21: 19 resource colors, then Color.MAGENTA,
     * BLACK and WHITE at 19, 20 and 21.
     */
    private val colors = with(context) {
        intArrayOf(
            ContextCompat.getColor(this, R.color.red),
            ContextCompat.getColor(this, R.color.pink),
            ContextCompat.getColor(this, R.color.purple),
            ContextCompat.getColor(this, R.color.deep_purple),
            ContextCompat.getColor(this, R.color.indigo),
            ContextCompat.getColor(this, R.color.blue),
            ContextCompat.getColor(this, R.color.light_blue),
            ContextCompat.getColor(this, R.color.cyan),
            ContextCompat.getColor(this, R.color.teal),
            ContextCompat.getColor(this, R.color.green),
            ContextCompat.getColor(this, R.color.light_green),
            ContextCompat.getColor(this, R.color.lime),
            ContextCompat.getColor(this, R.color.yellow),
            ContextCompat.getColor(this, R.color.amber),
            ContextCompat.getColor(this, R.color.orange),
            ContextCompat.getColor(this, R.color.deep_orange),
            ContextCompat.getColor(this, R.color.brown),
            ContextCompat.getColor(this, R.color.grey),
            ContextCompat.getColor(this, R.color.blue_grey),
            Color.MAGENTA, Color.BLACK, Color.WHITE
        )
    }
}
