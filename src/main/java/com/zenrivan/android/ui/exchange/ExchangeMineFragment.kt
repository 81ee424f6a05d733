/*
 * Lists the member's redeem records and lets the user redeem a record's codes through a dialog.
 * onCreateView builds the list and adapter and calls loadData, which fetches records through
 * owlApi and pushes them into the adapter and redeemList. A record's key callback opens
 * doRedemption, which sends the codes to owlApi.redeemCodes and on success closes the dialog and
 * reloads. Failures become main-thread toasts, except one code whose message is shown inside the
 * dialog.
 */
package com.zenrivan.android.ui.exchange

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solbelio.android.R
import com.zenrivan.android.OwlApplication
import com.zenrivan.android.api.model.BaseResult
import com.zenrivan.android.api.model.redeem.RedeemListItem
import com.zenrivan.android.api.model.redeem.RedeemListRequest
import com.zenrivan.android.api.model.redeem.RedeemListResult
import com.zenrivan.android.ui.base.BaseFragment
import com.xw.helper.utils.MLog
import app.binding.DialogRedeemCodeBinding
import app.core.AppUtils
import app.core.showToast
import retrofit2.Call
import api.ApiClient as OwlApi
import api.LoginPrefs

class ExchangeMineFragment(private val owlApi: OwlApi, private val mContext: Context) : BaseFragment() {

    /**
     * The one the system calls on re-creation (rotation, process restore). mContext only reads the
     * member id, which the application's context does too.
     */
    constructor() : this(OwlApi(OwlApplication.appContext), OwlApplication.appContext)

    private lateinit var recyclerView: RecyclerView
    private lateinit var redeemList: MutableList<RedeemListItem>

    private lateinit var adapter:ExchangeMyRecordAdapter
    /**
     * The most recent redeem request, kept so the dialog's cancel listener can cancel it; each
     * positive-button tap overwrites it.
     */
    private var redeemCall: Call<*>? = null


    private  fun doRedemption(ref:String){
        // 创建 View 并填充布局
        val dialogView =  DialogRedeemCodeBinding.inflate(layoutInflater,null,false)
        val layout = LinearLayout(requireActivity()).apply {
            orientation = LinearLayout.VERTICAL
            addView(dialogView.root)
        }
        // Red message line under the dialog content, filled only by the failure branch for code
        // 1011000022.
        val errorMsg = TextView(requireActivity()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 20, 0, 0)
            }
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(255,0,0))
        }

        layout.addView(errorMsg)
        // 创建自定义标题
        val customTitle = TextView(requireActivity()).apply {
            text = "兑换码"
            textSize = 20f
            gravity = Gravity.CENTER
            setPadding(0, 60, 0, 0)
        }
        val dialog = AlertDialog.Builder(requireActivity())
            .setCustomTitle(customTitle)
            .setView(layout) // 将布局设置到 AlertDialog
            .setPositiveButton("兑换", null)
            .setNegativeButton("退出", null)
            .create()
        dialog.show()
        // Runs on back press, outside touch or dialog.cancel(), not when the negative button
        // dismisses the dialog, so only those paths abandon an in-flight request.
        dialog.setOnCancelListener {
            redeemCall?.cancel()
        }

        // 填充内容
        dialogView.redeemCodeText.post{  dialogView.redeemCodeText.text =ref }
        // 监听“兑换”按钮点击事件
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { view ->
            val list = ref.split(",").map { it.trim() }
            // The codes are split on commas and trimmed, e.g. "A1, B2" becomes ["A1", "B2"].
            redeemCall =  owlApi.redeemCodes(LoginPrefs.getInstance().getMemberId(requireActivity()), list, AppUtils.getVersionCode(requireActivity()), object :
                OwlApi.ApiCallback<BaseResult> {
                override fun onApiFailure(code: Int, msg: String?) {
                    MLog.i("onApiFailure: $code $msg")
                    // This one code puts its message in the dialog's errorMsg line; any other code
                    // becomes a toast posted to the main thread.
                    if(code == 1011000022){
                        errorMsg.text = msg
                    }else{
                        val mainHandler = Handler(Looper.getMainLooper()) // 主线程handler

                        mainHandler.post {
                            val act = activity ?: return@post
                            Toast.makeText(act, msg.toString(),Toast.LENGTH_SHORT).show()
                        }
                    }

                }

                override fun onApiResponse(result: BaseResult?) {
                    MLog.i("onApiResponse: $result")
                    showToast(requireActivity(),"兑换成功", 0)
                    // cancel() also fires the cancel listener, which calls cancel on the already
                    // answered redeemCall; loadData then refreshes the records.
                    dialog.cancel()
                    loadData()
                }
            } )
        }

    }
    /**
     * Requests the records with fixed arguments "1" and "10"; when data and list are both non-null
     * it hands the caller a copy and then refills redeemList, and a null data or list changes
     * nothing.
     */
    private fun getRedeemList(callback: (List<RedeemListItem>) -> Unit) {
        owlApi.getRedeemList(
            RedeemListRequest(
                LoginPrefs.getInstance().getMemberId(mContext).toString(),
                "1",
                "10"
            ),
            object : OwlApi.ApiCallback<RedeemListResult> {
                override fun onApiResponse(result: RedeemListResult) {
                    result.data?.let { data ->
                        data.list?.let  { items-> run {
                            val list = items.toList()
                            callback(list)

                            // redeemList is the list the adapter was built with, so it is cleared
                            // and refilled in place before notifyDataSetChanged.
                            redeemList.clear()
                            redeemList.addAll(items)
                            adapter.notifyDataSetChanged()

                        }

                        }


                    }
                }

                override fun onApiFailure(code: Int, msg: String) {
                    var mainHandler = Handler(Looper.getMainLooper()) // 主线程handler

                    mainHandler.post {
                        val ctx = context ?: return@post
                        Toast.makeText(ctx, msg.toString(),Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }

    /**
     * Each call fetches afresh; the callback passes the list to the adapter through setPublicData
     * and updateData and reattaches the adapter to recyclerView.
     */
    fun loadData(){

        getRedeemList { list ->
            adapter.setPublicData(list)
            adapter.updateData(list)
            recyclerView.adapter = adapter
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_my_exchange, container, false)
        recyclerView = view.findViewById(R.id.my_record_recyclerView)

        // 设置RecyclerView的LayoutManager（竖直列表）
        recyclerView.layoutManager = LinearLayoutManager(activity)
        redeemList = java.util.ArrayList<RedeemListItem>()
        // loadData runs before adapter is assigned below, so its callback, which reads adapter,
        // relies on the response arriving after onCreateView returns.
        loadData()

        // 创建适配器
        adapter = ExchangeMyRecordAdapter(
            requireActivity(),
            redeemList,
            { item ->
                // 不做处理
            },
            object : RedeeCodeQuestLinsterner {
                override fun onKeyFun(redeemCode: String) {
                    doRedemption(redeemCode)

                }

            }

        )

        return view

    }

}
