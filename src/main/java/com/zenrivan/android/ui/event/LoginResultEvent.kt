/*
 * Wraps one read-only code string that carries a login result.
 */
package com.zenrivan.android.ui.event

class LoginResultEvent(val code: String)
