/*
 * Keeps a list of up to three LoginItem records as one Gson JSON string in private
 * SharedPreferences. Each change loads the whole list, edits it, and writes it back, with entries
 * keyed by phone.
 */
package session

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrivan.android.api.model.auth.LoginItem

object LoginCache {
    private const val PREF_NAME = "LoginData"
    private const val KEY_LOGIN_DATA = "loginData"
    private const val MAX_LOGIN_ENTRIES = 3

    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun saveLoginItems(context: Context, loginItems: List<LoginItem>) {
        val preferences = getPreferences(context)
        val editor = preferences.edit()
        val gson = Gson()
        val json = gson.toJson(loginItems)
        editor.putString(KEY_LOGIN_DATA, json)
        editor.apply()
    }

    fun loadLoginItems(context: Context): List<LoginItem> {
        val preferences = getPreferences(context)
        val gson = Gson()
        val json = preferences.getString(KEY_LOGIN_DATA, null)
        val type = object : TypeToken<List<LoginItem>>() {}.type
        // With no stored value the JSON is null, Gson returns null, and the result becomes an
        // empty list.
        return gson.fromJson(json, type) ?: emptyList()
    }

    @JvmStatic
    fun saveLoginItem(context: Context, loginItem: LoginItem) {
        val loginItems = loadLoginItems(context).toMutableList()

        // 检查是否存在相同的 phone
        loginItems.removeAll { it.phone == loginItem.phone }

        // 如果列表已满，则删除最早的记录
        if (loginItems.size >= MAX_LOGIN_ENTRIES) {
            // Index 0 holds the oldest entry, so with three stored a fourth distinct phone evicts
            // it and the list stays at three.
            loginItems.removeAt(0)
        }

        // 添加新的记录
        loginItems.add(loginItem)
        saveLoginItems(context, loginItems)
    }

    fun removeLoginItem(context: Context, loginItem: LoginItem) {
        saveLoginItems(context, loadLoginItems(context).filter { it.phone != loginItem.phone })
    }
}
