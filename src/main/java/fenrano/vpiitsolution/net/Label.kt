package fenrano.vpiitsolution.net

/**
 * A greeting category: label_id is the Blogger label, icon a drawable id, color an ARGB int.
 */
class Label(val label_id: String, val name: String, val icon: Int, val color: Int)
