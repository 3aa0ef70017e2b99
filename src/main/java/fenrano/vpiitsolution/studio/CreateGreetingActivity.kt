/*
 * Runs a greeting editor screen. Its canvas holds a quote joined to a custom message, a background
 * color, a tinted effect drawable, movable decoration images and an optional picture frame. Text
 * style, background and message settings live in shared preferences reached through a component
 * built from the application. onCreate builds that component, reads the quote extra, inflates the
 * layout, applies the stored style with updateUI and wires the toolbar buttons. Each dialog or
 * panel callback writes preferences and then re-runs updateUI, updateBgEffect or setQuote. Saving
 * renders the canvas to a bitmap store, shows an interstitial if one is ready, and finishes either
 * way.
 */
package fenrano.vpiitsolution.studio

import android.annotation.SuppressLint
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.android.colorpicker.ColorPickerSwatch
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import fenrano.vpiitsolution.DaggerGreetingsComponent
import fenrano.vpiitsolution.GreetingListFragment
import fenrano.vpiitsolution.GreetingsComponent
import fenrano.vpiitsolution.R
import fenrano.vpiitsolution.net.Entry
import fenrano.vpiitsolution.util.UiUtils
import fenrano.vpiitsolution.view.MoveLayout
import fenrano.vpiitsolution.view.TouchImageView

/**
 * Implements the list fragment's listener so that a quote picked in the "dlg" fragment comes back
 * through onListFragmentInteraction.
 */
class CreateGreetingActivity : AppCompatActivity(), GreetingListFragment.OnListFragmentInteractionListener {
    /**
     * Quote shown above the stored message; set from the "text" intent extra or from a picked list
     * entry.
     */
    private var textQuote = ""
    /**
     * Tracks the canvas background last applied by updateColor. It also seeds the style dialog's
     * textColorProp, though the dialog's onCreate replaces that with "text_color" whenever
     * preferences are available.
     */
    private var selectedColor = Color.RED
    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * Style editor dialog whose listener fields are lateinit and are read in onCreate, so the
     * activity must assign all five before show(), or the first read throws. The public fields
     * hold the values being edited, which the OK listener persists.
     */
    class TextStyleDialog(context: Context?) : Dialog(context!!, R.style.Theme_MaterialComponents_DayNight_Dialog) {
        /**
         * Assigned in the init block before onCreate can run, so preference reads in onCreate can
         * use it.
         */
        private val greetings: GreetingsComponent
        lateinit var itemSelectedListener: AdapterView.OnItemSelectedListener
        lateinit var myDropShadowCheckChangeListener: CompoundButton.OnCheckedChangeListener
        lateinit var myOkClickListener: View.OnClickListener
        lateinit var myColorClickListener: View.OnClickListener
        lateinit var myGravitySelectedListener: AdapterView.OnItemSelectedListener
        lateinit var myFontSelectedListener: AdapterView.OnItemSelectedListener
        /**
         * Working values changed by the activity's listeners while the dialog is open and written
         * to preferences only when OK is pressed.
         */
        var showState: Boolean = false
        var textSize: Float = 0F
        var textColorProp: Int = 0
        var gravity: Int = Gravity.CENTER
        var fontName: String = "Scada"

