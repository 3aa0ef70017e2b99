/*
 * Builds six-column GridView pickers over adapters of colours, tints, effects and stickers, either
 * in a dialog or inside the studio's prop_view panel. In showPropPan the first grid picks which
 * second grid replaces it in the same panel. The position tapped in that second grid becomes the
 * adapter's item and goes to the matching callback.
 */
package fenrano.vpiitsolution.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.RelativeLayout

import com.android.colorpicker.ColorPickerSwatch
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The studio's colour dialog and its panels of colours, effects and stickers.
 */
object UiUtils {

    /**
     * A dialog of the [ColorsAdapter] colours; a tap reports the colour and closes it.
     */
    fun showColorSelector(listener: ColorPickerSwatch.OnColorSelectedListener, selectedColor: Int, title: String, context: Context) {
        val colors = ColorsAdapter(context)
        val grid = grid(context, colors)
        // The dialog is shown first so that the click listener can dismiss it after reporting the
        // colour.
        val dialog = MaterialAlertDialogBuilder(context).setTitle(title).setView(grid).show()
        grid.setOnItemClickListener { _, _, position, _ ->
            listener.onColorSelected(colors.getItem(position))
            dialog.dismiss()
        }
    }

    fun showColorPan(activity: Activity, prop_view: RelativeLayout, onColour: (Int) -> Unit) {
        val colors = ColorsAdapter(activity)
        showPan(prop_view, colors) { onColour(colors.getItem(it)) }
    }

    /**
     * The three choices of [PropsAdapter]: tint colours, effect images, stickers.
     */
    fun showPropPan(activity: Activity, prop_view: RelativeLayout, onTint: (Int) -> Unit, onEffect: (Int) -> Unit, onObject: (Int) -> Unit) {
        // Position 0 opens the colour grid for tint, 1 opens ImagesAdapter(0) for effects, and any
        // other position opens ImagesAdapter(1) for stickers. Each replaces this grid in
        // prop_view.
        showPan(prop_view, PropsAdapter()) { choice ->
            when (choice) {
                0 -> showColorPan(activity, prop_view, onTint)
                1 -> ImagesAdapter(0).let { images -> showPan(prop_view, images) { onEffect(images.getItem(it)) } }
                else -> ImagesAdapter(1).let { images -> showPan(prop_view, images) { onObject(images.getItem(it)) } }
            }
        }
    }

    private fun showPan(prop_view: RelativeLayout, adapter: BaseAdapter, onTap: (Int) -> Unit) {
        val grid = grid(prop_view.context, adapter)
        grid.setOnItemClickListener { _, _, position, _ -> onTap(position) }
        // Clearing first keeps only one grid in the panel, so a nested choice swaps out its parent
        // grid instead of stacking on it.
        prop_view.removeAllViews()
        prop_view.addView(grid)
        prop_view.visibility = View.VISIBLE
    }

    private fun grid(context: Context, adapter: BaseAdapter) = GridView(context).apply {
        // Six columns for every picker, in the dialog and in the panel alike.
        numColumns = 6
        this.adapter = adapter
    }
}
