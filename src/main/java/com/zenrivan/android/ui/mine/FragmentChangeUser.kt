/*
 * Lists up to three saved logins from LoginCache, skipping entries with an empty phone, and lets
 * the user switch to, delete or add an account. onCreateView builds one mutable copy of the cached
 * list, and every click listener shares it. A row click copies that item's credentials into
 * LoginPrefs through commonJump. A delete button removes the item from both the cache and the
 * shared list before updateUI redraws the rows. Row n is tied to list index n-1, and listeners
 * read the list when tapped rather than holding the item, while the login button opens
 * LoginActivity in a fresh task.
 */
package com.zenrivan.android.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.zenrivan.android.api.model.auth.LoginItem
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.group.ChangeFragmentListener
import com.zenrivan.android.ui.job.login.LoginActivity
import com.xw.helper.utils.MLog

import app.binding.FragmentChangeUserBinding

import session.LoginCache

import api.LoginPrefs

class FragmentChangeUser(private val changeListener: ChangeFragmentListener) : BaseFragment() {
    /**
     * Inflated in onCreateView; updateUI and every listener assume it is already set.
     */
    private lateinit var binding: FragmentChangeUserBinding

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = FragmentChangeUserBinding.inflate(inflater, group, false)
        // Entries without a phone are dropped before display, and this list is the single copy the
        // row and delete listeners read and shrink, so positions shift after each delete.
        val loginItems = LoginCache.loadLoginItems(
            requireActivity()
        ).filter { it.phone.isNotEmpty() }.toMutableList()
        MLog.i("loginItems $loginItems")
        // The three if blocks run in order and later ones re-show rows set by earlier ones; for
        // two items the end state is rows one and two visible with their dividers and delete
        // buttons, and row three's layout is hidden by the size > 2 else branch.
        if (loginItems.size > 0){
            binding.layoutFirst.visibility = View.VISIBLE
            val firstItem = loginItems[0]
            binding.tvUserIdFirst.text = "用户ID: ${firstItem.id}"
            binding.tvPhoneFirst.text = "手机号: ${firstItem.phone}"
            binding.layoutFirst.visibility = View.VISIBLE
            binding.dividerFirst.visibility = View.VISIBLE
            binding.btnDeleteFirst.visibility = View.VISIBLE

            binding.layoutFirst.setOnClickListener {
            MLog.i("passwdFirst click  ")
            // The index is read at tap time, so after a delete this row acts on whatever item now
            // sits at position 0.
            commonJump(loginItems[0])
        }
        }else{
            // With no saved logins, all three rows, dividers and delete buttons are hidden,
            // leaving only the login button.
            binding.layoutFirst.visibility = View.GONE
            binding.dividerFirst.visibility = View.GONE
            binding.btnDeleteFirst.visibility = View.GONE
            binding.layoutSecond.visibility = View.GONE
            binding.btnDeleteSecond.visibility = View.GONE
            binding.dividerSecond.visibility = View.GONE
            binding.layoutThird.visibility = View.GONE
            binding.dividerThird.visibility = View.GONE
            binding.btnDeleteThird.visibility = View.GONE
        }

        if (loginItems.size > 1) {
            binding.layoutSecond.visibility = View.VISIBLE
            val secondItem = loginItems[1]
            binding.tvUserIdSecond.text = "用户ID: ${secondItem.id}"
            binding.tvPhoneSecond.text = "手机号: ${secondItem.phone}"
            binding.layoutFirst.visibility = View.VISIBLE
            binding.dividerFirst.visibility = View.VISIBLE
            binding.btnDeleteFirst.visibility = View.VISIBLE
            binding.layoutSecond.visibility = View.VISIBLE
            binding.btnDeleteSecond.visibility = View.VISIBLE
            binding.dividerSecond.visibility = View.VISIBLE

            binding.layoutSecond.setOnClickListener {
                MLog.i("passwdSecond click  ")
                commonJump(loginItems[1])
            }
        } else {
            binding.layoutSecond.visibility = View.GONE
            binding.btnDeleteSecond.visibility = View.GONE
            binding.dividerSecond.visibility = View.GONE
            binding.layoutThird.visibility = View.GONE
            binding.dividerThird.visibility = View.GONE
            binding.btnDeleteThird.visibility = View.GONE
        }

        if (loginItems.size > 2) {
            binding.layoutThird.visibility = View.VISIBLE
            binding.layoutFirst.visibility = View.VISIBLE
            binding.dividerFirst.visibility = View.VISIBLE
            binding.btnDeleteFirst.visibility = View.VISIBLE
            binding.layoutSecond.visibility = View.VISIBLE
            binding.btnDeleteSecond.visibility = View.VISIBLE
            binding.dividerSecond.visibility = View.VISIBLE
            binding.layoutThird.visibility = View.VISIBLE
            binding.dividerThird.visibility = View.VISIBLE
            binding.btnDeleteThird.visibility = View.VISIBLE
            val thirdItem = loginItems[2]
            binding.tvUserIdThird.text = "用户ID: ${thirdItem.id}"
            binding.tvPhoneThird.text = "手机号: ${thirdItem.phone}"

            binding.layoutThird.setOnClickListener {
                MLog.i("passwdThird click  ")
                commonJump(loginItems[2])
            }
        } else {
            binding.layoutThird.visibility = View.GONE
        }

