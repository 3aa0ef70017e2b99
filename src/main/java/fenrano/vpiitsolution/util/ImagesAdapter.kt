/*
 * Supplies drawable images to an adapter-backed widget, choosing one of two fixed sets by the type
 * given at construction. Type 0 selects a list of 30 drawables, and any other value selects a list
 * of 10. The same type check runs again in getView to pick how each image is drawn. Type 0 images
 * are resized to 48 by 48, center-cropped and tinted white, while the others load at their own
 * size and color. Picasso loads into the ImageView returned by getView.
 */
package fenrano.vpiitsolution.util

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.squareup.picasso.Picasso
import fenrano.vpiitsolution.R

/**
 * type is fixed for the adapter's life, so the chosen list and the drawing style always agree.
 */
class ImagesAdapter(private val type: Int) : BaseAdapter() {
    override fun getCount(): Int = imgResList.size

    /**
     * The value is a drawable resource id, which getView passes to Picasso's load(int).
     */
    override fun getItem(position: Int): Int = imgResList[position]

    override fun getItemId(position: Int): Long = 0
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The image_item layout's root must be an ImageView for this cast to succeed.
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.image_item, parent, false) as
                    ImageView
        if (type == 0) {
            // resize(48, 48) sets the target to 48 by 48 pixels, and centerCrop fills that square,
            // trimming whatever overflows.
            Picasso.get().load(getItem(position)).resize(48, 48).centerCrop().into(view)
            // imageTintList only exists from API 21, so on older devices type 0 images keep their
            // own colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.imageTintList = ColorStateList.valueOf(Color.WHITE)
            }
        } else {
            // No resize or tint is applied here, so these images keep their intrinsic size and
            // colors.
            Picasso.get().load(getItem(position)).into(view)
        }
        return view
    }

    /**
     * The list is picked once while the object is built, from the constructor's type: 0 gives the
     * first array, and anything else gives the second.
     */
    private val imgResList = if (type == 0) {
        arrayOf(
            R.drawable.bitmap_princes,
            R.drawable.round,
            R.drawable.rough,
            R.drawable.sparkler,
            R.drawable.heart,
            R.drawable.bitmap_party,
            R.drawable.bitmap_christmus,
            R.drawable.bitmap_easter,
            R.drawable.bitmap_night,
            R.drawable.bitmap_halloween,
            R.drawable.bitmap_rint,
            R.drawable.bitmap_pongal,
            R.drawable.bitmap_wedding,
            R.drawable.bitmap_baby,
            R.drawable.bitmap_friday,
            R.drawable.bitmap_luck,
            R.drawable.bitmap_party,
            R.drawable.bitmap_eid,
            R.drawable.star,
            R.drawable.star_2,
            R.drawable.star_3,
            R.drawable.bitmap_cake,
            R.drawable.grass,
            R.drawable.grass_2,
            R.drawable.grass_3,
            R.drawable.leaf_1,
            R.drawable.leaf_2,
            R.drawable.leaf_3,
            R.drawable.rose,
            R.drawable.rose_1
        )
    } else {

        arrayOf(
            R.drawable.cake2,
            R.drawable.cake3,
            R.drawable.santa2,
            R.drawable.santa_hat_1,
            R.drawable.dil,
            R.drawable.two_hearts,
            R.drawable.pongal_color,
            R.drawable.duck,
            R.drawable.balloon1,
            R.drawable.balloon2
        )
    }
}
