/*
 * Exposes the CloudPhone list LiveData taken from the injected DataSource.
 */
package com.zenrivan.android.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.zenrivan.android.data.CloudPhone
import com.zenrivan.android.data.DataSource

/**
 * 游戏列表的视图模型
 */
class GamesListViewModel (
    val dataSource: DataSource
) : ViewModel() {

    /**
     * Read once at construction, so it is the same LiveData object as dataSource.gameList.
     */
    val gamesLiveData: LiveData<List<CloudPhone>> = dataSource.gameList
}
