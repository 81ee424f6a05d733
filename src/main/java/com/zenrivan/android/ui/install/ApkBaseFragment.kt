/*
 * Base fragment for screens that pick an APK and install it on the cloud phones in cloudPhones,
 * which a subclass must assign before calling showUploadDialog or clearCloudPhones.
 * showUploadDialog rejects files of length 0 with a toast; otherwise it opens a non-cancelable
 * InstallApkDialog with the file path and the phone list.
 */
package com.zenrivan.android.ui.install

import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.zenrivan.android.data.CloudPhone
import java.io.File

open class ApkBaseFragment : Fragment() {
    lateinit var cloudPhones: ArrayList<CloudPhone>
    private fun getFileLength(file: File): Long {
        // A missing path or a directory yields 0, so showUploadDialog rejects it the same way as
        // an empty APK.
        val length = if (file.exists() && file.isFile) {
            file.length()
        } else {
            Log.e("getFileSize", "file doesn't exist or is not a file")
            0L
        }
        return length
    }

    fun clearCloudPhones(){
        cloudPhones.clear()
    }

    /********************* Install APK on multiple cloud phone  *********************/
    fun showUploadDialog(file:File) {
        val length = getFileLength(file)
        if (length == 0L){
            Toast.makeText(context, "不允许上传空apk", Toast.LENGTH_SHORT).show()
            return
        }
        val filePath = file.absolutePath

        val dialog = InstallApkDialog.newInstance(filePath, cloudPhones)
        // Back presses and outside taps cannot dismiss the dialog.
        dialog.isCancelable = false
        dialog.show(parentFragmentManager, "install-apk")
    }

    companion object{
        private const val TAG = "ApkBaseFragment"
    }
}
