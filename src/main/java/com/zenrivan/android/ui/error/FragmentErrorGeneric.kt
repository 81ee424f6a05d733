/*
 * Generic error page; it adds nothing to BaseFragment besides holding errorEvent.
 */
package com.zenrivan.android.ui.error

import com.zenrivan.android.ui.base.BaseFragment

class FragmentErrorGeneric(  private   val errorEvent: IErrorEvent) : BaseFragment() {
}
