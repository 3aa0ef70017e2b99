/*
 * Supplies three one-character labels to an adapter-backed widget. Each label is drawn as a
 * FloatingButton with large, white, centered text.
 */
package fenrano.vpiitsolution.util

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import fenrano.vpiitsolution.studio.FloatingButton

class PropsAdapter : BaseAdapter() {
    override fun getCount(): Int = icons.size

    override fun getItem(position: Int): String = icons[position]

    override fun getItemId(position: Int): Long = 0
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The assignment shows FloatingButton is a TextView. A new one is built on each call, with
        // the parent's context and no attributes.
        val view: TextView = FloatingButton(parent?.context, null)
        view.text = icons[position]
        view.setTextColor(Color.WHITE)
        // setTextSize(float) takes scaled pixels, so 40 sp grows with the user's font setting.
        view.textSize = 40F
        view.setPadding(5, 5, 5, 5)
        view.gravity = Gravity.CENTER
        return view
    }

    private val icons = arrayOf("l", "a", "k")
}
