/*
 * Renewal screen where the user picks a product, then a configuration, then the cloud phones to
 * renew. Creating the view starts the product request, whose reply fills the product tabs. Picking
 * a product fetches its configurations and rebuilds the configuration tabs. Picking a
 * configuration clears the selection and loads that configuration's phones into the list adapter.
 * The adapter reports phone checks back through onItemSelected, and the renew button hands the
 * chosen ids to an order fragment through iMemberEvent.
 */
package com.zenrivan.android.ui.mine.renew

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.zenrivan.android.api.model.CloudPhoneItem
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.mine.IMemberEvent
import com.zenrivan.android.ui.pay.OnItemSelectedListener
import com.zenrivan.android.ui.pay.SharedViewModel
import com.xw.helper.utils.MLog
import databinding.FragmentRenewBinding
import api.ApiClient as OwlApi

/**
 * iMemberEvent is the navigation host: it receives the order fragment and the back action.
 */
class FragmentRenew(private val iMemberEvent: IMemberEvent) : BaseFragment(), OnItemSelectedListener{

    private lateinit var binding: FragmentRenewBinding

    private lateinit var owlApi: OwlApi;
    /**
     * Filled only by getData, in the same order the product tabs are added, so a tab position is
     * also an index here.
     */
    private var productList: MutableList<Product> = mutableListOf()
    /**
     * Replaced wholesale by each product response; configuration tab positions index into it.
     */
    private var configurationList: MutableList<Configuration> = mutableListOf()
    private var phoneList: MutableList<Phone> = mutableListOf()
    /**
     * Phones currently checked in the adapter. Its size drives the button label, and it is emptied
     * whenever a configuration is picked.
     */
    private var selectPhoneList: MutableList<Phone> = mutableListOf()

    /**
     * Stays 0 and sellMeal stays null until a configuration tab is selected; both are set together
     * and passed on to the order fragment.
     */
    private var nowConfigurationId : Long = 0L;
    private var sellMeal: String? = null

    private lateinit var renewProductInfoAdapter: RenewProductInfoAdapter;

    /**
     * Both view models are scoped to this fragment; renewSharedViewModel is shared with the
     * adapter, and sharedStringNow in sharedViewModel holds the current product name.
     */
    private val renewSharedViewModel: RenewSharedViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by viewModels()

