/*
 * Edit listener for renaming a cloud phone. It builds the rename request from the activity's
 * currently selected phone, not from a phone passed in. It sends the request with a
 * RenameCallback, and on cancel it reopens the control dialog.
 */
package com.zenrivan.android.core.activity

import com.zenrivan.android.api.model.phone.ChangePhoneNameRequest
import com.zenrivan.android.ui.dialog.EditListener
import com.zenrivan.android.ui.main.CloudPhoneControlDialog

class RenameEditListener(
    private val activity: MainActivity,
    private val dialog: CloudPhoneControlDialog
) : EditListener {

    override fun onCancel() {
        // The dialog is reopened only when it is not already visible, so it is never shown twice.
        if (!dialog.isVisible) {
            dialog.show(activity.supportFragmentManager, "test")
        }
    }

    override fun onConfirm(inputText: String) {
        if (inputText != null) {
            val trimmedText = inputText.trim()
            // Input that is empty or only whitespace sends nothing and gives no feedback; "  Box 2
            // " is sent as "Box 2".
            if (trimmedText.isNotEmpty()) {
                val selectedCloudPhone = activity.getSelectedCloudPhone()
                // The selected phone supplies the relation id and type that identify which phone
                // to rename.
                val relationId = selectedCloudPhone.relationId
                val relationType = selectedCloudPhone.relationType
                val changePhoneNameRequest = ChangePhoneNameRequest(relationId, relationType, trimmedText)
                activity.getOwlApi().changePhoneName(changePhoneNameRequest, RenameCallback(activity))
            }
        }
    }
}
