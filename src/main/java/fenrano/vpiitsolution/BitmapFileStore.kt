/*
 * Writes bitmaps as JPEG files into a saved_images folder under the app's external Pictures
 * directory, and lists the files in that folder. Each method builds the path on its own, so a
 * change to the folder name must be made in both. saveBitmap reports success or failure to the
 * user with a Toast, not to its caller.
 */
package fenrano.vpiitsolution

import android.app.Application
import android.graphics.Bitmap
import android.os.Environment
import android.widget.Toast

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

class BitmapFileStore @Inject constructor(val application: Application) {

    fun listFiles(): Array<File>? {
        val path = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/saved_images"
        val directory = File(path)
        // listFiles returns null when the folder does not exist yet or cannot be read, so callers
        // must handle null as well as an empty array.
        return directory.listFiles()
    }

    fun saveBitmap(bitmap: Bitmap) {
        val external = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/saved_images"
        val directory = File(external)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        val now = System.currentTimeMillis()
        // Names each file by the current time in milliseconds, as Image-<millis>.jpg. Two saves in
        // the same millisecond get the same name, and the delete below lets the later one replace
        // the earlier.
        val fileName = "Image-$now.jpg"
        val imageFile = File(directory, fileName)

        if (imageFile.exists()) {
            imageFile.delete()
        }
        imageFile.createNewFile()
        try {
            val out = FileOutputStream(imageFile)
            out.use {
                // Quality is 90 out of 100. use closes the stream even if compress throws, and
                // that exception then reaches the catch below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.flush()
            }
            Toast.makeText(application, "Greeting Saved Successfully", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(application, e.message, Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }
}
