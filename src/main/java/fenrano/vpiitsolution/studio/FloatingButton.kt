/*
 * Text view that sets its typeface from the asset g.ttf on every construction, including inflation
 * from XML.
 */
package fenrano.vpiitsolution.studio

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class FloatingButton(context: Context?, attributeSet: AttributeSet?): AppCompatTextView(context, attributeSet){
    init {
        typeface = Typeface.createFromAsset(context?.assets, "g.ttf")
    }
}
