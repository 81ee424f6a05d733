/*
 * Holds renewal-flow state as LiveData, so any components holding the same instance can read and
 * observe the same values. Every field is a final MutableLiveData created empty in the
 * constructor, so each starts with a null value until something sets it. The getters hand out the
 * mutable holders themselves, so any caller can both write and observe. Nothing here loads,
 * validates or derives data: the configuration, phone and price lists, the chosen ids, the final
 * price, the buy count and the pay info are whatever callers store.
 */
package com.zenrivan.android.ui.mine.renew;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenrivan.android.api.model.buy.BuyDataItem;
import com.zenrivan.android.api.model.buy.BuyDataResponse;

import java.util.List;

public final class RenewSharedViewModel extends ViewModel {

    private final MutableLiveData<String> sharedStringFirst;

    private final MutableLiveData<String> sharedStringSecond;

    private final MutableLiveData<Long> sharedLongFirst;

    private final MutableLiveData<Long> sharedLongSecond;

    private final MutableLiveData<Boolean> isFirstIcon;

    /**
     * Configuration and Phone are not imported, so they resolve to types in this package. The pay
     * flow's SharedViewModel uses BuyDataResponse.Configuration instead.
     */
    private final MutableLiveData<List<Configuration>> configurationList;

    private final MutableLiveData<List<Phone>> phonesList;

    /**
     * Prices use the same BuyDataResponse.Price type as the pay flow's SharedViewModel.
     */
    private final MutableLiveData<List<BuyDataResponse.Price>> priceList;

    private final MutableLiveData<BuyDataItem> doPayInfo;

    private final MutableLiveData<Long> finalConfigurationId;

    private final MutableLiveData<Long> finalPriceId;

    private final MutableLiveData<Long> finalFinalPrice;

    private final MutableLiveData<Integer> finalActualBuyNum;

    /**
     * All holders are built eagerly here, so getters never return null, though the values inside
     * stay null until set.
     */
    public RenewSharedViewModel() {
        this.sharedStringFirst = new MutableLiveData<>();
        this.sharedStringSecond = new MutableLiveData<>();
        this.sharedLongFirst = new MutableLiveData<>();
        this.sharedLongSecond = new MutableLiveData<>();
        this.isFirstIcon = new MutableLiveData<>();
        this.configurationList = new MutableLiveData<>();
        this.phonesList = new MutableLiveData<>();
        this.priceList = new MutableLiveData<>();
        this.doPayInfo = new MutableLiveData<>();
        this.finalConfigurationId = new MutableLiveData<>();
        this.finalPriceId = new MutableLiveData<>();
        this.finalFinalPrice = new MutableLiveData<>();
        this.finalActualBuyNum = new MutableLiveData<>();
    }

    public final MutableLiveData<List<Configuration>> getConfigurationList() {
        return this.configurationList;
    }

    public final MutableLiveData<BuyDataItem> getDoPayInfo() {
        return this.doPayInfo;
    }

    public final MutableLiveData<Integer> getFinalActualBuyNum() {
        return this.finalActualBuyNum;
    }

    public final MutableLiveData<Long> getFinalConfigurationId() {
        return this.finalConfigurationId;
    }

    public final MutableLiveData<Long> getFinalFinalPrice() {
        return this.finalFinalPrice;
    }

    public final MutableLiveData<Long> getFinalPriceId() {
        return this.finalPriceId;
    }

    public final MutableLiveData<List<Phone>> getPhonesList() {
        return this.phonesList;
    }

    public final MutableLiveData<List<BuyDataResponse.Price>> getPriceList() {
        return this.priceList;
    }

    public final MutableLiveData<Long> getSharedLongFirst() {
        return this.sharedLongFirst;
    }

    public final MutableLiveData<Long> getSharedLongSecond() {
        return this.sharedLongSecond;
    }

    public final MutableLiveData<String> getSharedStringFirst() {
        return this.sharedStringFirst;
    }

    public final MutableLiveData<String> getSharedStringSecond() {
        return this.sharedStringSecond;
    }

    public final MutableLiveData<Boolean> isFirstIcon() {
        return this.isFirstIcon;
    }
}
