/*
 * Builds the control panel shown as a full-screen dialog over a cloud streaming session. It shows
 * the device name, the current line's ISP and the delay, lets the user pick one of four image
 * quality levels, and turns taps into calls on PlayControlListener. Most action buttons call the
 * listener and then dismiss the panel, while the quality tabs, exit and line switch leave it open.
 * The dialog passes itself as SwitchListener to SwitchLineDialog, so a newly chosen line's ISP
 * name comes back through switchLine. Every view field is bound in onCreate, so switchLine,
 * updateDelay and updateImageQualityLevel must only run after onCreate, which Dialog calls on the
 * first show().
 */
package com.zenrivan.android.ui.play

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.core.PhoneUtils
import com.dalviza.cacloud.api.LineInformation
import com.dalviza.cstreamingsdk.api.CStreamingClient
import com.dalviza.cstreamingsdk.api.ImageQualityLevel
import com.solbelio.android.R
import com.zenrivan.android.ui.ALog
import com.umeng.analytics.MobclickAgent

/**
 * professionView and virtualLayout are only read for their visibility, which decides which way
 * each toggle goes. client is used to force a frame flush and to open the clipboard dialog.
 */
class CloudControlDialog(
    private val activity: Activity,
    private val professionView: ProfessionView,
    private val virtualLayout: RelativeLayout,
    private val client: CStreamingClient,
    private val deviceName: String,
    private val lineInformation: LineInformation,
    private val listener: PlayControlListener,
    imageQualityLevel: ImageQualityLevel
) : Dialog(activity, R.style.dialog_custom_full), SwitchListener {
    /**
     * Holds the level given at construction, and onCreate highlights it at the end. The tab click
     * handlers never write back to it, so it keeps the construction value after the user picks
     * another tab.
     */
    private val imageQualityLevel: ImageQualityLevel
    private lateinit var llScreenShot: LinearLayout
    private lateinit var llProfession: LinearLayout
    private lateinit var llVirtualKey: LinearLayout
    /**
     * Declared as RelativeLayout while the other rows are LinearLayout; the type must match the
     * view in the layout, or the assignment from findViewById throws ClassCastException.
     */
    private lateinit var llUpload: RelativeLayout
    private lateinit var tvIsp: TextView
    private lateinit var tvSpeed: TextView

    /**
     * One text, row and underline per quality tab; exactly one tab at a time has white text and a
     * visible underline.
     */
    private lateinit var tvExtremely: TextView
    private lateinit var tvHighSpeed: TextView
    private lateinit var tvNormal: TextView
    private lateinit var tvHighQuality: TextView
    private lateinit var llExtremely: LinearLayout
    private lateinit var llHighSpeed: LinearLayout
    private lateinit var llNormal: LinearLayout
    private lateinit var llHighQuality: LinearLayout

    private lateinit var ivNormalUnderline: ImageView
    private lateinit var ivExtremelyUnderline: ImageView
    private lateinit var ivHighSpeedUnderline: ImageView
    private lateinit var ivHighQualityUnderline: ImageView


    /**
     * Binds every lateinit view, wires the click handlers and then syncs the toggles and the
     * quality tab to the current state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PhoneUtils.enableImmersiveMode(window)
        val window = window
        // Dims whatever is behind the dialog to 30 percent.
        window?.setDimAmount(0.3f)
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_control_cloud_layout)
        // Exit only notifies the listener and does not dismiss this dialog itself.
        val tvExit = findViewById<LinearLayout>(R.id.tv_exit)
        tvExit.setOnClickListener {
            listener.exit()
        }

        findViewById<TextView>(R.id.tv_switch).setOnClickListener {
            // Opens on top of this panel without dismissing it; passing this as the SwitchListener
            // lets the second dialog report the new ISP name through switchLine.
            val switchLineDialog = SwitchLineDialog(activity, lineInformation, listener, this)
            switchLineDialog.show()
        }

        llUpload = findViewById(R.id.layout_upload)
        findViewById<TextView>(R.id.tv_name).text = deviceName
        tvIsp = findViewById(R.id.tv_isp)
        tvSpeed = findViewById(R.id.tv_speed)
        val lineEntries = lineInformation.lineInformationList

        // ISP name of the default line, empty when it is not listed
        val isps = lineEntries.filter { it.key == lineInformation.defaultLineId }
        val isp = isps[lineInformation.defaultLineId]
        val defaultLine = isp?.ispName ?: ""
        tvIsp.text = defaultLine

        tvExtremely = findViewById(R.id.tv_extremely)
        tvHighSpeed = findViewById(R.id.tv_high_speed)
        tvNormal = findViewById(R.id.tv_normal)
        tvHighQuality = findViewById(R.id.tv_high_quality)

        ivNormalUnderline = findViewById(R.id.iv_normal_underline)
        ivExtremelyUnderline = findViewById(R.id.iv_extremely_underline)
        ivHighSpeedUnderline = findViewById(R.id.iv_high_speed_underline)
        ivHighQualityUnderline = findViewById(R.id.iv_high_quality_underline)

        llProfession = findViewById(R.id.ll_profession)

        // Normal is highlighted first, and the updateImageQualityLevel call at the end of onCreate
        // then applies the level passed in.
        ivNormalUnderline.visibility = View.VISIBLE
        ivExtremelyUnderline.visibility = View.INVISIBLE
        ivHighSpeedUnderline.visibility = View.INVISIBLE
        ivHighQualityUnderline.visibility = View.INVISIBLE

        // In ARGB, #7FFFFFFF is white with alpha 0x7F (127 of 255), about half transparent, which
        // marks an unselected tab; plain #FFFFFF marks the selected one.
        tvExtremely.setTextColor(Color.parseColor("#7FFFFFFF"))
        tvHighSpeed.setTextColor(Color.parseColor("#7FFFFFFF"))
        tvNormal.setTextColor(Color.parseColor("#FFFFFF"))
        tvHighQuality.setTextColor(Color.parseColor("#7FFFFFFF"))

        llExtremely = findViewById(R.id.ll_extremely)
        llHighSpeed = findViewById(R.id.ll_high_speed)
        llNormal = findViewById(R.id.ll_normal)
        llHighQuality = findViewById(R.id.ll_high_quality)

        // Tab to level mapping: extremely gives IQL_LEVEL4, high speed IQL_LEVEL3, normal
        // IQL_LEVEL2 and high quality IQL_LEVEL1. updateImageQualityLevel uses the same mapping
        // for its highlighting.
        llExtremely.setOnClickListener {
            tvExtremely.setTextColor(Color.parseColor("#FFFFFF"))
            tvHighSpeed.setTextColor(Color.parseColor("#7FFFFFFF"))
            tvNormal.setTextColor(Color.parseColor("#7FFFFFFF"))
            tvHighQuality.setTextColor(Color.parseColor("#7FFFFFFF"))

            ivNormalUnderline.visibility = View.INVISIBLE
            ivExtremelyUnderline.visibility = View.VISIBLE
            ivHighSpeedUnderline.visibility = View.INVISIBLE
            ivHighQualityUnderline.visibility = View.INVISIBLE
            // The tab is highlighted before the listener is called, and the dialog stays open so
            // the user can pick another level.
            listener.switchImageQuality(ImageQualityLevel.IQL_LEVEL4)
        }
        llHighSpeed.setOnClickListener {
            tvExtremely.setTextColor(Color.parseColor("#7FFFFFFF"))
            tvHighSpeed.setTextColor(Color.parseColor("#FFFFFF"))
            tvNormal.setTextColor(Color.parseColor("#7FFFFFFF"))
            tvHighQuality.setTextColor(Color.parseColor("#7FFFFFFF"))

            ivNormalUnderline.visibility = View.INVISIBLE
            ivExtremelyUnderline.visibility = View.INVISIBLE
            ivHighSpeedUnderline.visibility = View.VISIBLE
            ivHighQualityUnderline.visibility = View.INVISIBLE
            listener.switchImageQuality(ImageQualityLevel.IQL_LEVEL3)
        }
        llNormal.setOnClickListener {
            tvExtremely.setTextColor(Color.parseColor("#7FFFFFFF"))
            tvHighSpeed.setTextColor(Color.parseColor("#7FFFFFFF"))
            tvNormal.setTextColor(Color.parseColor("#FFFFFF"))
            tvHighQuality.setTextColor(Color.parseColor("#7FFFFFFF"))

            ivNormalUnderline.visibility = View.VISIBLE
            ivExtremelyUnderline.visibility = View.INVISIBLE
            ivHighSpeedUnderline.visibility = View.INVISIBLE
            ivHighQualityUnderline.visibility = View.INVISIBLE
            listener.switchImageQuality(ImageQualityLevel.IQL_LEVEL2)
        }
        llHighQuality.setOnClickListener {
            tvExtremely.setTextColor(Color.parseColor("#7FFFFFFF"))
            tvHighSpeed.setTextColor(Color.parseColor("#7FFFFFFF"))
            tvNormal.setTextColor(Color.parseColor("#7FFFFFFF"))
            tvHighQuality.setTextColor(Color.parseColor("#FFFFFF"))

            ivNormalUnderline.visibility = View.INVISIBLE
            ivExtremelyUnderline.visibility = View.INVISIBLE
            ivHighSpeedUnderline.visibility = View.INVISIBLE
            ivHighQualityUnderline.visibility = View.VISIBLE
            listener.switchImageQuality(ImageQualityLevel.IQL_LEVEL1)
        }

        llScreenShot = findViewById(R.id.ll_screenshot)
        // Screenshot, clipboard, shake, back, recent, home and upload each call out and then
        // dismiss the panel.
        llScreenShot.setOnClickListener {
            listener.screenCap()
            dismiss()
        }
        val llClipboard = findViewById<LinearLayout>(R.id.ll_clipboard)
        llClipboard.setOnClickListener {
            // Reports an analytics event to Umeng under a fixed event id before opening the
            // clipboard dialog.
            MobclickAgent.onEvent(activity, "xuanfuqiu_jianjieban")
            // The clipboard dialog gets the streaming client directly, not the listener.
            CloudClipboardDialog(activity, client).show()
            dismiss()
        }
        val llShake = findViewById<LinearLayout>(R.id.ll_shake)
        llShake.setOnClickListener {
            listener.shaking()
            dismiss()
        }
        val rlCloudBack = findViewById<LinearLayout>(R.id.ll_cloud_back)
        val rlCloudHome = findViewById<LinearLayout>(R.id.ll_cloud_home)
        // The recent button is wired to listener.pressMenu, not a separate recent-apps call.
        val rlCloudRecent = findViewById<LinearLayout>(R.id.ll_cloud_recent)
        rlCloudBack.setOnClickListener {
            listener.pressBack()
            dismiss()
        }
        rlCloudRecent.setOnClickListener {
            listener.pressMenu()
            dismiss()
        }
        rlCloudHome.setOnClickListener {
            listener.pressHome()
            dismiss()
        }
        llUpload.setOnClickListener {
            listener.onFileUpload()
            dismiss()
        }
        val ivVirtual = findViewById<ImageView>(R.id.iv_virtual)
        // Keeps the icon's original background so it can be restored when the virtual keys are
        // turned off.
        val ivVirtualDefault = ivVirtual.background
        val tvVirtual = findViewById<TextView>(R.id.tv_virtual)
        llVirtualKey = findViewById(R.id.ll_virtual_key)
        llVirtualKey.setOnClickListener {
            MobclickAgent.onEvent(activity, "xuanfuqiu_xunijian")
            // Decides the direction from the keys layout's visibility at tap time: visible means
            // turn off, otherwise turn on. The row and icon backgrounds are switched to match.
            if (virtualLayout.visibility == View.VISIBLE) {
                listener.showVirtualMenu(false)
                ivVirtual.background = ivVirtualDefault
                tvVirtual.setTextColor(Color.parseColor("#FFFFFF"))
                llVirtualKey.setBackgroundResource(R.drawable.bg_package_frame5)
                // Asks the client for a fresh frame after the overlay changes, in both branches.
                client.forceFlushFrame()
            } else {
                listener.showVirtualMenu(true)
                ivVirtual.setBackgroundResource(R.mipmap.ic_virtual_key_select)
                tvVirtual.setTextColor(Color.parseColor("#FFFFFF"))
                llVirtualKey.setBackgroundResource(R.drawable.bg_virtual_select)
                client.forceFlushFrame()
            }
        }

        // Makes the button match the keys layout as it is when the dialog is created. The icon is
        // only changed in the visible case, so otherwise it keeps its layout default.
        if (virtualLayout.visibility == View.VISIBLE) {
            ivVirtual.setBackgroundResource(R.mipmap.ic_virtual_key_select)
            tvVirtual.setTextColor(Color.parseColor("#FFFFFF"))
            llVirtualKey.setBackgroundResource(R.drawable.bg_virtual_select)
        } else {
            tvVirtual.setTextColor(Color.parseColor("#FFFFFF"))
            llVirtualKey.setBackgroundResource(R.drawable.bg_package_frame5)
        }

        val tvProfession = llProfession.findViewById<TextView>(R.id.tv_profession)
        // Works like the virtual key toggle, driven by professionView's visibility and
        // listener.showProMenu.
        llProfession.setOnClickListener {
            ALog.d(this, "professionView click")
            if (professionView.visibility == View.VISIBLE) {
                listener.showProMenu(false)
                tvProfession.setTextColor(Color.parseColor("#FFFFFF"))
                llProfession.setBackgroundResource(R.drawable.bg_package_frame5)
                client.forceFlushFrame()
            } else {
                listener.showProMenu(true)
                tvProfession.setTextColor(Color.parseColor("#FFFFFF"))
                llProfession.setBackgroundResource(R.drawable.bg_virtual_select)
                client.forceFlushFrame()
            }
        }
        ALog.d(this, "professionView visibility:" + professionView.visibility)
        if (professionView.visibility == View.VISIBLE) {
            llProfession.setBackgroundResource(R.drawable.bg_virtual_select)
            tvProfession.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            llProfession.setBackgroundResource(R.drawable.bg_package_frame5)
            tvProfession.setTextColor(Color.parseColor("#FFFFFF"))
        }

        // Runs last, so the level from construction replaces the Normal highlight set above.
        this.updateImageQualityLevel(this.imageQualityLevel)
    }

    /**
     * Called by SwitchLineDialog through SwitchListener; it only updates the label and does not
     * touch lineInformation.
     */
    override fun switchLine(ispName: String) {
        tvIsp.text = ispName
    }

    /**
     * Shows the delay text as given, with no formatting; tvSpeed is only bound in onCreate, so an
     * earlier call throws UninitializedPropertyAccessException.
     */
    fun updateDelay(delay: String) {
        tvSpeed.text = delay
    }

    /**
     * Only changes the highlight and never calls the listener, so it can mirror a level set
     * elsewhere without causing another switch.
     */
    fun updateImageQualityLevel(imageQualityLevel: ImageQualityLevel) {
        when (imageQualityLevel) {
            ImageQualityLevel.IQL_LEVEL1 -> {
                tvExtremely.setTextColor(Color.parseColor("#7FFFFFFF"))
                tvHighSpeed.setTextColor(Color.parseColor("#7FFFFFFF"))
                tvNormal.setTextColor(Color.parseColor("#7FFFFFFF"))
                tvHighQuality.setTextColor(Color.parseColor("#FFFFFF"))

                ivNormalUnderline.visibility = View.INVISIBLE
                ivExtremelyUnderline.visibility = View.INVISIBLE
                ivHighSpeedUnderline.visibility = View.INVISIBLE
                ivHighQualityUnderline.visibility = View.VISIBLE
            }
            ImageQualityLevel.IQL_LEVEL2 -> {
                tvExtremely.setTextColor(Color.parseColor("#7FFFFFFF"))
                tvHighSpeed.setTextColor(Color.parseColor("#7FFFFFFF"))
                tvNormal.setTextColor(Color.parseColor("#FFFFFF"))
                tvHighQuality.setTextColor(Color.parseColor("#7FFFFFFF"))

                ivNormalUnderline.visibility = View.VISIBLE
                ivExtremelyUnderline.visibility = View.INVISIBLE
                ivHighSpeedUnderline.visibility = View.INVISIBLE
                ivHighQualityUnderline.visibility = View.INVISIBLE
            }
            ImageQualityLevel.IQL_LEVEL3 -> {
                tvExtremely.setTextColor(Color.parseColor("#7FFFFFFF"))
                tvHighSpeed.setTextColor(Color.parseColor("#FFFFFF"))
                tvNormal.setTextColor(Color.parseColor("#7FFFFFFF"))
                tvHighQuality.setTextColor(Color.parseColor("#7FFFFFFF"))

                ivNormalUnderline.visibility = View.INVISIBLE
                ivExtremelyUnderline.visibility = View.INVISIBLE
                ivHighSpeedUnderline.visibility = View.VISIBLE
                ivHighQualityUnderline.visibility = View.INVISIBLE
            }
            ImageQualityLevel.IQL_LEVEL4 -> {
                tvExtremely.setTextColor(Color.parseColor("#FFFFFF"))
                tvHighSpeed.setTextColor(Color.parseColor("#7FFFFFFF"))
                tvNormal.setTextColor(Color.parseColor("#7FFFFFFF"))
                tvHighQuality.setTextColor(Color.parseColor("#7FFFFFFF"))

                ivNormalUnderline.visibility = View.INVISIBLE
                ivExtremelyUnderline.visibility = View.VISIBLE
                ivHighSpeedUnderline.visibility = View.INVISIBLE
                ivHighQualityUnderline.visibility = View.INVISIBLE
            }
            else -> {
                tvExtremely.setTextColor(Color.parseColor("#7FFFFFFF"))
                tvHighSpeed.setTextColor(Color.parseColor("#7FFFFFFF"))
                tvNormal.setTextColor(Color.parseColor("#FFFFFF"))
                tvHighQuality.setTextColor(Color.parseColor("#7FFFFFFF"))

                ivNormalUnderline.visibility = View.VISIBLE
                ivExtremelyUnderline.visibility = View.INVISIBLE
                ivHighSpeedUnderline.visibility = View.INVISIBLE
                ivHighQualityUnderline.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Runs at construction, before onCreate, so the field is set by the time onCreate reads it.
     */
    init {
        this.imageQualityLevel = imageQualityLevel
    }
}
