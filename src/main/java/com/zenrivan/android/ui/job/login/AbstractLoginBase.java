/*
 * Empty abstract base class with no members or behavior.
 */
package com.zenrivan.android.ui.job.login;

public abstract class AbstractLoginBase {
}
