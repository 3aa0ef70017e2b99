/*
 * Callback interface for reporting that the user selected a Label.
 */
package fenrano.vpiitsolution

import fenrano.vpiitsolution.net.Label

interface OnLabelSelectedListener {
    fun onLabelSelected(item: Label)

}
