/*
 * Shows a pop-up menu of device actions built from a layout, and passes each tap to the matching
 * OnGroupItemAction callback. Each show() call inflates a new view and creates a new dialog, so no
 * state is shared between calls. Every row handler runs its callback first and then dismisses the
 * dialog, so one tap both starts the action and closes the menu.
 */
package com.zenrivan.android.ui.mine

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog

import com.solbelio.android.R
import com.zenrivan.android.ui.detail.manage.OnGroupItemAction

import api.ApiClient as OwlApi

/**
 * Uses the Context to build and inflate the dialog, and sends every menu choice to
 * onGroupItemAction.
 */
class CustomPopSettingDialog(
    private val context: Context,
    private val owlApi: OwlApi,
    private val onGroupItemAction: OnGroupItemAction,
) {


    /**
     * Listeners are attached after dialog.show(), but they can only fire on later taps, so no
     * click arrives before its handler is set.
     */
    fun show() {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        // A null parent is passed because the dialog, set up through setView, hosts the inflated
        // view.
        val dialogView = inflater.inflate(R.layout.custom_pop_setting_dialog, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.show()


        // Each lookup expects the layout to hold that id as a LinearLayout. A missing id yields
        // null, and the following setOnClickListener call throws.
        val reboot = dialogView.findViewById<LinearLayout>(R.id.reboot)
        reboot.setOnClickListener {
            onGroupItemAction.reboot()
            dialog.dismiss()
        }
        val reset = dialogView.findViewById<LinearLayout>(R.id.reset)
        reset.setOnClickListener {
            onGroupItemAction.reset()
            dialog.dismiss()
        }
        val install = dialogView.findViewById<LinearLayout>(R.id.install)
        install.setOnClickListener {
            onGroupItemAction.install()
            dialog.dismiss()
        }

        val fileUpload = dialogView.findViewById<LinearLayout>(R.id.file_upload)
        fileUpload.setOnClickListener {
            onGroupItemAction.fileUpLoad()
            dialog.dismiss()
        }
        val movGroup = dialogView.findViewById<LinearLayout>(R.id.mov_group)
        movGroup.setOnClickListener {
            onGroupItemAction.moveGroup()
            dialog.dismiss()
        }
        val startApp = dialogView.findViewById<LinearLayout>(R.id.start_app)
        startApp.setOnClickListener {
            onGroupItemAction.startApp()
            dialog.dismiss()
        }
        val uninstallApp = dialogView.findViewById<LinearLayout>(R.id.uninstall_app)
        uninstallApp.setOnClickListener {
            onGroupItemAction.uninstallApp()

            dialog.dismiss()
        }
        val backAuth = dialogView.findViewById<LinearLayout>(R.id.back_auth)
        backAuth.setOnClickListener {
            onGroupItemAction.backAuth()

            dialog.dismiss()
        }
        val stopApp = dialogView.findViewById<LinearLayout>(R.id.stop_app)
        stopApp.setOnClickListener {
            onGroupItemAction.stopApp()

            dialog.dismiss()
        }
        // This row and the install row both call install(), so they behave the same.
        val installApp = dialogView.findViewById<LinearLayout>(R.id.install_app_manage)
        installApp.setOnClickListener {
            onGroupItemAction.install()
            dialog.dismiss()
        }
        val replacePhone = dialogView.findViewById<LinearLayout>(R.id.replace_phone)
        replacePhone.setOnClickListener {
            onGroupItemAction.replaceDevice()
            dialog.dismiss()
        }
        // Like file_upload, this row calls fileUpLoad(), so either row starts the same upload.
        val uploadFile = dialogView.findViewById<LinearLayout>(R.id.uploadFile)
        uploadFile.setOnClickListener {
            onGroupItemAction.fileUpLoad()
            dialog.dismiss()
        }
        val onePhoneClick = dialogView.findViewById<LinearLayout>(R.id.one_phone_click)
        onePhoneClick.setOnClickListener {
            onGroupItemAction.onKey()
            dialog.dismiss()
        }
    }
}
