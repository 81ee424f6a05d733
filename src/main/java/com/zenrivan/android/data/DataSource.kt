/*
 * Holds one shared, observable list of CloudPhone entries: each change builds a new list, records
 * it in latestGames and posts it through gamesLiveData, which observers read via gameList. addGame
 * prepends an entry, removeGame drops one and setGames replaces the contents. getDataSource hands
 * out a single instance, created on the first call under a class lock.
 */
package com.zenrivan.android.data

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class DataSource(resources: Resources) {
    private val gamesLiveData = MutableLiveData<List<CloudPhone>>()
    /**
     * Last list passed to post, read synchronously by addGame and removeGame; null until the first
     * post.
     */
    private var latestGames: List<CloudPhone>? = null
    private fun post(list: List<CloudPhone>) {
        latestGames = list
        gamesLiveData.postValue(list)
    }
    fun addGame(cloudPhone: CloudPhone) {
        val value: List<CloudPhone> = latestGames ?: run {
            post(listOf(cloudPhone))
            return
        }
        val newValue = value.toMutableList()
        newValue.add(0, cloudPhone)
        post(newValue)
    }
    val gameList: LiveData<List<CloudPhone>> get() = gamesLiveData

    fun removeGame(cloudPhone: CloudPhone) {
        // Nothing is removed before the first post; otherwise only the first equal entry goes.
        val value: List<CloudPhone> = latestGames ?: return
        val newValue: MutableList<CloudPhone> = value.toMutableList()
        newValue.remove(cloudPhone)
        post(newValue)
    }

    fun setGames(cloudPhone: List<CloudPhone>) {
        val value: List<CloudPhone>? = this.gamesLiveData.getValue()
        if (value == null) {
            post(cloudPhone)
            return
        }
        val newValue: MutableList<CloudPhone> = value.toMutableList()
        newValue.clear()
        newValue.addAll(cloudPhone)
        post(newValue)
    }

    companion object {
        private var instance: DataSource? = null
        fun getDataSource(resources: Resources): DataSource {
            return synchronized(DataSource::class) {
                val source = instance ?: DataSource(resources)
                instance = source
                source
            }
        }
    }
}
