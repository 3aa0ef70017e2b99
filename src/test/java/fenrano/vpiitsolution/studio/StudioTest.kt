/*
 * Robolectric tests of CreateGreetingActivity, the studio, with native graphics so that typefaces
 * and pixels can be measured. Each test opens the studio through studio(), with or without a
 * "text" extra. It drives it by clicks, grid taps in prop_view, dialog widgets and synthetic touch
 * events, then checks the card's views, the stored preferences and the saved files. settle runs
 * the looper after each step so posted work finishes before the checks. Preferences and the bitmap
 * store come from a component built anew on each access, and what one studio stores is read by the
 * next studio in the same test.
 */
package fenrano.vpiitsolution.studio

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import fenrano.vpiitsolution.DaggerGreetingsComponent
import fenrano.vpiitsolution.GreetingListFragment
import fenrano.vpiitsolution.R
import fenrano.vpiitsolution.feed
import fenrano.vpiitsolution.first
import fenrano.vpiitsolution.fonts
import fenrano.vpiitsolution.picasso
import fenrano.vpiitsolution.settle
import fenrano.vpiitsolution.view.MoveLayout
import fenrano.vpiitsolution.view.TouchImageView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StudioTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val greetings get() = DaggerGreetingsComponent.builder().application(app).build()
    /**
     * !! fails the test at once if there is no preferences object.
     */
    private val prefs get() = greetings.preferences().getPrefs()!!
    /**
     * Advanced by 20 ms per event, so each synthetic touch comes later than the last one; downTime
     * stays 0.
     */
    private var time = 0L

    @Before
    fun setUp() {
        picasso()
        fonts()
    }

    private fun studio(text: String? = null): CreateGreetingActivity {
        val intent = Intent(app, CreateGreetingActivity::class.java)
        text?.let { intent.putExtra("text", it) }
        // The settle after setup lets the studio's start-up work finish before the test touches
        // it.
        return Robolectric.buildActivity(CreateGreetingActivity::class.java, intent).setup().get().also { settle() }
    }

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    /** Taps the item at the position of the grid that the panel shows. */
    private fun Activity.panel(position: Int) {
        // The grid is the one UiUtils.showPan put in prop_view. performItemClick calls its
        // item-click listener with the position, as a tap would.
        findViewById<RelativeLayout>(R.id.prop_view).first(GridView::class.java)!!.performItemClick(null, position, 0)
        settle()
    }

    private val Activity.text get() = findViewById<TextView>(R.id.text)

    private fun color(id: Int) = app.getColor(id)

    /** A touch event with one pointer for each x, y pair. */
    private fun touch(view: View, action: Int, vararg xy: Float) {
        // xy holds x, y pairs, so n pointers get ids 0 to n-1 and the finger tool type. An odd
        // trailing value is dropped by the integer division.
        val n = xy.size / 2
        val properties = Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(n) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        time += 20
        // Scale factors are 1 and the source is a touchscreen. The action may carry a pointer
        // index, as the ACTION_POINTER_DOWN in the sticker test does.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, n, properties, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
    }

    @Test
    fun opensWithTheQuoteAndTheStoredMessageInTheStoredStyle() {
        prefs.edit().putString("message", "From Ann").putFloat("text_size", 30F).putInt("text_color", Color.BLUE).apply()
        val studio = studio("<b>Happy day</b>")
        // The quote's HTML tags are dropped and the stored message follows on a new line.
        assertEquals("Happy day\nFrom Ann", studio.text.text.toString().trim())
        assertEquals(30F, studio.text.textSize)
        assertEquals(Color.BLUE, studio.text.currentTextColor)
    }

    @Test
    fun textStyleIsChosenStoredAppliedAndShownAgain() {
        val studio = studio("Hello")
        studio.click(R.id.text_color)
        val dialog = ShadowDialog.getLatestDialog() as CreateGreetingActivity.TextStyleDialog
        // Index 1 of the size spinner is "18", index 0 of gravity is "top|left" and index 1 of
        // fonts is "Indie Flower", as the later reads of selectedItem confirm.
        dialog.findViewById<Spinner>(R.id.prop_size_val).setSelection(1)
        dialog.findViewById<Spinner>(R.id.prop_gravity_val).setSelection(0)
        dialog.findViewById<Spinner>(R.id.prop_font_val).setSelection(1)
        dialog.findViewById<SwitchCompat>(R.id.prop_shadow_val).isChecked = true
        settle()
        dialog.findViewById<View>(R.id.prop_color_val).performClick()
        settle()
        val colors = ShadowDialog.getLatestDialog()
        // Position 0 of the colour grid is red, and the tap also dismisses the colour dialog,
        // which is checked next.
        colors.window!!.decorView.first(GridView::class.java)!!.performItemClick(null, 0, 0)
        settle()
        assertFalse(colors.isShowing)
        assertEquals(color(R.color.red), (dialog.findViewById<View>(R.id.prop_color_val).background as ColorDrawable).color)
        assertEquals(color(R.color.red), dialog.findViewById<TextView>(R.id.sample_text).currentTextColor)

        dialog.findViewById<View>(R.id.btn_ok).performClick()
        settle()
        assertFalse(dialog.isShowing)
        // OK stores the size and font, and applies size, gravity, colour and a shadow radius of 2
        // to the card's text.
        assertEquals(18F, prefs.getFloat("text_size", 0F))
        assertEquals("Indie Flower", prefs.getString("font_name", ""))
        assertEquals(18F, studio.text.textSize)
        assertEquals(Gravity.TOP or Gravity.LEFT, studio.text.gravity)
        assertEquals(color(R.color.red), studio.text.currentTextColor)
        assertEquals(2F, studio.text.shadowRadius)

        // Reopening must show the stored choices. Turning the shadow off then sets the radius to
        // 0.
        studio.click(R.id.text_color)
        val again = ShadowDialog.getLatestDialog() as CreateGreetingActivity.TextStyleDialog
        assertEquals("18", again.findViewById<Spinner>(R.id.prop_size_val).selectedItem)
        assertEquals("top|left", again.findViewById<Spinner>(R.id.prop_gravity_val).selectedItem)
        assertEquals("Indie Flower", again.findViewById<Spinner>(R.id.prop_font_val).selectedItem)
        assertTrue(again.findViewById<SwitchCompat>(R.id.prop_shadow_val).isChecked)
        assertEquals(color(R.color.red), again.findViewById<TextView>(R.id.sample_text).currentTextColor)
        again.findViewById<SwitchCompat>(R.id.prop_shadow_val).isChecked = false
        again.findViewById<View>(R.id.btn_ok).performClick()
        settle()
        assertEquals(0F, studio.text.shadowRadius)
    }

    /** How wide a line of text is in the typeface, which tells faces apart. */
    private fun width(typeface: Typeface?) = Paint().also { it.typeface = typeface; it.textSize = 40F }.measureText("Happy day")

    @Test
    fun aChosenFontReachesTheSampleTheCardAndTheNextStudio() {
        // The reference width of the Lobster face read from its file. The studio's default face
        // must measure differently.
        val lobster = width(Typeface.createFromFile("stubs/fonts/Lobster.ttf"))
        val studio = studio("Hello")
        assertNotEquals(lobster, width(studio.text.typeface))
        studio.click(R.id.text_color)
        val dialog = ShadowDialog.getLatestDialog() as CreateGreetingActivity.TextStyleDialog
        val sample = dialog.findViewById<TextView>(R.id.sample_text)
        dialog.findViewById<Spinner>(R.id.prop_font_val).setSelection(2)
        // Font loading is waited on, so each check waits until the measured width matches
        // Lobster's.
        settle { width(sample.typeface) == lobster }
        assertEquals(lobster, width(sample.typeface))
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        settle { width(studio.text.typeface) == lobster }
        assertEquals(lobster, width(studio.text.typeface))
        // A new studio with no extra must open in the stored font.
        val next = studio()
        settle { width(next.text.typeface) == lobster }
        assertEquals(lobster, width(next.text.typeface))
        // Every thread named "font" must end within a second of being joined, so font loading
        // leaves nothing running.
        val fontThreads = Thread.getAllStackTraces().keys.filter { it.name == "font" }
        fontThreads.forEach { it.join(1000) }
        assertTrue(fontThreads.none { it.isAlive })
    }

    @Test
    fun backgroundColourIsKeptForTheNextOpening() {
        val studio = studio()
        studio.click(R.id.bg_color)
        assertEquals(View.VISIBLE, studio.findViewById<View>(R.id.prop_view).visibility)
        // Position 2 of the background grid is purple, and the next studio opens with the same
        // colour.
        studio.panel(2)
        assertEquals(color(R.color.purple), (studio.findViewById<View>(R.id.greeting_canvas).background as ColorDrawable).color)
        assertEquals(color(R.color.purple), (studio().findViewById<View>(R.id.greeting_canvas).background as ColorDrawable).color)
    }

    @Test
    fun effectsTintTheBackgroundImageAndAddStickers() {
        val studio = studio()
        studio.click(R.id.effects)
        // Position 0 of the props grid opens the colour grid, and position 5 there is taken as the
        // tint. Position 1 then opens the effect images, and position 3 there is sparkler.
        studio.panel(0)
        studio.panel(5)
        studio.click(R.id.effects)
        studio.panel(1)
        studio.panel(3)
        assertEquals(R.drawable.sparkler, prefs.getInt("effect_id", 0))
        val background = studio.findViewById<View>(R.id.bg_image).background
        val pixels = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        background.setBounds(0, 0, 64, 64)
        // Drawing the background into 64 by 64 pixels checks the tint: the centre pixel must be
        // blue, the colour picked at position 5.
        background.draw(Canvas(pixels))
        assertEquals(color(R.color.blue), pixels.getPixel(32, 32))

        studio.click(R.id.effects)
        // Position 2 opens the stickers. Taking one adds a child to special_objects and shows
        // object_menu.
        studio.panel(2)
        studio.panel(0)
        assertEquals(1, studio.findViewById<MoveLayout>(R.id.special_objects).childCount)
        assertEquals(View.VISIBLE, studio.findViewById<View>(R.id.object_menu).visibility)
    }

    @Test
    fun stickersAreSelectedMovedResizedPinchedAndDeleted() {
        val studio = studio()
        val objects = studio.findViewById<MoveLayout>(R.id.special_objects)
        // Two stickers, so the test can show that deleting one leaves the other.
        studio.selectObjImage(R.drawable.duck)
        studio.selectObjImage(R.drawable.cake2)
        val sticker = objects.getChildAt(0)
        val other = objects.getChildAt(1)
        val params = sticker.layoutParams as RelativeLayout.LayoutParams
        // A press selects the sticker. The drag from (10, 10) to (60, 80) is 50 across and 70
        // down, the same as the expected margins.
        touch(sticker, MotionEvent.ACTION_DOWN, 10f, 10f)
        assertSame(sticker, objects.selectedView)
        touch(sticker, MotionEvent.ACTION_MOVE, 60f, 80f)
        touch(sticker, MotionEvent.ACTION_UP, 60f, 80f)
        assertEquals(50, params.leftMargin)
        assertEquals(70, params.topMargin)

        // In resize mode, a 20-pixel drag to the right must leave a 320 by 320 sticker.
        studio.click(R.id.resize)
        touch(sticker, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(sticker, MotionEvent.ACTION_MOVE, 120f, 100f)
        touch(sticker, MotionEvent.ACTION_UP, 120f, 100f)
        assertEquals(320, params.width)
        assertEquals(320, params.height)

        studio.click(R.id.move)
        touch(sticker, MotionEvent.ACTION_DOWN, 100f, 100f)
        // A second pointer goes down, with index 1 in the action's pointer bits. The expected
        // sizes follow the spread between moves: 283 to 424 pixels is 1.5 times, turning 320 into
        // 480; 424 to 212 is half, turning 480 into 240.
        touch(sticker, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 100f, 200f, 200f)
        touch(sticker, MotionEvent.ACTION_MOVE, 100f, 100f, 300f, 300f)
        touch(sticker, MotionEvent.ACTION_MOVE, 100f, 100f, 400f, 400f)
        assertEquals(480, params.width)
        assertEquals(params.width, params.height)
        touch(sticker, MotionEvent.ACTION_MOVE, 100f, 100f, 250f, 250f)
        assertEquals(240, params.width)

        studio.click(R.id.resize)
        // A 241-pixel drag to the left must not shrink the sticker to zero or below.
        touch(sticker, MotionEvent.ACTION_DOWN, 300f, 100f)
        touch(sticker, MotionEvent.ACTION_MOVE, 59f, 100f)
        assertTrue(params.width > 0 && params.height > 0)

        // Delete removes only the selected sticker, clears the selection and hides object_menu.
        studio.click(R.id.delete)
        assertEquals(1, objects.childCount)
        assertSame(other, objects.getChildAt(0))
        assertNull(objects.selectedView)
        assertEquals(View.GONE, studio.findViewById<View>(R.id.object_menu).visibility)
    }

    @Test
    fun customMessageIsEditedStoredAndShown() {
        prefs.edit().putString("message", "Old note").apply()
        val studio = studio("Hi")
        studio.click(R.id.edit)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The edit field opens with the stored message.
        val edit = dialog.window!!.decorView.first(EditText::class.java)!!
        assertEquals("Old note", edit.text.toString())
        edit.setText("New note")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // The positive button stores the new message and shows it under the quote.
        assertEquals("New note", prefs.getString("message", ""))
        assertEquals("Hi\nNew note", studio.text.text.toString().trim())
    }

    @Test
    fun aQuotePickedInTheGreetingDialogReplacesTheQuote() {
        // The greeting dialog fetches from the feed, so one is started here. It is stopped in
        // finally even if an assertion fails.
        val server = feed()
        try {
            val studio = studio("Old quote")
            studio.click(R.id.quote)
            val list = (studio.supportFragmentManager.findFragmentByTag("dlg") as GreetingListFragment).requireView().findViewById<RecyclerView>(R.id.list_g)
            // Row 1 is a category. The wait ends when that category's single greeting is listed.
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            settle { list.adapter!!.itemCount == 1 }
            settle()
            // Tapping the greeting replaces the quote and removes the "dlg" fragment.
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            settle()
            assertEquals("Good night, sleep tight, and dream of lovely things.", studio.text.text.toString().trim())
            assertNull(studio.supportFragmentManager.findFragmentByTag("dlg"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun photoFrameIsPlacedSizedShownAndFilledWithAPickedImage() {
        val studio = studio()
        studio.click(R.id.camera)
        val dialog = ShadowDialog.getLatestDialog() as ImageDialog
        // Size index 1 gives a 200-pixel frame and location index 8 puts it at the bottom right.
        // The switch makes the frame visible.
        dialog.findViewById<Spinner>(R.id.frame_size_val).setSelection(1)
        dialog.findViewById<Spinner>(R.id.frame_loc_val).setSelection(8)
        dialog.findViewById<SwitchCompat>(R.id.frame_visibility_val).isChecked = true
        settle()
        dialog.findViewById<View>(R.id.frame_ok_btn).performClick()
        settle()
        assertFalse(dialog.isShowing)
        val frame = studio.findViewById<TouchImageView>(R.id.frame)
        assertEquals(View.VISIBLE, frame.visibility)
        val params = frame.layoutParams as RelativeLayout.LayoutParams
        assertEquals(200, params.width)
        assertEquals(RelativeLayout.TRUE, params.rules[RelativeLayout.ALIGN_PARENT_BOTTOM])
        assertEquals(RelativeLayout.TRUE, params.rules[RelativeLayout.ALIGN_PARENT_RIGHT])

        frame.performClick()
        // The frame's tap starts a chooser that wraps an ACTION_GET_CONTENT intent in
        // EXTRA_INTENT.
        val pick = shadowOf(studio).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        val photo = File.createTempFile("photo", ".png")
        photo.outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Returning the file URI of a 30 by 20 PNG fills the frame with that image.
        shadowOf(studio).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertEquals(30, (frame.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun saveWritesTheCardAsJpegAndBackAsksFirst() {
        val studio = studio("Save me")
        studio.click(R.id.bg_color)
        // Position 0 is red, so the saved card's corner pixel must be mostly red. JPEG is lossy,
        // hence ranges instead of an exact colour.
        studio.panel(0)
        studio.click(R.id.save)
        assertEquals("Greeting Saved Successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(studio.isFinishing)
        // single() fails unless exactly one file was saved.
        val saved = greetings.bitmapStore().listFiles()!!.single()
        assertTrue(saved.path.endsWith(".jpg") && saved.path.contains("Pictures/saved_images"))
        val card = BitmapFactory.decodeFile(saved.path).getPixel(2, 2)
        assertTrue(Color.red(card) > 200 && Color.green(card) < 100)

        // Back asks before leaving. The negative button leaves without saving and the positive one
        // saves, so the file count goes to 1, then to 2.
        for ((button, files) in listOf(DialogInterface.BUTTON_NEGATIVE to 1, DialogInterface.BUTTON_POSITIVE to 2)) {
            val next = studio()
            next.onBackPressed()
            val ask = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Do You want to save this Greeting?", ask.findViewById<TextView>(android.R.id.message)!!.text)
            ask.getButton(button).performClick()
            settle()
            assertTrue(next.isFinishing)
            assertEquals(files, greetings.bitmapStore().listFiles()!!.size)
        }
    }
}
