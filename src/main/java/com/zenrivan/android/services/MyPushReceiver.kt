/*
 * Receives push broadcasts, builds a PushMessage stamped with the receipt time, and appends it to
 * a JSON list kept in private SharedPreferences. onReceive chooses the type and extras keys by
 * intent action and ignores any other action. savePushMessage reads the whole stored list, adds
 * the entry and writes the list back.
 */
package com.zenrivan.android.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xw.helper.utils.MLog

class MyPushReceiver : BroadcastReceiver() {
    private fun savePushMessage(context: Context, message: PushMessage) {
        // Code that reads this list must use the same file name, the same key and the same Gson
        // list shape.
        val sharedPreferences = context.getSharedPreferences("push_messages", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        // 获取当前已保存的消息列表
        val jsonString = sharedPreferences.getString("push_message_list", null)
        // A missing or empty stored string starts a new list instead of being parsed.
        val messages = if (!jsonString.isNullOrEmpty()) {
            val gson = Gson()
            val type = object : TypeToken<MutableList<PushMessage>>() {}.type
            gson.fromJson<MutableList<PushMessage>>(jsonString, type)
        } else {
            mutableListOf()
        }

        // 保存消息
        messages.add(message)
        val jsonStringToSave = Gson().toJson(messages)
        editor.putString("push_message_list", jsonStringToSave)
        // apply writes in the background, so onReceive returns without waiting for the disk.
        editor.apply()

        MLog.i("Push message saved: $message")
    }

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        val currentTime = System.currentTimeMillis()

        if ("cn.jpush.android.intent.MESSAGE_RECEIVED" == intent.action) {
            val title = extras?.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")
            val message = extras?.getString("cn.jpush.android.MESSAGE")
            // Missing extras become empty strings, so the saved title and text are never null.
            val pushMessage = PushMessage(MessageType.CUSTOM, title ?: "", message ?: "", currentTime)

            savePushMessage(context, pushMessage)
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED" == intent.action) {
            val title = extras?.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")
            val message = extras?.getString("cn.jpush.android.ALERT")
            val pushMessage = PushMessage(MessageType.NOTIFICATION, title ?: "", message ?: "", currentTime)

            savePushMessage(context, pushMessage)
        }
    }
}
