/*
 * Reads the phones chosen elsewhere from the shared datas list, asks the API which brands and
 * models are available to them, and sends the chosen model with all phone ids to applyOneKey. The
 * brand spinner's selection drives showModels, which replaces both the models list and the model
 * spinner's adapter, so the renew button reads the model at the model spinner's position in that
 * list. datas must be filled before the activity starts; it is read here but never cleared. On
 * success an event is posted on the default EventBus and the screen closes.
 */
package com.zenrivan.android.ui.onephone

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import api.ApiClient
import app.binding.ActivityOnePhoneBinding
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.mine.renew.ModelList
import com.zenrivan.android.ui.mine.renew.OneKeyResult
import com.zenrivan.android.ui.mine.renew.PhoneBrand
import org.greenrobot.eventbus.EventBus

/**
 * One-key new phone: the phones in datas get a new device model. The models offered are those of
 * the phones' system version, by brand.
 */
class OnePhoneActivity : AutoSizeActivity() {
    companion object {
        /**
         * Read in onCreate for the count label, the id line and the brand query, and read again at
         * the renew click for the ids sent, so any change in between shows up in the request.
         */
        val datas: MutableList<OnePhoneData> = ArrayList()
    }

    private lateinit var binding: ActivityOnePhoneBinding
    private lateinit var owlApi: ApiClient
    /**
     * Brands from listNewPhones, in the same order as the brand spinner's positions.
     */
    private var brands: List<PhoneBrand> = emptyList()
    /**
     * Models of the selected brand, in the same order as the model spinner's positions; only
     * showModels replaces it.
     */
    private var models: List<ModelList> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnePhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        owlApi = ApiClient(this)
        binding.rlBack.setOnClickListener { finish() }
        binding.numSelect.text = "已选择${datas.size}台"
        binding.owlIds.text = datas.joinToString(",") { it.owlId.toString() }
        owlApi.listNewPhones(datas.map { it.phoneId }, object : ApiClient.ApiCallback<List<PhoneBrand>> {
            override fun onApiResponse(data: List<PhoneBrand>?) {
                // A null response counts as no brands, which leaves both spinners empty.
                brands = data ?: emptyList()
                binding.phoneBrandSpinner.adapter = ArrayAdapter(
                    this@OnePhoneActivity, android.R.layout.simple_spinner_item, brands.map { it.brandName },
                )
                // Fills the model spinner for the first brand at once, without waiting for a
                // selection callback.
                showModels(0)
            }

            override fun onApiFailure(code: Int, msg: String?) {
                Toast.makeText(this@OnePhoneActivity, msg, Toast.LENGTH_SHORT).show()
            }
        })
        binding.phoneBrandSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                showModels(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding.btnRenew.setOnClickListener {
            // With no model (no brands, a brand without models, or -1 from an empty spinner),
            // getOrNull gives null and the click does nothing.
            val model = models.getOrNull(binding.phoneModelSpinner.selectedItemPosition) ?: return@setOnClickListener
            // phoneId is converted to Long here but is passed unconverted to listNewPhones.
            owlApi.applyOneKey(model.id, datas.map { it.phoneId.toLong() }, object : ApiClient.ApiCallback<OneKeyResult> {
                override fun onApiResponse(data: OneKeyResult?) {
                    Toast.makeText(this@OnePhoneActivity, "一键新机成功", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(MessageEvent(4))
                    finish()
                }

                override fun onApiFailure(code: Int, msg: String?) {
                    Toast.makeText(this@OnePhoneActivity, msg, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    private fun showModels(brandPos: Int) {
        // A position out of range, such as 0 when brands is empty, gives an empty model list
        // instead of an exception.
        models = brands.getOrNull(brandPos)?.modelList ?: emptyList()
        binding.phoneModelSpinner.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item, models.map { it.modelName },
        )
    }
}
