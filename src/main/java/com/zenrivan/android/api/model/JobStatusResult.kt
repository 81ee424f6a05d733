/*
 * Carries an array of JobResult entries as a BaseResult subclass.
 */
package com.zenrivan.android.api.model

class JobStatusResult(val data : Array<JobResult>) : BaseResult()
