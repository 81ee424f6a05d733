/*
 * Holds type and duration as Int vars, reassignable after construction.
 */
package com.zenrivan.android.api.model

data class ExperienceData(var type: Int, var duration: Int)
