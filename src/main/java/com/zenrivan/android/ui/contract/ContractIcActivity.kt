/*
 * Shows customer contact entries in a vertical list that fills as network responses arrive.
 * onCreate builds a ContractIcAdapter over contractIcList, then asks ApiClient for customer info
 * and appends headers and items to that same list, calling notifyDataSetChanged after each batch.
 * When the launching intent has isBigCustomer=true, one request of type "3" adds a header and one
 * nested list. Otherwise a type "2" request adds a header and separate CustomerItem rows, and only
 * its success starts a type "1" request that adds a second header and a nested list. A 401 failure
 * sends the user to LoginActivity in a fresh task.
 */
package com.zenrivan.android.ui.contract

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.ContractIcBinding

import api.ApiClient

import com.solbelio.android.R
import com.zenrivan.android.api.model.phone.CustomerItem
import com.zenrivan.android.api.model.phone.CustomerResult
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.job.login.LoginActivity
import com.xw.helper.utils.MLog

class ContractIcActivity : AutoSizeActivity() {

    //binding
    private val binding: ContractIcBinding by lazy(LazyThreadSafetyMode.NONE) {
        ContractIcBinding.inflate(layoutInflater)
    }

    //api
    private lateinit var owlApi: ApiClient

    //adapter
    lateinit var contractIcAdapter: ContractIcAdapter

    //List<Any>，String为标题，CustomerItem为QQ群信息，List<CustomerItem>为微信客服信息集合
    val contractIcList = mutableListOf<Any>()
    /**
     * Calls the callback only when both the response and its data are non-null. A null list inside
     * data becomes an empty list, so the caller still adds its header with no items under it.
     * Neither toast branch calls the callback, so any request chained inside it is never sent.
     */
    private fun getCustomerData(type: String, callback: (List<CustomerItem>) -> Unit) {
        owlApi.getCustomerInfo(type, "20", object : ApiClient.ApiCallback<CustomerResult> {
            override fun onApiResponse(response: CustomerResult?) {
                //打印response返回值
                MLog.d("response: ${response?.data}")
                if (response != null && response.data != null) {
                    val customerInfoList = response.data?.list?.toMutableList() ?: mutableListOf()
                    callback(customerInfoList)
                } else {
                    // Posting to the main looper lets the toast run on the UI thread whichever
                    // thread delivers the ApiClient callback.
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(
                            this@ContractIcActivity.applicationContext,
                            "没有获取到数据",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            override fun onApiFailure(code: Int, message: String?) {
                Handler(Looper.getMainLooper()).post {
                    // For 401 the toast is shown and then the login screen is started; any other
                    // code only shows the server message.
                    if (code == 401) {
                        Toast.makeText(
                            this@ContractIcActivity.applicationContext,
                            "数据获取失败",
                            Toast.LENGTH_SHORT
                        ).show()
                        startActivity(
                            Intent(this@ContractIcActivity, LoginActivity::class.java).apply {
                                // NEW_TASK together with CLEAR_TASK removes the existing task,
                                // this activity included, so back does not return here.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                        )
                    }
                    else {
                        Toast.makeText(
                            this@ContractIcActivity.applicationContext,
                            "请求失败: $message",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        })
    }

    /**
     * 用来实现添加QQ群的功能
     */
    private fun joinQQGroup(key: String?): Boolean {
        val intent = Intent()
        // The key is placed as-is at the end of the query string; a null key becomes the text
        // "null" through Kotlin string templating.
        val data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
        intent.data = data
        // startActivity throws when no installed app handles this URI scheme; the catch turns that
        // into false, which onCreate reports with a toast.
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            // 未安装手Q或安装的版本不支持
            false
        }
    }

    /**
     * Behaves the same as getCustomerData; onCreate uses it for the first request of the two-step
     * chain.
     */
    private fun getCustomerData1(type: String, callback: (List<CustomerItem>) -> Unit) {
        owlApi.getCustomerInfo(type, "20", object : ApiClient.ApiCallback<CustomerResult> {
            override fun onApiResponse(response: CustomerResult?) {
                //打印response返回值
                MLog.d("response: ${response?.data}")
                if (response != null && response.data != null) {
                    val customerInfoList = response.data?.list?.toMutableList() ?: mutableListOf()
                    callback(customerInfoList)
                } else {
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(
                            this@ContractIcActivity.applicationContext,
                            "没有获取到数据",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            override fun onApiFailure(code: Int, message: String?) {
                Handler(Looper.getMainLooper()).post {
                    if (code == 401) {
                        Toast.makeText(
                            this@ContractIcActivity.applicationContext,
                            "数据获取失败",
                            Toast.LENGTH_SHORT
                        ).show()
                        startActivity(
                            Intent(this@ContractIcActivity, LoginActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                        )
                    }
                    else {
                        Toast.makeText(
                            this@ContractIcActivity.applicationContext,
                            "请求失败: $message",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // owlApi is lateinit, so it must be assigned here before any getCustomerData call, or
        // reading it throws.
        owlApi = ApiClient(this)


        // The adapter receives this same mutable list instead of a copy, which is why adding to
        // contractIcList and then notifying the adapter is enough to show new rows.
        contractIcAdapter = ContractIcAdapter(
            context = this,
            mList = contractIcList,
            onItemClick = {
                val success = joinQQGroup(it.androidCode)
                if (!success) {
                    Toast.makeText(
                        applicationContext,
                        "未安装手Q或安装的版本不支持",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.contractRecycler.layoutManager = layoutManager
        binding.contractRecycler.adapter = contractIcAdapter
        // A missing extra counts as false and takes the two-request path.
        val booleanExtra = intent.getBooleanExtra("isBigCustomer", false)
        if (booleanExtra) {
            // With 4 items returned, the list becomes [str_customer, List(4)], which gives two
            // rows: a header and one grid row.
            getCustomerData(type = "3", callback = { customerInfoList ->
                contractIcList.add(this.resources.getString(R.string.str_customer))
                val newList = ArrayList<CustomerItem>()
                newList.addAll(customerInfoList)
                contractIcList.add(newList)
                contractIcAdapter.notifyDataSetChanged()
            })

        } else {
            // Example: 2 items from type "2" and 3 from type "1" give [str_qq, item, item,
            // str_customer, List(3)], five rows in total. The second header can only appear after
            // the first batch has been added, because the type "1" request is sent from inside
            // this callback.
            getCustomerData1(type = "2", callback = { customerInfoList ->
                contractIcList.add(this.resources.getString(R.string.str_qq))
                customerInfoList.forEach {
                    contractIcList.add(it)
                }
                contractIcAdapter.notifyDataSetChanged()
                getCustomerData(type = "1", callback = { customerInfoList ->
                    contractIcList.add(this.resources.getString(R.string.str_customer))
                    val newList = ArrayList<CustomerItem>()
                    newList.addAll(customerInfoList)
                    contractIcList.add(newList)
                    contractIcAdapter.notifyDataSetChanged()
                })
            })
        }



        binding.ivBack.setOnClickListener {
            finish()
        }
    }
}
