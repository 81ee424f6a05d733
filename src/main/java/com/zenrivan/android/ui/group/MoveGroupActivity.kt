/*
 * Lets the user move a set of cloud phones, passed in as a JSON list extra, into one group.
 * onCreate parses that list, shows the count and the joined aliases, and collects the numeric ids
 * into phoneIds. It then wires up MoveGroupAdapter and fetches the groups through loadData. The
 * adapter calls onSelect when a group's check box is tapped; onSelect stores targetGroup and
 * enables the confirm button. onPostCreate wires confirm to bindGroupItems, and the add button to
 * a dialog that creates a group and reloads the list; each successful change posts MessageEvent(4)
 * on the default EventBus.
 */
package com.zenrivan.android.ui.group

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.MoveGroupBinding

import api.ApiClient
import api.LoginPrefs

import com.solbelio.android.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrivan.android.api.model.GroupData
import com.zenrivan.android.api.model.group.GroupItemRequest
import com.zenrivan.android.api.model.group.GroupNameResult
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.ui.base.BaseActivity as AutoSizeActivity
import com.zenrivan.android.ui.dialog.EditListener
import com.zenrivan.android.ui.event.MessageEvent
import com.zenrivan.android.ui.main.AddGroupDialog
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.EventBus

class MoveGroupActivity : AutoSizeActivity(), GroupSelectListener {
    /**
     * The same client instance is handed to MoveGroupAdapter, so group list, rename, create and
     * bind calls all go through it.
     */
    lateinit var owlApi: ApiClient
    private lateinit var binding: MoveGroupBinding
    private lateinit var adapter: MoveGroupAdapter
    private var groupList: MutableList<GroupData> = ArrayList()
    private lateinit var targetGroup: GroupData
    /**
     * The ids of the phones to move, filled once in onCreate and sent unchanged by the confirm
     * handler.
     */
    private val phoneIds: MutableList<Long> = ArrayList()
    private lateinit var vibrate: Vibrator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MoveGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        vibrate = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // Confirm starts disabled and only onSelect enables it, and onSelect also assigns the
        // lateinit targetGroup, so the confirm handler never runs before a group has been chosen.
        binding.tvConfirm.setEnabled(false)
        binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame1)
        val json: String? = intent.getStringExtra("cloudList")
        val listType = object : TypeToken<List<CloudPhone?>?>() {}.type
        val gson = Gson()
        // The TypeToken keeps the generic list type, so Gson builds CloudPhone objects rather than
        // untyped maps.
        val cloudPhones: List<CloudPhone> = gson.fromJson(json, listType)
        binding.tvSelectedCount.text = getString(R.string.str_choose_phone, cloudPhones.size)
        val sb = StringBuilder()
        // Puts the separator after every alias except the last: aliases A, B and C become "A、B、C".
        for (i in 0 until cloudPhones.size) {
            sb.append(cloudPhones[i].phoneAlias)
            if (i < cloudPhones.size - 1) {
                sb.append("、")
            }
            // Phones without a phoneId are left out of phoneIds, so the move can cover fewer
            // phones than the count shown above.
            cloudPhones[i].phoneId?.let {
                phoneIds.add(it.toLong())
            }
        }
        binding.tvSelectedName.text = sb.toString()
        owlApi = ApiClient(this)
        binding.ivBack.setOnClickListener { finish() }
        adapter = MoveGroupAdapter(this, owlApi, this)
        binding.recyclerViewGroups.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerViewGroups.adapter = adapter
        loadData()
    }

    /**
     * Fetches the current member's groups with fixed paging arguments and replaces the adapter's
     * contents with the result.
     */
    fun loadData() {
        val memberId: Long = LoginPrefs.getInstance().getMemberId(this)
        val request = GroupItemRequest(memberId.toString(), "1", "100", "")
        owlApi.getGroupNames(request, object : ApiClient.ApiCallback<GroupNameResult> {
            override fun onApiResponse(resp: GroupNameResult) {
                // A null or empty result leaves the previously shown list in place. Each item's id
                // becomes a Long and sort becomes an Int for GroupData.
                if (resp.data != null && resp.data.list.isNotEmpty()) {
                    groupList.clear()
                    groupList.addAll(resp.data.list.map { item -> GroupData(item.id.toLong(), item.name, item.sort.toInt(), item.num) })
                    adapter.update(groupList)
                }
            }

            override fun onApiFailure(code: Int, msg: String?) {
                // Posting to the main looper puts the toast on the UI thread, whatever thread the
                // callback arrives on.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(this@MoveGroupActivity, msg.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * The click listeners are attached here, after onCreate has inflated the binding they use.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        binding.tvConfirm.setOnClickListener {
            MobclickAgent.onEvent(this, "yidongyunjifenzu")
            // A group can be selected and then unticked again; in that case the handler shows a
            // hint and sends nothing.
            if (!targetGroup.checked) {
                Toast.makeText(this, getString(R.string.str_group_tips5), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val memberId: Long = LoginPrefs.getInstance().getMemberId(this)
            // Sends every collected phone id with the chosen group's id; on success it notifies
            // other listeners and closes the screen.
            owlApi.bindGroupItems(memberId, targetGroup.id, phoneIds, object : ApiClient.ApiCallback<String> {
                override fun onApiResponse(data: String?) {
                    Toast.makeText(this@MoveGroupActivity, getString(R.string.str_prompt1), Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(MessageEvent(4))
                    finish()
                }

                override fun onApiFailure(code: Int, msg: String?) {
                    Toast.makeText(this@MoveGroupActivity, msg, Toast.LENGTH_SHORT).show()
                }
            })
        }
        binding.tvAdd.setOnClickListener {
            val dialog = AddGroupDialog(this, getString(R.string.str_new_group), 8, "")
            dialog.show()
            dialog.addAddEditListener(object : EditListener {
                override fun onCancel() {

                }

                override fun onConfirm(name: String) {
                    MobclickAgent.onEvent(this@MoveGroupActivity, "tianjiayunjifenzu");
                    val memberId: Long = LoginPrefs.getInstance().getMemberId(this@MoveGroupActivity)
                    owlApi.addGroupName(memberId, name, object : ApiClient.ApiCallback<String> {
                        override fun onApiResponse(data: String) {
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(this@MoveGroupActivity, getString(R.string.str_new_group_success), Toast.LENGTH_SHORT).show()
                                // Reloading shows the new group here, and the event lets other
                                // screens refresh their own group lists.
                                loadData()
                                EventBus.getDefault().post(MessageEvent(4))
                            }
                        }

                        override fun onApiFailure(code: Int, msg: String) {
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(this@MoveGroupActivity, msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                }
            })
        }
    }

    /**
     * Called by the adapter on every check box tap, with the tapped group's new checked state
     * already set.
     */
    override fun onSelect(group: GroupData) {
        // The waveform is no delay followed by a 20 ms pulse; -1 plays it once without repeating.
        val pattern = longArrayOf(0, 20)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrate.vibrate(pattern, -1)
        }
        // Confirm is enabled even for an unticked group; the confirm handler then shows the hint,
        // and the background shows which state applies.
        binding.tvConfirm.setEnabled(true)
        targetGroup = group
        if (group.checked) {
            binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame)
        } else {
            binding.tvConfirm.setBackgroundResource(R.drawable.bg_confirm_frame1)
        }
    }
}
