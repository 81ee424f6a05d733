/*
 * Shows a full-width search sheet pinned to the top of the screen, built entirely in the
 * constructor through initView. It fetches suggestion strings into dataList and loads saved
 * history from the database into a single-row chip list. Typing filters those suggestions locally
 * after a debounce through handler and runnable. Tapping a suggestion or the search button runs a
 * remote query, records the term in history, passes the results to SearchResultListener and
 * dismisses. History chips either fill the input or, in delete mode, remove themselves.
 */
package com.zenrivan.android.ui.detail

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.solbelio.android.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.dialog.ConfirmListener
import com.zenrivan.android.ui.dialog.DeleteConfirmDialog
import com.umeng.analytics.MobclickAgent
import adapters.HighlightAdapter
import adapters.StringListAdapter
import api.ApiClient
import app.binding.SearchDialogBinding
import app.core.PhoneUtils
import db.SearchHistoryDbHelper

class SearchDialog(
    context: Context,
    private val owlApi: ApiClient,
    val listener: SearchResultListener,
    val searchHistoryDbHelper: SearchHistoryDbHelper
) : AppCompatDialog(context, R.style.sheet_dialog) {

    /**
     * Shows the dataList entries that performSearch matched; tapping one runs a single-device
     * query instead of the general search.
     */
    private lateinit var searchAdapter: HighlightAdapter
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the pending debounced filter so the next keystroke can cancel it; it starts as an
     * empty task, so removeCallbacks always has a value to pass.
     */
    private var runnable: Runnable = Runnable {}
    /**
     * Full suggestion list from getSearchList; performSearch only reads it, never changes it.
     */
    private val dataList = ArrayList<String>()

    internal val mContext = context

    private fun height() = mContext.resources.getDimensionPixelOffset(R.dimen.qb_px_660)
    internal lateinit var mBinding: SearchDialogBinding
    internal lateinit var adapter: StringListAdapter
    private fun initView() {
        val inflater = LayoutInflater.from(mContext)
        mBinding = SearchDialogBinding.inflate(inflater, null, false)
        setContentView(mBinding.root)

        // 请求搜索列表数据
        owlApi.getSearchList(object : ApiClient.ApiCallback<List<String>> {
            override fun onApiResponse(list: List<String>?) {
                // Clearing first makes a repeated response replace the suggestions rather than
                // append; on a null list they stay empty and the adapter is not refreshed.
                dataList.clear()
                if (list != null) {
                    dataList.addAll(list)
                    searchAdapter.submitList(dataList)
                    searchAdapter.notifyDataSetChanged()
                }
            }

            override fun onApiFailure(code: Int, msg: String) {

            }

        })

        // Item taps depend on whether deleteModeLayout is visible: if it is, the record is deleted
        // and the list re-read; otherwise the text is copied into the input, which fires the
        // TextWatcher and so the debounced filter.
        adapter = StringListAdapter { str ->
            if (mBinding.deleteModeLayout.visibility == View.VISIBLE) {
                searchHistoryDbHelper.removeRecord(str)
                val list = searchHistoryDbHelper.queryRecords()
                adapter.submitList(list)
                // The whole history block is hidden once no records remain.
                mBinding.searchRl.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            } else {
                mBinding.editText.setText(str)
                mBinding.editText.setSelection(str.length)
            }
        }
        val list = searchHistoryDbHelper.queryRecords()
        adapter.submitList(list)
        mBinding.searchRl.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE

        // 设置 FlexboxLayoutManager
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        // NOWRAP keeps every history chip on one row.
        layoutManager.flexWrap = FlexWrap.NOWRAP

        mBinding.recyclerView.layoutManager = layoutManager
        mBinding.recyclerView.adapter = adapter

        // delete all history
        mBinding.deleteAllButton.setOnClickListener {
            val title = mContext.getString(R.string.str_delete_all_history)
            val ok = mContext.getString(R.string.str_delete)
            val tipDialog = DeleteConfirmDialog(context, title, ok, object : ConfirmListener {
                // Re-queries after clearing, so the adapter and searchRl show what the database
                // now holds.
                override fun confirm() {
                    // 确认删除所有历史记录
                    searchHistoryDbHelper.clearRecords()
                    val list = searchHistoryDbHelper.queryRecords()
                    adapter.submitList(list)
                    mBinding.searchRl.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                }
            })
            tipDialog.show()
        }
        // delete button
        mBinding.deleteButton.setOnClickListener {
            // Entering delete mode changes what a chip tap does, because the item click checks
            // this layout's visibility.
            mBinding.deleteModeLayout.visibility = View.VISIBLE
            mBinding.deleteButton.visibility = View.GONE
            adapter.setShowAction(true);
        }
        mBinding.doneButton.setOnClickListener {
            mBinding.deleteModeLayout.visibility = View.GONE
            mBinding.deleteButton.visibility = View.VISIBLE
            adapter.setShowAction(false);
        }

        // search
        mBinding.tvSearch.setOnClickListener {
            val searchString = mBinding.editText.editableText.toString()
            if (TextUtils.isEmpty(searchString)) {
                Toast.makeText(mContext, "请先输入查询的内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The search term is saved to history only when a non-null list comes back; a null
            // list leaves the dialog open with no message.
            MobclickAgent.onEvent(mContext, "quedingsousuoyunji")
            owlApi.searchDevices(searchString, object : ApiClient.ApiCallback<List<CloudPhoneItem>> {
                override fun onApiResponse(list: List<CloudPhoneItem>?) {
                    list?.let {
                        // 加入历史记录
                        searchHistoryDbHelper.saveRecord(searchString)
                        listener.searchResult(list)
                        this@SearchDialog.dismiss()
                    }
                }

                override fun onApiFailure(code: Int, msg: String) {
                    // Posts the toast to the main looper, so the message is shown on the UI thread
                    // whichever thread runs the callback.
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
                    }
                }

            })
        }

        // edit text
        mBinding.editText.addTextChangedListener(object : TextWatcher {
            // Each keystroke restarts a 300 ms wait. Typing "abc" quickly runs performSearch once,
            // with "abc", 300 ms after the last key.
            private val DEBOUNCE_DELAY = 300L
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                handler.removeCallbacks(runnable)
                runnable = Runnable {
                    performSearch(s.toString())
                }
                handler.postDelayed(runnable, DEBOUNCE_DELAY)
            }

        })

        // Unlike the search button, this saves the full pattern before the query runs, even if the
        // query fails. Only the result of extractParentheses is sent.
        searchAdapter = HighlightAdapter { pattern ->
            val string = with(PhoneUtils) { pattern.extractParentheses() }
            // 加入历史记录
            searchHistoryDbHelper.saveRecord(pattern)
            // 查询
            owlApi.searchCloudPhones(string, object : ApiClient.ApiCallback<CloudPhoneItem> {
                override fun onApiResponse(item: CloudPhoneItem?) {
                    // Wraps the single result in a list so the listener gets the same type as the
                    // button search; a null item leaves the dialog open.
                    var list: MutableList<CloudPhoneItem> = mutableListOf()
                    item?.let {
                        list.add(item)
                        listener.searchResult(list)
                        this@SearchDialog.dismiss()
                    }
                }

                override fun onApiFailure(code: Int, msg: String) {
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
                    }
                }

            })
        }
        mBinding.searchRecyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.searchRecyclerView.adapter = searchAdapter
        searchAdapter.submitList(dataList)
    }

    /**
     * Matches are case-insensitive substrings, so the query "ab" keeps "Cab" and "ABC". The card
     * hides when nothing matches or the query is empty. On empty input the adapter keeps its last
     * results.
     */
    private fun performSearch(query: String) {
        if (query.isNotEmpty()) {
            val result = ArrayList<String>()
            for (item in dataList) {
                if (item.contains(query, true)) {
                    result.add(item)
                }
            }
            // Update UI with search result
            mBinding.searchCv.visibility = if (result.isNotEmpty()) View.VISIBLE else View.GONE
            // The query and a colour go to the adapter along with the matches.
            searchAdapter.updateData(result, query, context.getColor(R.color.color_style_1))
        } else {
            mBinding.searchCv.visibility = View.GONE
        }
    }

    /**
     * The keyboard is hidden only when the focused view is an EditText, and before super.dismiss,
     * while the view still has its window token.
     */
    override fun dismiss() {
        // hide keyboard
        val focus = currentFocus
        if (focus is EditText) {
            val inputManager =
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(focus.windowToken, 0)
        }

        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configures the window: full width, content height, top gravity with a top slide
        // animation, a white status bar with dark icons, and the keyboard opened with the dialog.
        val window: Window? = this.window
        window?.let { win ->
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            win.setGravity(Gravity.TOP)
            win.setWindowAnimations(R.style.anim_top_in_out)
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            win.setStatusBarColor(Color.WHITE)
            win.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // Registering a dismiss listener also cancels any pending filter run.
        handler.removeCallbacks(runnable)
        super.setOnDismissListener(listener)
    }

    /**
     * Kotlin runs this after the property initializers above it, so handler, runnable and dataList
     * already exist when initView uses them. The no-title feature must be requested before
     * initView calls setContentView.
     */
    init {
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        initView()
    }

    override fun show() {
        super.show()

        // Focus is requested after super.show, once the view is attached; with
        // SOFT_INPUT_STATE_VISIBLE this brings up the keyboard.
        mBinding.editText.requestFocus()
    }

    interface SearchResultListener {
        /**
         * Receives one item from a suggestion tap, or the whole returned list from the search
         * button.
         */
        fun searchResult(items: List<CloudPhoneItem>)
    }

}
