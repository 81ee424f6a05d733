package app.core

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Context.showToast(text: String, duration: Int) =
    Toast.makeText(this, text, duration).show()

/**
 * requireContext throws if this fragment is detached from its context.
 */
fun Fragment.showToast(text: String, duration: Int) =
    requireContext().showToast(text, duration)

/** The same toast called as a plain function, with the context or fragment first. */
@JvmName("showToastOn")
fun showToast(context: Context, text: String?, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(context, text, duration).show()

@JvmName("showToastOn")
fun showToast(fragment: Fragment, text: String?, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(fragment.requireContext(), text, duration).show()
