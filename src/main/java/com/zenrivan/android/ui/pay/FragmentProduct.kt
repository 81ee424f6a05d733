/*
 * Shows a purchase screen for up to two products and turns the user's picks into a pre-order. The
 * product list comes from owlApi. Its first two entries become the two top-navigation tabs. Their
 * configurations fill a horizontal list and their prices fill a vertical list. Choosing a tab or a
 * configuration requests fresh configurations or prices. The selected configuration and price ids
 * are published through SharedViewModel LiveData. The buy button reads those ids together with the
 * local quantity and calls preOrder. On success it opens PayDetailActivity with the pre-order
 * serialized as JSON. The API callbacks write into the two adapters that onCreateView creates.
 */
package com.zenrivan.android.ui.pay

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.api.model.buy.BuyDataResponse
import com.zenrivan.android.api.model.buy.BuyInfoByConfig
import com.zenrivan.android.api.model.buy.BuyInfoByProduct
import com.zenrivan.android.api.model.buy.BuyProductResult
import com.zenrivan.android.api.model.buy.PreOrderItem
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.job.login.LoginActivity
import com.zenrivan.android.ui.mine.IMemberEvent
import com.zenrivan.android.ui.mine.renew.ApkFileInfo
import com.zenrivan.android.ui.mine.renew.AppListDataItem
import com.zenrivan.android.ui.mine.renew.AppListRecord
import com.zenrivan.android.ui.mine.renew.FileDataItem
import com.zenrivan.android.ui.mine.renew.FileDataItemSecond
import com.zenrivan.android.ui.mine.renew.Phone
import com.xw.helper.utils.MLog
import com.xw.helper.utils.StatusBarUtils

import databinding.FragmentProductBinding

import api.ApiClient as OwlApi

import unnamed.SpaceItemDecoration

/**
 * The Context passed to the constructor launches PayDetailActivity. The activity from
 * requireActivity builds the toasts and adapters. The adapters receive this fragment as their
 * listener, so config and price picks come back through onConfigItemSelected and
 * onPriceItemSelected.
 */
class FragmentProduct(private val context: Context,private val owlApi: OwlApi, private val iMemberEvent: IMemberEvent) : BaseFragment(), OnItemSelectedListener {


    private lateinit var binding: FragmentProductBinding

    /**
     * Both names are lateinit and are first assigned in the getProductInfo response when at least
     * one product exists. The tab listener reads them.
     */
    private lateinit var firstProductName: String
    private lateinit var secondProductName: String
    private lateinit var productSecondInfoAdapter: ProductSecondInfoAdapter
    private lateinit var productInfoAdapter: ProductInfoAdapter
    private var dataList: BuyDataResponse.DataBean? = null
    /**
     * The quantity to order. The minus button stops at 0, and the buy button rejects any count of
     * 0 or less.
     */
    private var total = 0 // 初始套餐数量为0
    /**
     * Written on every price pick, but the buy button reads the price id from
     * sharedViewModel.finalPriceId instead.
     */
    private var nowPriceId: Long = 0
    private var firstProductId: Long = 0
    /**
     * Set to 0 when the response has fewer than two products, so the second tab would request
     * product id 0.
     */
    private var secondProductId: Long = 0


    /**
     * 必须的 viewModel共享
     * */
    private val sharedViewModel: SharedViewModel by viewModels()
    /**
     * 必须的 viewModel
     * */
    private val viewModel by lazy {
        // Scoped to this fragment. The saved quantity and any cached configurations are read from
        // it when the view is rebuilt in onCreateView.
        ViewModelProvider(this)[ProductViewModel::class.java]
    }


    /**
     * Stores the count and shows it. The no-argument overload only redraws the current field, so
     * button clicks change total first and then call it.
     */
    private fun updateTotalNum(total: Int) {
        this.total = total
        binding.tvTotal.text = total.toString()
    }

    private fun updateTotalNum() {
        binding.tvTotal.text = total.toString()
    }




    // 定义一个函数来处理背景的替换
    private fun selectBackground(selectedItem: View, allItems: List<View>) {
        // 将选中的项设置为选中状态
        selectedItem.isSelected = true
        // 取消其他项的选中状态
        for (item in allItems) {
            item.isSelected = false
        }
    }


