/*
 * Stand-in for the AOSP colour picker library's ColorPickerSwatch, which no registry serves:
 * only the listener that the studio hands to UiUtils.showColorSelector.
 */
package com.android.colorpicker;

public final class ColorPickerSwatch {
    private ColorPickerSwatch() {}

    /** Told the colour that was picked. */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
