/*
 * Alert dialog for frame settings whose widget behaviour comes entirely from the caller. The five
 * lateinit listener properties are attached to the layout's views in onCreate, so all of them must
 * be assigned before the dialog is first shown, or an UninitializedPropertyAccessException is
 * thrown. The code here never reads frameColor, size, loc or state; they are left for the caller
 * to hold values in.
 */
package fenrano.vpiitsolution.studio

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.google.android.material.button.MaterialButton

import fenrano.vpiitsolution.R

class ImageDialog(context: Context) : AlertDialog(context,R.style.Theme_MaterialComponents_DayNight_Dialog_Alert) {
    var frameColor = 0
    lateinit var size: String
    lateinit var loc: String
    var state = false
    lateinit var sizeChange: AdapterView.OnItemSelectedListener
    lateinit var locChange: AdapterView.OnItemSelectedListener
    lateinit var stateListener: CompoundButton.OnCheckedChangeListener
    lateinit var colorClick: View.OnClickListener
    lateinit var onclick: View.OnClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_dialog)
        // The layout must be set first, or these findViewById lookups would find no views.
        findViewById<Spinner>(R.id.frame_size_val).onItemSelectedListener = sizeChange
        findViewById<Spinner>(R.id.frame_loc_val).onItemSelectedListener = locChange
        findViewById<SwitchCompat>(R.id.frame_visibility_val).setOnCheckedChangeListener(stateListener)
        findViewById<TextView>(R.id.frame_color_val).setOnClickListener(colorClick)
        findViewById<MaterialButton>(R.id.frame_ok_btn).setOnClickListener(onclick)
    }
}
