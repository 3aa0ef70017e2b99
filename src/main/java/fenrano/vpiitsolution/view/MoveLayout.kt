/*
 * A RelativeLayout whose child images the user can drag, resize or pinch-scale. addImage adds each
 * image and makes this layout its touch listener, so every touch on a child runs through onTouch.
 * onTouch feeds the scale detector first, then either moves or resizes the touched view, depending
 * on isMoving. selectedView is shared state: addImage and each ACTION_DOWN set it, and onScale and
 * ACTION_MOVE read it. On touch down, the hosting context is cast to CreateGreetingActivity to
 * show its object_menu view.
 */
package fenrano.vpiitsolution.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import fenrano.vpiitsolution.R
import fenrano.vpiitsolution.studio.CreateGreetingActivity

/**
 * The layout is its own touch and scale listener, so all children share one handler and one
 * detector.
 */
class MoveLayout(
    context: Context?,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs), View.OnTouchListener,
    ScaleGestureDetector.OnScaleGestureListener {

    fun addImage(id: Int) {
        val image = ImageView(context)
        image.setImageResource(R.drawable.dil)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setImageResource(id)

        // Each new image is 300 by 300 pixels, with zero margins that pin it to the top-left
        // corner.
        image.layoutParams = LayoutParams(300, 300).apply {
            this.leftMargin = 0
            topMargin = 0
        }
        image.setOnTouchListener(this@MoveLayout)
        addView(image)
        // The newly added image becomes the pinch target even before it is touched.
        selectedView = image
    }

    override fun onScale(detector: ScaleGestureDetector?): Boolean {
        // selectedView must be a child of this layout, so its params are
        // RelativeLayout.LayoutParams.
        val layoutParams = selectedView?.layoutParams as LayoutParams

        // mScaleFactor is one field shared by every child, so the 0.1 to 5 limit applies to the
        // running total over all pinches, not per view.
        val previous = mScaleFactor
        mScaleFactor *= detector!!.scaleFactor
        // Worked example: at 4.8, a detector factor of 1.1 gives 5.28, which clamps to 5.0, so a
        // width of 300 becomes 300 * 5.0 / 4.8, or 312.
        mScaleFactor = 0.1f.coerceAtLeast(mScaleFactor.coerceAtMost(5.0f))

        // The size follows the clamped factor's change, so pinching out grows the view and
        // pinching in shrinks it, while the factor stays between 0.1 and 5.
        layoutParams.width = (layoutParams.width * mScaleFactor / previous).toInt()
        layoutParams.height = (layoutParams.height * mScaleFactor / previous).toInt()
        selectedView?.layoutParams = layoutParams

        invalidate()
        // Returning true restarts the detector's factor from this event, so each call scales by
        // the change since the last one.
        return true
    }

    /**
     * Returning true lets the detector go on to report onScale for this gesture.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean = true

    override fun onScaleEnd(detector: ScaleGestureDetector?) {
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            // Each event reaches the detector before the switch below, so a two-finger pinch also
            // passes through the move or resize branch.
            scaleDetector.onTouchEvent(it)
            // Raw screen coordinates do not shift as the view moves under the finger, so deltas
            // taken between events stay consistent.
            val x = it.rawX
            val y = it.rawY
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    selectedView = v
                    (context as CreateGreetingActivity).findViewById<View>(R.id.object_menu).visibility =
                        View.VISIBLE
                    xOld = x
                    yOld = y
                    val layoutParams = selectedView?.layoutParams as LayoutParams
                    // This stores the finger's offset from the view's left margin, so dragging
                    // keeps that offset. With the finger at 400 and a margin of 100, the offset is
                    // 300, and moving to 450 sets the margin to 150.
                    _xDelta = x - layoutParams.leftMargin
                    _yDelta = y - layoutParams.topMargin
                }
                MotionEvent.ACTION_UP -> {
                    xOld = 0F
                    yOld = 0F
                }
                MotionEvent.ACTION_MOVE -> {
                    val layoutParams = selectedView?.layoutParams as LayoutParams

                    if (isMoving) {
                        layoutParams.leftMargin = (x - _xDelta).toInt()
                        layoutParams.topMargin = (y - _yDelta).toInt()
                        layoutParams.rightMargin = -250
                        layoutParams.bottomMargin = -250
                    } else {
                        // Resize both sides by the horizontal drag distance
                        if (x - xOld > 0) {
                            // Worked example: with xOld at 100 and x at 120, a 300 by 300 view
                            // becomes 320 by 320, so it stays square.
                            layoutParams.width = ((layoutParams.width + (x - xOld))).toInt()
                            layoutParams.height = ((layoutParams.height + (x - xOld))).toInt()
                        } else if (xOld - x > 0) {
                            // Kept positive, since -1 and -2 are the MATCH_PARENT and WRAP_CONTENT
                            // flags.
                            layoutParams.width = ((layoutParams.width - (xOld - x))).toInt().coerceAtLeast(1)
                            layoutParams.height = ((layoutParams.height - (xOld - x))).toInt().coerceAtLeast(1)
                        }
                    }
                    selectedView?.layoutParams = layoutParams
                    // Saving the position makes each move step use only the distance covered since
                    // the previous event.
                    xOld = x
                    yOld = y
                }
            }
            invalidate()
        }
        // Consuming every event keeps the later MOVE and UP events coming to this listener.
        return true
    }

    var selectedView: View? = null
    /**
     * This is the finger-to-margin offset captured on ACTION_DOWN and used while moving.
     */
    private var _xDelta = 0f
    private var _yDelta = 0f
    /**
     * This is the last raw position, reset to 0 on ACTION_UP.
     */
    private var xOld = 0f
    private var yOld = 0f
    private var mScaleFactor = 1.0f
    private val scaleDetector = ScaleGestureDetector(getContext(), this)
    /**
     * When true, a drag moves the selected view. When false, a horizontal drag resizes it.
     */
    var isMoving = true
}
