package account

import api.LoginPrefs
import com.zenrivan.android.OwlApplication

/** Whether the member is signed out, so late results of account requests can be dropped. */
object AccountState {
    fun isInactive(): Boolean = !LoginPrefs.getInstance().isLogin(OwlApplication.appContext)
}
