/*
 * Holds the two string fields nested in a message item's templateParams.
 */
package com.zenrivan.android.services

data class TemplateParams(
    val time: String,
    val owlId: String
)