    private val SDK_PAY_FLAG = 1
    /**
     * Runs on the main looper. A message with what equal to SDK_PAY_FLAG is cast to a string map
     * and only logged.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                val result = msg.obj as Map<String, String>
                MLog.d("result$result")
            }
        }
    }


    fun animateUnderline(underline: View, toX: Int) {
        // translationX shifts the view from its laid-out position, so toX is an offset from the
        // layout, not an absolute coordinate.
        val animator = ObjectAnimator.ofFloat(underline, "translationX", toX.toFloat())
        animator.duration = 300  // 动画时长，单位毫秒
        animator.start()
    }


    /**
     * The price adapter calls this. The buy button later reads finalPriceId and treats 0 or null
     * as no choice made.
     */
    override fun onPriceItemSelected(priceId: Long) {
        nowPriceId = priceId
        sharedViewModel.finalPriceId.value = priceId
    }

    fun commonJump(){
        startActivity(Intent(requireActivity(), LoginActivity::class.java))
    }

    /**
     * The half-width terms cancel, so the result is the view's left screen x. For example, x 120
     * and width 80 give 120 + 40 - 40 = 120.
     */
    fun getViewCenterX(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        return x + view.width / 2 - view.width / 2
    }


    private var targetX: Int = 0
    /**
     * Loads the product catalogue and sets up the tabs, both lists and the shared LiveData from
     * it. Failures are only logged.
     */
    fun getProductInfo() {
        owlApi.getBuyProduct(object :
            OwlApi.ApiCallback<BuyProductResult> {
            override fun onApiFailure(code: Int, msg: String?) {
                MLog.i("onSelfInfoFailed: $code $msg")


            }

            override fun onApiResponse(response: BuyProductResult) {

                // With no data, nothing is stored and the screen keeps whatever it already showed.
                if (response.data == null) {
                    return
                }

                dataList = response.data

                val data = response.data
                if (data != null) {
                    val products = data.products ?: emptyList()

                    // Only the first two products are used. With one product, the second name
                    // becomes empty and its id becomes 0, so the second tab is hidden while 0 is
                    // still published as sharedLongSecond.
                    if (products.isNotEmpty()) {

                        // Handle first product
                        firstProductName = products[0].productName
                        firstProductId = products[0].productId
                        sharedViewModel.sharedLongFirst.value = firstProductId

                        // Handle second product if exists
                        secondProductName = if (products.size > 1) products[1].productName else ""
                        secondProductId = if (products.size > 1) products[1].productId else 0
                        sharedViewModel.sharedLongSecond.value = secondProductId

                        // Set menu items for first product
                        if (!firstProductName.isBlank()) {
                            val menuItem = binding.topNavigation.menu.findItem(R.id.top_navigation_home)
                            menuItem?.title = firstProductName
                            menuItem?.isVisible = true
                            sharedViewModel.sharedStringFirst.value = firstProductName
                        } else {
                            binding.topNavigation.menu.findItem(R.id.top_navigation_home)?.isVisible = false
                        }

                        // Set menu items for second product
                        if (!secondProductName.isBlank()) {
                            val menuItem = binding.topNavigation.menu.findItem(R.id.top_navigation_dashboard)
                            menuItem?.title = secondProductName
                            menuItem?.isVisible = true
                            sharedViewModel.sharedStringSecond.value = secondProductName
                        } else {
                            binding.topNavigation.menu.findItem(R.id.top_navigation_dashboard)?.isVisible = false
                        }
                    } else {
                        // Hide menu items if no products
                        binding.topNavigation.menu.findItem(R.id.top_navigation_home)?.isVisible = false
                        binding.topNavigation.menu.findItem(R.id.top_navigation_dashboard)?.isVisible = false

                        // Posting to the main looper lets the toast show even if the callback runs
                        // on another thread.
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(requireActivity(), "数据异常。。。", Toast.LENGTH_SHORT).show()
                        }

                    }

                    // Handle configurations
                    data.configurations?.let {
                        // The first product's configurations and prices fill the lists before any
                        // tab is tapped.
                        productInfoAdapter.setConfigurations(it)
                    }

                    // Handle price list
                    if (data.priceList != null) {
                        productSecondInfoAdapter.setDataInfoList(data.priceList)
                    }

                    // Handle product list
                    if (data.products != null) {
                        // The full product list also goes to the price adapter, so it can label
                        // prices by product.
                        productSecondInfoAdapter.setProductList(data.products)
                    }

                    // Share configurations
                    data.configurations?.let {
                        sharedViewModel.configurationList.value = it
                    }



                }else{
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(requireActivity(), "数据异常。。。", Toast.LENGTH_SHORT).show()
                        }
                }


            }

        })
    }



    /**
     * Called when a tab is tapped. A response replaces the configuration list, the price list, or
     * both, and mirrors each into sharedViewModel. A part missing from the response leaves the
     * current rows unchanged.
     */
    fun getBuyInfoByProduct(id: Long) {
        owlApi.getBuyInfoByProduct(id, object :
            OwlApi.ApiCallback<BuyInfoByProduct> {
            override fun onApiFailure(code: Int, msg: String?) {


                MLog.i("getBuyInfoByProduct: $code $msg")

            }

            override fun onApiResponse(response: BuyInfoByProduct) {

                if(response.data != null && response.data.configurations != null){
                    productInfoAdapter.setConfigurations(response.data.configurations)
                    sharedViewModel.configurationList.value = response.data.configurations
                }

                if(response.data != null && response.data.priceList != null){
                    productSecondInfoAdapter.setDataInfoList(response.data.priceList)
                    sharedViewModel.priceList.value = response.data.priceList
                }

            }

        })

    }


    /**
     * Called when a configuration is picked. Only the price list is replaced, both in the adapter
     * and in sharedViewModel.priceList.
     */
    fun getBuyInfoByConfig(id:Long){
        owlApi.getBuyInfoByConfig(id, object :
            OwlApi.ApiCallback<BuyInfoByConfig> {
            override fun onApiFailure(code: Int, msg: String?) {


                MLog.i("getBuyInfoByConfig: $code $msg")


            }

            override fun onApiResponse(response: BuyInfoByConfig) {

                productSecondInfoAdapter.setDataInfoList(response.data.priceList)
                sharedViewModel.priceList.value = response.data.priceList

            }

        })
    }



    /**
     * Prices are requested for the new configuration while its id is stored at once. The buy
     * button requires this id to be nonzero.
     */
    override fun onConfigItemSelected(configurationId: Long) {
        getBuyInfoByConfig(configurationId)
        sharedViewModel.finalConfigurationId.value = configurationId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // getProductInfo is called right after inflation, and its response fills the adapters
        // created just below.
        binding = FragmentProductBinding.inflate(inflater, container, false)

        val newUnderline = binding.underlineNew

        getProductInfo()

        // 初始化RecyclerView和Adapters
        val productManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The same sharedViewModel instance goes to both adapters, so they and this fragment see
        // the same selected ids and product names.
        productInfoAdapter = ProductInfoAdapter(requireActivity(),sharedViewModel, this)
        binding.recyclerProduct.layoutManager = productManager
        val recyclerSpace = resources.getDimensionPixelSize(R.dimen.space_between_items_buy)
        binding.recyclerProduct.addItemDecoration(SpaceItemDecoration(recyclerSpace))
        binding.recyclerProduct.adapter = productInfoAdapter

        // Prices are listed vertically. Configurations, above, scroll horizontally with spacing
        // from space_between_items_buy.
        val gradeManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        productSecondInfoAdapter = ProductSecondInfoAdapter(requireActivity(),sharedViewModel, this)
        binding.recyclerPrice.layoutManager = gradeManager
        binding.recyclerPrice.adapter = productSecondInfoAdapter


        // Restore total value from ViewModel
        updateTotalNum(viewModel.total)

        // Cached configurations show immediately while the product request is still pending.
        if (viewModel.configurationList.isNotEmpty()) {
            productInfoAdapter.setConfigurations(viewModel.configurationList)
        }

        //判断选中第一个 还是第二个
        sharedViewModel.isFirstIcon.observe(requireActivity()) { isFirst ->
            productSecondInfoAdapter.notifyDataSetChanged()
        }

        // These observers use the activity as lifecycle owner, so they stay active as long as the
        // activity, not this view. Each one redraws the price rows when the tab or product name
        // changes.
        sharedViewModel.sharedStringFirst.observe(requireActivity()) { content ->
            productSecondInfoAdapter.notifyDataSetChanged()
        }

        sharedViewModel.sharedStringSecond.observe(requireActivity()) { content ->
            productSecondInfoAdapter.notifyDataSetChanged()
        }

        // Both branches run the same steps for their product: measure the tab position, publish
        // the name and the isFirstIcon flag, clear both selections, refetch by product id and
        // preselect the first configuration.
        binding.topNavigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.top_navigation_home -> {
                    // Handle home selection
                    val navigationView = binding.root.findViewById<View>(R.id.top_navigation_home)
                    targetX = getViewCenterX(navigationView)

                    sharedViewModel.sharedStringFirst.value = firstProductName
                    sharedViewModel.isFirstIcon.value = true
                    productInfoAdapter.clearSelection()
                    productSecondInfoAdapter.clearSelection()
                    //重新请求列表信息
                    getBuyInfoByProduct(firstProductId)

                    productInfoAdapter.selectFirstItem()
                }
                R.id.top_navigation_dashboard -> {
                    val navigationView = binding.root.findViewById<View>(R.id.top_navigation_dashboard)
                    targetX = getViewCenterX(navigationView)

                    sharedViewModel.sharedStringSecond.value = secondProductName
                    sharedViewModel.isFirstIcon.value = false
                    productInfoAdapter.clearSelection()
                    productSecondInfoAdapter.clearSelection()
                    getBuyInfoByProduct(secondProductId)

                    productInfoAdapter.selectFirstItem()
                }
            }
            // Any item id other than the two known ones still animates the underline, using the
            // previous targetX. Returning true marks the tapped item as selected.
            animateUnderline(newUnderline,targetX)
            true
        }

        // Set up subtract button
        binding.btnSubtract.setOnClickListener {
            // The check keeps the quantity from going below zero, for example 1 then 0, and
            // further taps change nothing.
            if (total > 0) {
                total--
                updateTotalNum()
            }
        }

        // Set up add button
        binding.btnAdd.setOnClickListener {
            total++
            updateTotalNum()
        }

        // 初始化 total 值
        updateTotalNum()

        //订阅按钮
        binding.btnBuy.setOnClickListener {

            // A missing LiveData value counts as 0. A configuration id of 7 with no price chosen
            // therefore stops at the first toast.
            val configId = sharedViewModel.finalConfigurationId.value ?: 0L
            val priceId = sharedViewModel.finalPriceId.value ?: 0L

            if(configId == (0).toLong() || priceId == (0).toLong()){
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(requireActivity(), "请先选择套餐配置", Toast.LENGTH_SHORT).show()
                }
                return@setOnClickListener
            }

            // The local counter is what gets ordered. The ViewModel copy is read only when the
            // view is rebuilt.
            val count = total

            if(count <= 0){
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(requireActivity(), "请先选择购买数量", Toast.LENGTH_SHORT).show()
                }
                return@setOnClickListener
            }


            // On success, the pre-order is turned into JSON under the key preOrderItem, and
            // newPayStatus is set to -1 for PayDetailActivity. Any failure only shows a toast.
            owlApi.preOrder(configId,priceId,count,object :
                OwlApi.ApiCallback<PreOrderItem> {
                override fun onApiFailure(code: Int, msg: String) {
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(requireActivity(), "数据失败,不能进入订单详情页", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onApiResponse(data: PreOrderItem) {

                    val intent = Intent(context, PayDetailActivity::class.java)
                    intent.putExtra("preOrderItem", Gson().toJson(data))
                    intent.putExtra("newPayStatus",-1)
                    // Launched from the constructor's context and not from this fragment, so no
                    // result comes back here.
                    context.startActivity(intent)

                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(requireActivity(), "进入订单详情页", Toast.LENGTH_SHORT).show()
                    }


                }

            })



        }


        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the statusBar view by the status bar height. binding must already be inflated by
        // onCreateView.
        StatusBarUtils.setPaddingStateBar(requireActivity(), binding.statusBar)
    }

    override fun onItemSelected(phone: Phone, isChecked: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(cloudPhoneItem: CloudPhoneItem, isChecked: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(fileDataItemSecond: FileDataItemSecond, isChecked: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(fileDataItem: FileDataItem, isChecked: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(appListRecord: AppListRecord, isChecked: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(appListDataItem: AppListDataItem, isChecked: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(appListDataItem: ApkFileInfo, isChecked: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelectedCountChanged(count: Int) {
        TODO("Not yet implemented")
    }


}
