package app.core

import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun Fragment.getFragmentColor(id: Int): Int {
     return ContextCompat.getColor(requireContext(), id)
}
/**
 * The default duration is Toast.LENGTH_SHORT, the shorter display time.
 */
fun FragmentActivity.showToast(text: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}