        /**
         * Restores saved style into the controls and sample text, then attaches the listeners.
         * Spinners are positioned by finding the stored value's text in the same string array that
         * fills them.
         */
        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.text_style_dialog)
            greetings.preferences().getPrefs()?.let {
                // The default size here is 26, while updateUI falls back to 18, so a first-time
                // dialog previews a different size than the canvas shows.
                textSize  =  it.getFloat("text_size", 26F)
                showState =  it.getBoolean("shadowState", false)
                textColorProp=  it.getInt("text_color", Color.BLACK)
                gravity =  it.getInt("text_gravity", Gravity.CENTER)
                it.getString("font_name", "Scada")?.let { name ->
                    fontName = name
                }
                // Stored separately from the int gravity because the spinner matches by text; the
                // int flags can't be turned back into an entry.
                var gravityVal: String? = it.getString("text_gravity_name", "center")

                val sizes = context.resources.getStringArray(R.array.text_size)
                // The float is truncated before lookup, so a stored 26.0F is found as "26" in the
                // size array.
                findViewById<Spinner>(R.id.prop_size_val).setSelection(sizes.indexOf(textSize.toInt().toString()))
                val gravities = context.resources.getStringArray(R.array.text_gravity)
                findViewById<Spinner>(R.id.prop_gravity_val).setSelection(gravities.indexOf(gravityVal))
                findViewById<TextView>(R.id.sample_text).gravity = gravity
                val fonts = context.resources.getStringArray(R.array.text_fonts)
                findViewById<Spinner>(R.id.prop_font_val).setSelection((fonts.indexOf(fontName)))
                findViewById<TextView>(R.id.sample_text).textSize = textSize
                // Called after fontName is read so the sample text previews the saved font.
                loadFonts()

                findViewById<TextView>(R.id.prop_color_val).setBackgroundColor(textColorProp)

                findViewById<TextView>(R.id.sample_text).setTextColor(textColorProp)
                findViewById<SwitchCompat>(R.id.prop_shadow_val).isChecked = showState
                // The shadow is only added here; with the switch off the sample text keeps its
                // default of no shadow.
                if (showState)
                    findViewById<TextView>(R.id.sample_text)
                            .setShadowLayer(2F,5F, 5F, Color.parseColor("#FF3D803D"))

            }
            // Listeners are attached after the restored selections are set.
            var spinner = this.findViewById<Spinner>(R.id.prop_size_val)
            spinner.onItemSelectedListener = itemSelectedListener
            var shadow = findViewById<SwitchCompat>(R.id.prop_shadow_val)
            shadow.setOnCheckedChangeListener(myDropShadowCheckChangeListener)
            var color = this.findViewById<TextView>(R.id.prop_color_val)
            color.setOnClickListener(myColorClickListener)
            var ok = findViewById<MaterialButton>(R.id.btn_ok)
            ok.setOnClickListener(myOkClickListener)
            spinner = findViewById(R.id.prop_gravity_val)
            spinner.onItemSelectedListener = myGravitySelectedListener
            spinner = findViewById(R.id.prop_font_val)
            spinner.onItemSelectedListener = myFontSelectedListener



        }

        /**
         * Shows the progress bar, then hands the current fontName to FontLoader. The first
         * callback applies the typeface to the sample text, and both callbacks hide the progress
         * bar again.
         */
        fun loadFonts(){
            findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            FontLoader(context).loadFonts(fontName, {
                findViewById<TextView>(R.id.sample_text).typeface = it
                findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

            }, {
                 findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            })
        }

        /**
         * Runs when the dialog is constructed; the application context is cast to Application
         * because the component builder takes one.
         */
        init {
            val app = context!!.applicationContext as Application
            greetings = DaggerGreetingsComponent.builder().application(app).build()
        }
    }

        /**
         * Single entry for saving, used by the save button and by the back-press "Yes" choice.
         */
        private fun exportToFile() {
         saveBitmap()
    }

    /**
     * Default only until updateUI runs, which replaces it with "font_name" or, if that is absent,
     * "Scada".
     */
    private var selectedFont: String = "Indie Flower"

    /**
     * Enables and builds the canvas drawing cache and passes the resulting bitmap to the store.
     * The activity then finishes once the interstitial closes or fails, or at once when no ad is
     * loaded.
     */
    private fun saveBitmap() {
        this.findViewById<RelativeLayout>(R.id.greeting_canvas).isDrawingCacheEnabled =
                true
        this.findViewById<RelativeLayout>(R.id.greeting_canvas).buildDrawingCache()
        val bitmap : Bitmap = this.findViewById<RelativeLayout>(R.id.greeting_canvas).getDrawingCache(true)

        greetings.bitmapStore().saveBitmap(bitmap)
        if (mInterstitialAd.isLoaded) {
            // The listener is set just before show so that either ad outcome still ends the
            // activity.
            mInterstitialAd.adListener = object: AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    finish()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    finish()
                }
            }
            mInterstitialAd.show()
        } else {
            finish()
        }

    }

    /**
     * Stores the tint and redraws the effect; the tint shows only once an effect drawable has been
     * chosen, because updateBgEffect skips effect_id 0.
     */
    fun selectBgColor(color: Int) {
        greetings.preferences().getPrefs()?.edit()?.putInt("tint_color", color)?.apply()
        updateBgEffect()
    }

    /**
     * Stores the chosen drawable resource id as effect_id; updateBgEffect and updateUI read it
     * back.
     */
    fun selectBgImage(resId: Int) {
        greetings.preferences().getPrefs()?.edit()?.putInt("effect_id", resId)?.apply()
        updateBgEffect()
    }

    /**
     * Applies the canvas color now and persists it as "view_bg" so updateUI restores it later.
     */
    fun selectColor(color: Int) {
        updateColor(color)
        greetings.preferences().getPrefs()?.edit()?.putInt("view_bg", color)?.apply()
    }

        /**
         * Joins the quote and the stored message with a line break and renders the pair as HTML.
         * For example, quote "Happy day" and message "From us" show as two lines. Above API 23 the
         * call with FROM_HTML_MODE_COMPACT is used; older versions use the single-argument form.
         */
        private fun setQuote() {
            var res:Spanned?=null


            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                 res = Html.fromHtml(textQuote+"<br>"+greetings.preferences().getPrefs()?.getString("message", ""), Html.FROM_HTML_MODE_COMPACT)
            } else {
                 res = Html.fromHtml(textQuote+"<br>"+greetings.preferences().getPrefs()?.getString("message", ""))
            }
            findViewById<TextView>(R.id.text).setText(res)
        }

        /**
         * Shows the object menu so the newly added image can be moved, resized or deleted.
         */
        fun selectObjImage(resId: Int) {
            findViewById<View>(R.id.object_menu).visibility = View.VISIBLE
            findViewById<MoveLayout>(R.id.special_objects).addImage(resId)
        }

        /**
         * Redraws the background effect from preferences; an effect_id of 0 means none was chosen,
         * and nothing changes.
         */
        @SuppressLint("ResourceAsColor")
        private fun updateBgEffect() {
            var effectId = greetings.preferences().getPrefs()?.getInt("effect_id", 0) as Int
            if (effectId != 0) {
                // Falls back to the pink color resource when no tint was stored, and to magenta
                // only when no preferences object exists.
                var tintColor: Int = greetings.preferences().getPrefs()?.getInt("tint_color", ContextCompat.getColor(this, R.color.pink))
                        ?: Color.MAGENTA
                var effect = ContextCompat.getDrawable(this, effectId)
                if (effect != null) {
                    // Tints the drawable before it becomes the background so the stored tint_color
                    // shows on the effect.
                    DrawableCompat.setTint(effect, tintColor)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        this.findViewById<ImageView>(R.id.bg_image).background = effect
                    else
                        this.findViewById<ImageView>(R.id.bg_image).setBackgroundDrawable(effect);
                }

            }
        }

        /**
         * Also records the color in selectedColor, which the text-style button reads.
         */
        private fun updateColor(newColor: Int) {

            findViewById<RelativeLayout>(R.id.greeting_canvas).setBackgroundColor(newColor)
            selectedColor = newColor
        }

        /**
         * Persists the message before setQuote, because setQuote reads it back from preferences
         * rather than taking it as an argument.
         */
        private fun updateCustomMessage(message: String) {

            greetings.preferences().getPrefs()?.edit()?.putString("message", message)?.apply()
            setQuote()
        }


        /**
         * Reapplies every stored style value to the canvas text and background. It also updates
         * selectedFont, but it doesn't load the typeface itself; callers reload the font
         * afterwards with FontLoader.
         */
        private fun updateUI() {
           greetings.preferences().getPrefs()?.let {
               val txtSize = it.getFloat("text_size", 18F)
               val shadowState = it.getBoolean("shadowState", false)
               val txtColorProp = it.getInt("text_color", Color.BLACK)
               val gravity = it.getInt("text_gravity", Gravity.CENTER)
               it.getString("font_name", "Scada")?.let { fontName ->
                   selectedFont = fontName
               }

               updateBgEffect()
               findViewById<TextView>(R.id.text).textSize = txtSize
               findViewById<TextView>(R.id.text).setTextColor(txtColorProp)
               findViewById<TextView>(R.id.text).gravity = gravity
               // Only adds a shadow; removing it is done directly by the dialog's switch listener.
               if (shadowState)
                   findViewById<TextView>(R.id.text)
                           .setShadowLayer(2F,5F, 5F, Color.parseColor("#FF3D803D"))
               // Canvas background defaults to white when no "view_bg" has been saved.
               updateColor(it.getInt("view_bg", Color.WHITE))
           }
        }




        /**
         * Built at the start of onCreate; every preference read or write in the activity goes
         * through it.
         */
        private lateinit var greetings: GreetingsComponent
         /**
          * Handles the picture chosen from the frame's picker; request code 200 matches the one
          * passed in the frame click listener. The stream is closed by use after decoding, and the
          * bitmap is shown in the frame.
          */
         override fun onActivityResult(requestCode: Int, resultCode: Int,
                                 data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 200 && resultCode == RESULT_OK) {
                if (data != null) {
                    val selectedImage = data.data
                    selectedImage?.let {
                        val picture = contentResolver.openInputStream(it).use { stream -> BitmapFactory.decodeStream(stream) }
                    findViewById<TouchImageView>(R.id.frame).setImageBitmap(picture)
                    }
                }

            }
        }

    /**
     * Replaces the default back action with a prompt: "Yes" saves through exportToFile, which
     * finishes afterwards, and "No" finishes without saving.
     */
    override fun onBackPressed() {

        var dialog : AlertDialog = MaterialAlertDialogBuilder(this).create()
        dialog.setMessage("Do You want to save this Greeting?")
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                { dialogInterface: DialogInterface, i: Int -> exportToFile()})

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                { dialogInterface: DialogInterface, i: Int ->  finish()})
        dialog.show()

    }

        /**
         * Order matters: the component must exist before updateUI, setContentView must come before
         * any findViewById, and updateUI must set selectedFont before the font load below.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            greetings =  DaggerGreetingsComponent.builder().application(application).build()
            if (intent.hasExtra("text")) {
                intent.getStringExtra("text")?.let {
                    textQuote = it
                }
            }
            setContentView(R.layout.activity_create_greeting)
            updateUI()
            // Loads the font chosen by updateUI; on failure the text keeps the typeface from the
            // layout.
            FontLoader(this).loadFonts(selectedFont, {
                findViewById<TextView>(R.id.text).typeface = it

            }, {
                // Keep the current typeface when loading fails
            })
            setQuote()

            // Move and resize share one flag on the decoration layer: true drags the selected
            // image and false resizes it.
            findViewById<FloatingButton>(R.id. move) .setOnClickListener{

                findViewById<MoveLayout>(R.id.special_objects).isMoving = true
            };
            findViewById<FloatingButton>(R.id. resize) .setOnClickListener{

                findViewById<MoveLayout>(R.id.special_objects).isMoving = false
            };
            // Removes only the currently selected decoration, clears the selection and hides the
            // object menu, and does nothing when none is selected.
            findViewById<FloatingButton>(R.id.delete).setOnClickListener{
                if (findViewById<MoveLayout>(R.id.special_objects).selectedView!=null) {
                    findViewById<MoveLayout>(R.id.special_objects)
                            .removeView(findViewById<MoveLayout>(R.id.special_objects).selectedView)
                    findViewById<MoveLayout>(R.id.special_objects).selectedView = null
                    findViewById<View>(R.id.object_menu).visibility = View.GONE

                }
            };


            // Opens the frame dialog. Its spinner and switch listeners copy choices into the
            // dialog's fields, and the OK listener turns those fields into frame visibility, size
            // and placement.
            findViewById<FloatingButton>(R.id.camera).setOnClickListener {
              findViewById<RelativeLayout>(R.id.prop_view).visibility = View.GONE
              val frameDialog = ImageDialog(this@CreateGreetingActivity)
              frameDialog.sizeChange = (object: AdapterView.OnItemSelectedListener {
                  override fun onNothingSelected(p0: AdapterView<*>?) {

                  }

                  override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                      frameDialog.size = parent?.selectedItem.toString()
                  }

              })
                frameDialog.locChange = (object: AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(p0: AdapterView<*>?) {

                    }

                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        frameDialog.loc = parent?.selectedItem.toString()
                    }

                })
              frameDialog.stateListener = (CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                  frameDialog.state = isChecked
              })
              frameDialog.colorClick = (View.OnClickListener {
                  // The swatch picker opens on yellow, and the picked color is stored only in the
                  // dialog's frameColor field.
                  UiUtils.showColorSelector(ColorPickerSwatch.OnColorSelectedListener {
                      frameDialog.frameColor = it

                 }, Color.YELLOW, "Select Frame Color",this)
              })
              // The frame is shown only if the switch is on. Its side is half the chosen label in
              // pixels, so "400x400" gives 200 by 200, and an unknown label gives 0.
              frameDialog.onclick = (View.OnClickListener {

                  findViewById<ImageView>(R.id.frame).visibility = if (frameDialog.state) View.VISIBLE else View.GONE
                  var size = when (frameDialog.size) {
                      "200x200" -> 200/2
                      "400x400" -> 400/2
                      "600x600" -> 600/2
                      "800x800" -> 800/2
                      else -> 0
                  }
                  var myParam  = RelativeLayout.LayoutParams(size,size)
                  // Maps the location label to RelativeLayout rules. For example, "bottom|center"
                  // aligns the frame to the parent bottom and centers it horizontally; an unknown
                  // label adds no rule, leaving the frame top-left.
                  when (frameDialog.loc) {
                      "top|left" -> {
                          myParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                          myParam.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                      }
                      "top|right" -> {
                          myParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                          myParam.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                      }
                      "top|center" -> {
                          myParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
                          myParam.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                      }
                      "center|left" -> {
                          myParam.addRule(RelativeLayout.CENTER_VERTICAL)
                          myParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                      }
                      "center|right" -> {
                          myParam.addRule(RelativeLayout.CENTER_VERTICAL)
                          myParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                      }
                      "center" -> {
                          myParam.addRule(RelativeLayout.CENTER_IN_PARENT)

                      }
                      "bottom|left" -> {
                          myParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                          myParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                      }
                      "bottom|right" -> {
                          myParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                          myParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                      }
                      "bottom|center" -> {
                          myParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                          myParam.addRule(RelativeLayout.CENTER_HORIZONTAL)

                      }
                      else -> {
                      }
                  }
                  // New params replace the frame's old ones, so earlier size and alignment rules
                  // don't carry over.
                  findViewById<ImageView>(R.id.frame).layoutParams = myParam
                  frameDialog.dismiss()
              })
              frameDialog.show()
          }
            // Tapping the frame opens a chooser for any image type; the result arrives in
            // onActivityResult under request code 200.
            findViewById<TouchImageView>(R.id.frame).setOnClickListener(View.OnClickListener {
                val intent = Intent()
                intent.setType("image/*")
                intent.setAction(Intent.ACTION_GET_CONTENT)
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 200)
            })
            // Builds a fresh TextStyleDialog on each tap and assigns all its listeners before
            // show().
            findViewById<FloatingButton>(R.id. text_color) .setOnClickListener{
                findViewById<RelativeLayout>(R.id.prop_view).visibility = View.GONE
                val styleDialog = TextStyleDialog(this@CreateGreetingActivity)
                styleDialog.textColorProp = selectedColor
                // The switch adds or clears the greeting text's shadow right away, before OK;
                // the same parameters are used in updateUI and in the dialog's onCreate.
                styleDialog.myDropShadowCheckChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                      styleDialog.showState = isChecked
                      if (isChecked) {
                          findViewById<TextView>(R.id.text)
                                  .setShadowLayer(2F,5F, 5F, Color.parseColor("#FF3D803D"))
                          styleDialog.findViewById<TextView>(R.id.sample_text)
                                  .setShadowLayer(2F,5F, 5F, Color.parseColor("#FF3D803D"))
                      } else {
                          findViewById<TextView>(R.id.text).setShadowLayer(0F, 0F, 0F, Color.LTGRAY)
                          styleDialog.findViewById<TextView>(R.id.sample_text).setShadowLayer(0F, 0F, 0F, Color.LTGRAY)
                      }
                }
                styleDialog.itemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(p0: AdapterView<*>?) {

                    }

                    // Parses the selected size label as a float. For example, "26" becomes 26F,
                    // applied to the sample in sp through TextView.textSize.
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        var spinner = styleDialog.findViewById<Spinner>(R.id.prop_size_val)
                        val txtSize = spinner.selectedItem.toString().toFloat()
                        styleDialog.textSize = txtSize
                        var textView = styleDialog.findViewById<TextView>(R.id.sample_text)
                        textView.textSize = styleDialog.textSize

                    }
                }
                styleDialog.myGravitySelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(p0: AdapterView<*>?) {

                    }

                    // Turns the label into Gravity flags; for example, "bottom|right" becomes
                    // BOTTOM or RIGHT. Any unknown label falls back to CENTER.
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        var spinner = styleDialog.findViewById<Spinner>(R.id.prop_gravity_val)
                        var gravity = spinner.selectedItem.toString()
                        styleDialog.gravity = Gravity.CENTER
                        when (gravity) {
                            "top|left" -> {
                                styleDialog.gravity = Gravity.TOP or Gravity.LEFT
                            }
                            "top|right" -> {
                                styleDialog.gravity = Gravity.TOP or Gravity.RIGHT
                            }
                            "top|center" -> {
                                styleDialog.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                            }
                            "center|left" -> {
                                styleDialog.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                            }
                            "center|right" -> {
                                styleDialog.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                            }
                            "center" -> {
                                styleDialog.gravity = Gravity.CENTER

                            }
                            "bottom|left" -> {
                                styleDialog.gravity = Gravity.BOTTOM or Gravity.LEFT
                            }
                            "bottom|right" -> {
                                styleDialog.gravity = Gravity.BOTTOM or Gravity.RIGHT
                            }
                            "bottom|center" -> {
                                styleDialog.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

                            }
                            else -> {
                                styleDialog.gravity = Gravity.CENTER
                            }
                        }
                        styleDialog.findViewById<TextView>(R.id.sample_text).gravity = styleDialog.gravity

                    }
                }
                // The picker opens on the dialog's current text color, and a pick updates both the
                // sample text and the color swatch.
                styleDialog.myColorClickListener = View.OnClickListener {
                    UiUtils.showColorSelector(ColorPickerSwatch.OnColorSelectedListener {
                        styleDialog.textColorProp = it
                        styleDialog.findViewById<TextView>(R.id.sample_text).setTextColor(styleDialog.textColorProp)
                        styleDialog.findViewById<TextView>(R.id.prop_color_val).setBackgroundColor(styleDialog.textColorProp)
                    }, styleDialog.textColorProp, "Font Color\n",  this@CreateGreetingActivity)
                }
                // Persists all edited values, including the gravity and font labels read straight
                // from the spinners. It then closes the dialog and re-runs updateUI to apply them
                // to the canvas.
                styleDialog.myOkClickListener = View.OnClickListener {
                    greetings.preferences().getPrefs()?.edit()
                            ?.putInt("text_color", styleDialog.textColorProp)
                            ?.putFloat("text_size", styleDialog.textSize)
                            ?.putBoolean("shadowState", styleDialog.showState)
                            ?.putInt("text_gravity", styleDialog.gravity)
                            ?.putString("text_gravity_name", styleDialog.findViewById<Spinner>(R.id.prop_gravity_val).selectedItem.toString())?.putString("font_name", styleDialog.findViewById<Spinner>(R.id.prop_font_val).selectedItem.toString())
                    ?.apply()
                    styleDialog.dismiss()
                    updateUI()

                    // The font is reloaded after updateUI because updateUI only updates
                    // selectedFont and doesn't apply the typeface.
                    runOnUiThread {
                        FontLoader(this).loadFonts(selectedFont, {
                            findViewById<TextView>(R.id.text).typeface = it

                        }, {
                            // Keep the current typeface when loading fails
                        })
                    }
                }

                styleDialog.myFontSelectedListener = object: AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(p0: AdapterView<*>?) {

                    }

                    // Stores the chosen font name and previews it at once on the sample text.
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                         styleDialog.fontName = p0?.selectedItem.toString()
                        styleDialog.loadFonts()
                    }

                }
                styleDialog.show()
            }
            findViewById<FloatingButton>(R.id. effects) .setOnClickListener{
                // Opens the effects panel with callbacks for tint, effect image and decoration
                // image, each of which updates the canvas.
                UiUtils.showPropPan(this,findViewById<RelativeLayout>(R.id.prop_view), this::selectBgColor, this::selectBgImage, this::selectObjImage)
            };
            findViewById<FloatingButton> (R.id.quote)  .setOnClickListener {
                findViewById<RelativeLayout>(R.id.prop_view).visibility = View.GONE
                // The "dlg" tag is how onListFragmentInteraction finds this fragment to dismiss
                // it.
                GreetingListFragment.newInstance(1).show(supportFragmentManager, "dlg")
            }
            findViewById<FloatingButton>(R.id. bg_color)  .setOnClickListener {
               // Opens the color panel; a pick goes through selectColor, which updates and
               // persists the background.
               UiUtils.showColorPan(this,findViewById<RelativeLayout>(R.id.prop_view), this::selectColor)
            }
            findViewById<FloatingButton>(R.id. edit)
                    .setOnClickListener {
                        findViewById<RelativeLayout>(R.id.prop_view).visibility = View.GONE
                        var builder= MaterialAlertDialogBuilder(this@CreateGreetingActivity)
                        var input = EditText(this@CreateGreetingActivity)
                        // Prefills the field with the saved message so edits start from the
                        // current text.
                        input.setText(greetings.preferences().getPrefs()?.getString("message", ""))
                        builder.setView(input)
                        builder.setTitle("Custom Message On Greeting")
                        builder.setPositiveButton("ОК") { dialog, whichButton ->
                            this.updateCustomMessage(input.text.toString())
                        }
                        var dialog : AlertDialog = builder.create();

                        dialog.show();

                    };
            findViewById<FloatingButton>(R.id. save) .setOnClickListener{
                findViewById<RelativeLayout>(R.id.prop_view).visibility = View.GONE
                // Hides the properties panel before the canvas is captured, so it doesn't show on
                // screen while saving.
                exportToFile()

            };

            // Loaded when the activity is created so the ad may be ready by the time saveBitmap
            // checks isLoaded.
            mInterstitialAd = InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            var adRequest = AdRequest.Builder()
                    .build()
            mInterstitialAd.loadAd(adRequest)

        }

    /**
     * Takes the picked entry's text as the new quote. updateUI then refreshes the style and
     * setQuote rebuilds the text, after which the fragment shown under "dlg" is dismissed.
     */
    override fun onListFragmentInteraction(item: Entry) {
        val data = item.content
        textQuote = data.`$t`
        updateUI()
        setQuote()
        (supportFragmentManager.findFragmentByTag("dlg") as GreetingListFragment).dismiss()
    }

}
