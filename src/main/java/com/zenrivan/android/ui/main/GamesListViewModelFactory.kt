/*
 * Builds GamesListViewModel with a DataSource obtained from the context's resources; any other
 * ViewModel class causes an IllegalArgumentException.
 */
package com.zenrivan.android.ui.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenrivan.android.data.DataSource

class GamesListViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when modelClass is GamesListViewModel or one of its supertypes.
        if (modelClass.isAssignableFrom(
                GamesListViewModel::class.java
            )
        ) {
            // This cast is unchecked, but it holds because of the check above.
            return GamesListViewModel(
                DataSource.getDataSource(context.resources)
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
