/*
 * Lists the user's cloud phones in a single-column list so they can be picked and moved between
 * groups, and lets the user add new groups. loadData fetches the phone tree through
 * ApiClient.getPhoneTree and passes it to GroupListAdapter on the UI thread. The adapter reports
 * back through refresh and onItemClickChanged, and the current selection sets the confirm button's
 * background. On confirm, the selected items become CloudPhone objects, which go to
 * MoveGroupActivity as JSON. After a group is added, the screen reloads and posts MessageEvent(4)
 * on EventBus. The activity subscribes to that event itself, so it is registered from onCreate
 * until onDestroy.
 */
package com.zenrivan.android.ui.group

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.GridLayoutManager
import com.solbelio.android.R
import com.google.gson.Gson
import com.zenrivan.android.api.model.phone.PhoneCloudResult
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.detail.manage.OnItemClickListener
import com.zenrivan.android.ui.dialog.EditListener
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.main.AddGroupDialog
import com.umeng.analytics.MobclickAgent
import com.xw.helper.utils.MLog
import api.ApiClient
import api.LoginPrefs
import app.binding.CloudManageBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupManageActivity : AutoSizeActivity(), GroupListAdapter.RefreshListener,
    OnItemClickListener {
    private lateinit var binding: CloudManageBinding

    /**
     * Created in onCreate and shared with the adapter, so it must not be used before onCreate
     * runs; being lateinit, an early access throws.
     */
    lateinit var owlApi: ApiClient
    private lateinit var adapter: GroupListAdapter

    /**
     * Used only by onItemClickChanged for a short haptic tick.
     */
    private lateinit var vibrate: Vibrator

    @SuppressLint("NotifyDataSetChanged")
    fun loadData() {
        owlApi.getPhoneTree(object : ApiClient.ApiCallback<PhoneCloudResult> {
            override fun onApiResponse(data: PhoneCloudResult?) {
                // A null response is ignored, so the list keeps whatever it showed before.
                data?.let {
                    this@GroupManageActivity.runOnUiThread {
                        adapter.update(it.data)
                    }
                }
            }

            // On failure only the server message is shown and the current list is left untouched.
            override fun onApiFailure(code: Int, msg: String?) {
               this@GroupManageActivity.runOnUiThread {
                   Toast.makeText(this@GroupManageActivity,msg, Toast.LENGTH_SHORT).show()
               }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CloudManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        vibrate = getSystemService(VIBRATOR_SERVICE) as Vibrator
        owlApi = ApiClient(this)
        adapter = GroupListAdapter(this, owlApi, this, this)
        // A span count of 1 makes the grid behave as a plain vertical list.
        val layoutManager = GridLayoutManager(this, 1)
        binding.listViewManageRecycler.layoutManager = layoutManager
        binding.listViewManageRecycler.adapter = adapter
        binding.tvConfirm.setOnClickListener {
            // With nothing selected, the user only gets a hint and no navigation happens.
            if (adapter.getSelectedItems().isEmpty()) {
                Toast.makeText(this, getString(R.string.str_check_the_cloud), Toast.LENGTH_SHORT)
                    .show()
            } else {
                val cloudList = mutableListOf<CloudPhone>()
                for (i in adapter.getSelectedItems()) {
                    // Items are checked again for isSelected, so only flagged items are converted;
                    // if none pass, MoveGroupActivity still starts with an empty JSON array.
                    if (i.isSelected) {
                        // Positional constructor: fields this screen does not know are filled with
                        // null, 0, 0L, false or "". A null remainSeconds or owlId becomes 0L, and
                        // a null phoneAlias falls back to phoneId. Note that a null owlId passed
                        // through toString() becomes the text "null", while the later owlId
                        // argument gets 0L.
                        val cloudPhone = CloudPhone(
                            i.locationName,
                            i.businessJobResult,
                            i.businessJobUpdateTime,
                            i.businessStatus,
                            i.hardwareModel,
                            0,
                            i.phoneId.toLong(),
                            i.owlId.toString(),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            0L,
                            0,
                            i.remainSeconds ?: 0L,
                            null,
                            null,
                            0,
                            null,
                            "",
                            i.owlId ?: 0L,
                            0,
                            false,
                            i.phoneAlias ?: i.phoneId,
                            i.specId,
                            i.resourceType,
                            i.specType
                        )

                        cloudList.add(cloudPhone)
                    }
                }
                val moveIntent = Intent(this@GroupManageActivity, MoveGroupActivity::class.java)
                // The receiving activity must read the extra under the same "cloudList" key and
                // parse it back from JSON.
                moveIntent.putExtra("cloudList", Gson().toJson(cloudList))
                startActivity(moveIntent)
            }
        }
        binding.tvAdd.setOnClickListener {
            val addGroupDialog = this@GroupManageActivity.getString(R.string.str_new_group).let {
                AddGroupDialog(
                    this@GroupManageActivity,
                    it,
                    8,"")
            }
            addGroupDialog.show()
            addGroupDialog.addAddEditListener(object : EditListener {
                override fun onCancel() {

                }

                override fun onConfirm(content: String) {
                    // The analytics event is logged before the request, so it counts attempts,
                    // whether they succeed or not.
                    MobclickAgent.onEvent(this@GroupManageActivity, "tianjiayunjifenzu")
                    val memberId = LoginPrefs.getInstance().getMemberId(this@GroupManageActivity)
                    owlApi.addGroupName(memberId, content, object : ApiClient.ApiCallback<String> {
                        override fun onApiResponse(data: String) {
                            // Posting to the main looper keeps the toast, the reload and the event
                            // post on the main thread, whatever thread the callback arrives on.
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(this@GroupManageActivity, getString(R.string.str_new_group_success),Toast.LENGTH_SHORT).show()
                                loadData()
                                // Other subscribers reload on this event; because this activity is
                                // registered too, onMessageEvent calls loadData a second time.
                                EventBus.getDefault().post(MessageEvent(4))
                            }
                        }

                        override fun onApiFailure(code: Int, msg: String) {
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(this@GroupManageActivity, msg,Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                }
            })
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        loadData()
        // Registration comes after the first loadData, so an event received now triggers a further
        // reload.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here balances the register call in onCreate, so the bus drops its
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onItemClickChanged(position: Int) {
        // Waveform of 0 ms delay, then 20 ms on; a repeat index of -1 plays it once.
        val pattern = longArrayOf(0, 20)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrate.vibrate(pattern, -1)
        }
        // The background reflects the selection after the adapter's change: bg_confirm_frame1 when
        // empty, bg_confirm_frame otherwise.
        if (adapter.getSelectedItems().isEmpty()) {
            binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame1)
        } else {
            binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame)
        }
    }

    /**
     * Delivered on the main thread; every event is logged, but only value 4 reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        MLog.d(event.event.toString())
        if (event.event == 4) {
            loadData()
        }
    }

    /**
     * Called by the adapter through RefreshListener to fetch the phone tree again.
     */
    override fun refresh() {
        loadData()
    }
}