    private val viewModel: RenewProductViewModel by lazy {
        ViewModelProvider(this).get(RenewProductViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding must exist before getData, because its callback adds tabs to
        // binding.tabProduct.
        binding = FragmentRenewBinding.inflate(inflater, container, false)

        // Assigned before getData, which is the first call that uses it.
        owlApi = OwlApi(requireActivity())

        getData();

        renewProductInfoAdapter = RenewProductInfoAdapter(requireActivity(),renewSharedViewModel,this)

        binding.tabProduct.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val index = tab.position

                    // There is no bounds check here, unlike the configuration listener; it relies
                    // on tabs and productList being built in the same loop.
                    val selectedProduct = productList[index]

                    // The product name is stored before the request, because the renew button
                    // later reads it from this view model.
                    sharedViewModel.sharedStringNow.value = selectedProduct.productName;

                    handleProductSelection(selectedProduct)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        binding.tabConfiguration.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val index = tab.position

                    // An index outside the current list is only logged and changes nothing.
                    if (index in 0 until configurationList.size) {
                        val configuration = configurationList[index]
                        if (configuration != null) {
                            handleSecondProductSelection(configuration.configurationId)
                            nowConfigurationId = configuration.configurationId
                            sellMeal = configuration.sellMeal
                        } else {
                            MLog.i("Configuration is null")
                        }
                    } else {
                        MLog.i("Index out of bounds")
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The field now points at this instance, so it is the one attached to rvProductInfo and
        // the one handleSecondProductSelection later fills.
        renewProductInfoAdapter = RenewProductInfoAdapter(requireActivity(),renewSharedViewModel,this)

        binding.rvProductInfo.layoutManager = layoutManager
        binding.rvProductInfo.adapter = renewProductInfoAdapter

        // The label is the selected count followed by fixed text; with two phones checked it
        // begins with "2".
        binding.btnRenew.text = selectPhoneList.size.toString() + "台设备续费";

        binding.btnRenew.setOnClickListener {
            // With nothing selected, a toast is shown and no navigation happens.
            if (selectPhoneList.size <= 0){
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(requireActivity(), "请选择云机。。。", Toast.LENGTH_SHORT).show()
                }

                return@setOnClickListener
            }

            // For example, selected phones with ids 11 and 12 become the array [11, 12].
            val phoneIdList = selectPhoneList.map { it.phoneId }.toLongArray()
            // Both !! reads need earlier steps: the product name comes from getData or a product
            // tab, and sellMeal from a configuration tab.
            val fragment = FragmentRenewToOrder(
                owlApi,
                iMemberEvent,
                nowConfigurationId,
                sharedViewModel.sharedStringNow.value!!,
                phoneIdList,
                sellMeal!!
            )

            iMemberEvent.changeFragment(fragment)

            MLog.i("nowConfigurationId " + nowConfigurationId);
        }

        binding.ivBack.setOnClickListener {
            iMemberEvent.ivBack()
        }

        return binding.root
    }

    override fun onItemSelected(cloudPhoneItem: CloudPhoneItem, isSelected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(dataItem: FileDataItemSecond, isSelected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(dataItem: FileDataItem, isSelected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(dataItem: AppListRecord, isSelected: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(dataItem: AppListDataItem, isChecked: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onItemSelected(dataItem: ApkFileInfo, isSelected: Boolean) {
        TODO("Not yet implemented")
    }

    /**
     * remove deletes only the first equal element, and the label is refreshed after every change.
     */
    override fun onItemSelected(dataItem: Phone, isSelected: Boolean) {
        if (isSelected)
            selectPhoneList.add(dataItem)
        else
            selectPhoneList.remove(dataItem)

        binding.btnRenew.text = selectPhoneList.size.toString() +"台设备续费";
    }

    override fun onItemSelectedCountChanged(selectedCount: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Price and configuration item events are ignored on this screen.
     */
    override fun onPriceItemSelected(priceId: Long) {
    }

    override fun onConfigItemSelected(configurationId: Long) {
    }

    /**
     * On success the configuration list, the view model and the tabs are all replaced; if the data
     * is null, the previous configurations and tabs stay as they were.
     */
    private fun handleProductSelection(product: Product) {
        MLog.i("Selected product: $product");
        owlApi.getPhoneBuyInfoByProduct(product.productId,object :OwlApi.ApiCallback<PhoneBuyInfoByProductResult>{
            override fun onApiResponse(response: PhoneBuyInfoByProductResult?) {
                val configurations = response?.data?.configurations
                if (configurations != null) {
                    configurationList = configurations;
                    renewSharedViewModel.configurationList.value = configurationList;
                    setTabInfo(configurations);
                } else {
                    MLog.i("Response or data is null")
                }
            }

            override fun onApiFailure(errorCode: Int, errorMessage: String?) {
                MLog.i("getPhoneBuyInfoByProduct: $errorCode $errorMessage")
            }
        })
    }

    /**
     * Clearing first means phones picked under one configuration are never sent with another
     * configuration's id.
     */
    private fun handleSecondProductSelection(configurationId: Long) {
        selectPhoneList.clear()
        binding.btnRenew.text = selectPhoneList.size.toString() + "台设备续费";
        // The request is sent only if the current product returned at least one configuration.
        if (configurationList.isNotEmpty()) {
            owlApi.getBuyInfoByConfiguration(configurationId,object :OwlApi.ApiCallback<BuyInfoByPhoneResult>{
                override fun onApiResponse(response: BuyInfoByPhoneResult) {
                    MLog.i("response: $response");
                    phoneList = response.data.phones;
                    renewSharedViewModel.configurationList.value = response.data.configurations;
                    renewSharedViewModel.phonesList.value = response.data.phones;
                    // The adapter's configurations property is given the phone list, and that list
                    // is what rvProductInfo shows.
                    renewProductInfoAdapter.configurations = response.data.phones;
                }

                override fun onApiFailure(errorCode: Int, errorMessage: String?) {
                    MLog.i("getBuyInfoByProduct: $errorCode $errorMessage")
                }
            })
        } else {
            MLog.i("Configuration list is empty")
        }
    }

    /**
     * Appends each returned product and adds one tab per product; sharedStringNow is set to the
     * first product's name on each pass, so it ends as that name.
     */
    fun getData(){
        owlApi.getRenewProducts(object : OwlApi.ApiCallback<ReneData> {
            override fun onApiResponse(response: ReneData?) {
                if (response != null){
                    response.products?.let {
                        productList.addAll(it)
                        for (item in it){
                            binding.tabProduct.addTab(binding.tabProduct.newTab().setText(item.productName))
                            sharedViewModel.sharedStringNow.value = productList[0].productName;
                        }
                    }
                }
            }

            override fun onApiFailure(errorCode: Int, errorMessage: String?) {
                MLog.i("onApiFailure: $errorCode $errorMessage");
            }
        });
    }

    /**
     * Clearing first keeps configuration tabs in one-to-one order with configurationList.
     * TabLayout selects the first tab added to an empty layout, which fires the configuration
     * listener and loads that configuration's phones.
     */
    fun setTabInfo(configurations:List<Configuration>){
        binding.tabConfiguration.removeAllTabs();

        for (item in configurations){
            // Tabs are labelled with sellMeal, the same value that is later passed to the order
            // fragment.
            binding.tabConfiguration.addTab(binding.tabConfiguration.newTab().setText(item.sellMeal))
        }
    }

}
