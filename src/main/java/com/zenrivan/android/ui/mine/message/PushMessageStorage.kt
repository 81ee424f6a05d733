/*
 * Reads the saved push message list, kept as one JSON string in a private SharedPreferences file,
 * and parses it with Gson, returning an empty list when nothing is stored.
 */
package com.zenrivan.android.ui.mine.message

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrivan.android.services.PushMessage

class PushMessageStorage {

    companion object {
        private const val PREF_NAME = "push_messages"
    }

    // 获取所有推送消息
    fun getAllPushMessages(context: Context): List<PushMessage> {
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val json = sharedPreferences.getString("push_message_list", null)  // 获取存储的 JSON 字符串

        return if (json.isNullOrEmpty()) {
            emptyList()  // 如果没有存储数据，返回一个空列表
        } else {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // PushMessage objects instead of untyped maps.
            val type = object : TypeToken<List<PushMessage>>() {}.type
            return gson.fromJson(json, type)
        }
    }

}