        // The account that is currently signed in may not be removed
        binding.btnDeleteFirst.setOnClickListener {
            // The check compares phones, so any saved entry whose phone matches the signed-in
            // member is protected, not only a particular object.
            val currentPhone = LoginPrefs.getInstance().getMemberPhone(requireActivity())
            val item = loginItems.getOrNull(0)
            if (item != null && item.phone == currentPhone) {
                Toast.makeText(requireActivity(), "当前账户不允许删除", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (loginItems.isNotEmpty()) {
                val removedItem = loginItems[0]
                // The item leaves the persistent cache first and then the local list, so the
                // indexes here keep matching what updateUI draws.
                LoginCache.removeLoginItem(requireActivity(), removedItem)
                loginItems.removeAt(0)
                updateUI(loginItems)
            }
        }
        binding.btnDeleteSecond.setOnClickListener {
            val currentPhone = LoginPrefs.getInstance().getMemberPhone(requireActivity())
            val item = loginItems.getOrNull(1)
            if (item != null && item.phone == currentPhone) {
                Toast.makeText(requireActivity(), "当前账户不允许删除", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (loginItems.isNotEmpty()) {
                // Example: with [A, B, C], deleting here removes B and leaves [A, C]; updateUI
                // then shows C in row two and hides row three, and a later tap on row two calls
                // commonJump with C.
                val removedItem = loginItems[1]
                LoginCache.removeLoginItem(requireActivity(), removedItem)
                loginItems.removeAt(1)
                updateUI(loginItems)
            }
        }
        binding.btnDeleteThird.setOnClickListener {
            val currentPhone = LoginPrefs.getInstance().getMemberPhone(requireActivity())
            val item = loginItems.getOrNull(2)
            if (item != null && item.phone == currentPhone) {
                Toast.makeText(requireActivity(), "当前账户不允许删除", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (loginItems.isNotEmpty()) {
                val removedItem = loginItems[2]
                LoginCache.removeLoginItem(requireActivity(), removedItem)
                loginItems.removeAt(2)
                updateUI(loginItems)
            }
        }
        binding.btnLogin.setOnClickListener {
            val intent = Intent(requireActivity(), LoginActivity::class.java)
            // CLEAR_TASK together with NEW_TASK finishes every activity in the current task, so
            // back navigation from the login screen cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }

        return binding.root
    }

    @SuppressLint("SetTextI18n")
    private fun updateUI(list: List<LoginItem>) {
        if (list.isEmpty()) {
            binding.layoutFirst.visibility = View.GONE
            binding.dividerFirst.visibility = View.GONE
            binding.btnDeleteFirst.visibility = View.GONE
            binding.layoutSecond.visibility = View.GONE
            binding.btnDeleteSecond.visibility = View.GONE
            binding.dividerSecond.visibility = View.GONE
            binding.layoutThird.visibility = View.GONE
            binding.dividerThird.visibility = View.GONE
            binding.btnDeleteThird.visibility = View.GONE
        } else {
            list.getOrNull(0)?.let {
                binding.tvUserIdFirst.text = "用户ID: ${it.id}"
                binding.tvPhoneFirst.text = "手机号: ${it.phone}"
            }
            list.getOrNull(1)?.let {
                binding.tvUserIdSecond.text = "用户ID: ${it.id}"
                binding.tvPhoneSecond.text = "手机号: ${it.phone}"
            }
            list.getOrNull(2)?.let {
                binding.tvUserIdThird.text = "用户ID: ${it.id}"
                binding.tvPhoneThird.text = "手机号: ${it.phone}"
            }
            binding.layoutFirst.visibility = if (list.size > 0) View.VISIBLE else View.GONE
            binding.dividerFirst.visibility = if (list.size > 0) View.VISIBLE else View.GONE
            binding.btnDeleteFirst.visibility = if (list.size > 0) View.VISIBLE else View.GONE
            binding.layoutSecond.visibility = if (list.size > 1) View.VISIBLE else View.GONE
            binding.btnDeleteSecond.visibility = if (list.size > 1) View.VISIBLE else View.GONE
            binding.dividerSecond.visibility = if (list.size > 1) View.VISIBLE else View.GONE
            binding.layoutThird.visibility = if (list.size > 2) View.VISIBLE else View.GONE
            binding.dividerThird.visibility = if (list.size > 2) View.VISIBLE else View.GONE
            binding.btnDeleteThird.visibility = if (list.size > 2) View.VISIBLE else View.GONE
        }
    }

    /**
     * Makes loginItem the active account by writing its phone, its id converted with toLong, its
     * token, refresh token and password into LoginPrefs. It does not navigate or reload anything
     * itself, but later reads of LoginPrefs, such as the delete guard's current phone, see the new
     * values.
     */
    fun commonJump(loginItem: LoginItem) {
        LoginPrefs.getInstance().setMemberPhone(requireActivity(), loginItem.phone)
        LoginPrefs.getInstance().setMemberId(requireActivity(), loginItem.id.toLong())
        LoginPrefs.getInstance().setToken(requireActivity(), loginItem.token)
        LoginPrefs.getInstance().setRefreshToken(requireActivity(), loginItem.refreshToken)
        LoginPrefs.getInstance().setPasswd(requireActivity(), loginItem.passwd)
        MLog.i("用户ID:  ${loginItem.id}")
        MLog.i("手机号:  ${loginItem.phone}")

    }

}
