/*
 * Serves as the logged-out version of the "mine" screen, where every menu entry leads to the same
 * login prompt instead of its own feature. onCreateView inflates the binding and attaches
 * showReminder to the menu items. showReminder builds an alert whose confirm button opens
 * LoginActivity, calls ActivityStack.clearTo with the host activity and then finishes that
 * activity. The cancel button only closes the alert.
 */
package com.zenrivan.android.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.binding.MineNotLoginBinding
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.job.login.LoginActivity
import app.core.ActivityStack

class FragmentMineNotLogin : BaseFragment() {


    /**
     * This is assigned in onCreateView, and reading it earlier throws.
     */
    private lateinit var binding: MineNotLoginBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every listener calls the same showReminder, so tapping any menu item gives the same
        // login prompt.
        binding = MineNotLoginBinding.inflate(inflater, container, false)
        binding.menuItem1.setOnClickListener {
            showReminder()
        }
        binding.menuItem2.setOnClickListener {
            showReminder()
        }
        binding.menuItem3.setOnClickListener {
            showReminder()
        }
        binding.menuItem4.setOnClickListener {
            showReminder()
        }
        binding.menuItem5.setOnClickListener {
            showReminder()
        }
        binding.menuItem6.setOnClickListener {
            showReminder()
        }
        binding.menuItem7.setOnClickListener {
            showReminder()
        }
        binding.menuItem8.setOnClickListener {
            showReminder()
        }
        binding.menuItem9.setOnClickListener {
            showReminder()
        }
        binding.menuItem10.setOnClickListener {
            showReminder()
        }
        binding.menuItem11.setOnClickListener {
            showReminder()
        }
        binding.menuItem12.setOnClickListener {
            showReminder()
        }
        binding.menuItem13.setOnClickListener {
            showReminder()
        }
        binding.menuItem14.setOnClickListener {
            showReminder()
        }
        binding.menuItem15.setOnClickListener {
            showReminder()
        }
        binding.menuItem16.setOnClickListener {
            showReminder()
        }
        binding.menuItem17.setOnClickListener {
            showReminder()
        }
        binding.menuItem9.setOnClickListener {
            showReminder()
        }
        return binding.root
    }

    /**
     * Because it calls requireActivity, this method works only while the fragment is attached to
     * an activity and throws otherwise.
     */
    fun showReminder() {

        // 创建 AlertDialog.Builder 对象
        val builder = AlertDialog.Builder(requireActivity())

        // 设置对话框的标题、消息和按钮
        builder.setTitle("提示")
        builder.setMessage("请先登录。")

        // 设置确定按钮及其点击事件
        builder.setPositiveButton("确定") { dialog, _ ->
            // 处理确定按钮的点击事件
            dialog.dismiss() // 关闭对话框
            // LoginActivity is started first. After that, the stack is cleared to the host
            // activity and the host is finished, so the login screen is already launching when the
            // host closes.
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
            ActivityStack.getInstance().clearTo(requireActivity())
            requireActivity().finish()
        }

        // 设置取消按钮及其点击事件
        builder.setNegativeButton("取消") { dialog, _ ->
            // 处理取消按钮的点击事件
            dialog.dismiss() // 关闭对话框
        }

        // 创建并显示对话框
        val alertDialog = builder.create()
        // The alert is cancelable, so the back key closes it the same way the cancel button does.
        alertDialog.show()
    }


}
