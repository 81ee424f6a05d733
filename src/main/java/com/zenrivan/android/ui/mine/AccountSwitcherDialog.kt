/*
 * Shows up to three account names in a dialog fragment and reports a tapped name through a
 * callback. setAccounts stores the list and the callback. It must run before the view is created,
 * because onViewCreated reads the list only once to fill the rows and show or hide them. Calling
 * it later changes what taps report but does not refresh the rows.
 */
package com.zenrivan.android.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.AccountSwitcherBinding

class AccountSwitcherDialog : DialogFragment() {
    private lateinit var binding: AccountSwitcherBinding
    /**
     * This stays null until setAccounts runs, and until then taps on rows do nothing.
     */
    private var onAccountSelected: ((String) -> Unit)? = null
    private var accounts: List<String> = emptyList()
    private var currentAccount: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AccountSwitcherBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAccountList()
        setupClickListeners()
    }

    /**
     * Row n shows accounts[n-1], and entries past the third are ignored. For example, a two-name
     * list fills account1 and account2, sets account3's text to null from getOrNull and hides it
     * with GONE.
     */
    private fun setupAccountList() {
        // 更新账号列表
        binding.account1.text = accounts.getOrNull(0)
        binding.account2.text = accounts.getOrNull(1)
        binding.account3.text = accounts.getOrNull(2)
        
        // 显示有账号的项
        binding.account1.visibility = if (accounts.size >= 1) View.VISIBLE else View.GONE
        binding.account2.visibility = if (accounts.size >= 2) View.VISIBLE else View.GONE
        binding.account3.visibility = if (accounts.size >= 3) View.VISIBLE else View.GONE
    }

    /**
     * Each row's index matches the visibility rule in setupAccountList, so a row that was visible
     * at setup had an entry. Selecting an account does not dismiss the dialog here, so the
     * callback decides what happens next.
     */
    private fun setupClickListeners() {
        binding.account1.setOnClickListener {
            onAccountSelected?.invoke(accounts[0])
        }
        binding.account2.setOnClickListener {
            onAccountSelected?.invoke(accounts[1])
        }
        binding.account3.setOnClickListener {
            onAccountSelected?.invoke(accounts[2])
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * This replaces the list, the current account and the callback together. Call it before the
     * dialog is shown.
     */
    fun setAccounts(accounts: List<String>, currentAccount: String, onAccountSelected: (String) -> Unit) {
        this.accounts = accounts
        this.currentAccount = currentAccount
        this.onAccountSelected = onAccountSelected
    }
}
