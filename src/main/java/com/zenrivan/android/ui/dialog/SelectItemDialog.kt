/*
 * Shows a bottom sheet that lists the SortType entries in itemsList. Tapping an entry passes it to
 * selectItemListener and closes the sheet, while the cancel text closes it without reporting
 * anything. Callers fill itemsList and set selectItemListener before the view is created, because
 * onViewCreated hands the list to the adapter at that point.
 */
package com.zenrivan.android.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.SortTypeAdapter
import app.binding.SelectItemDialogBinding
import com.solbelio.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrivan.android.ui.core.SortType
import com.zenrivan.android.ui.widget.CustomDivider

class SelectItemDialog : BottomSheetDialogFragment() {

    lateinit var selectItemListener: SelectItemListener
    var itemsList: MutableList<SortType> = mutableListOf()
    private lateinit var binding: SelectItemDialogBinding
    /**
     * Assigned in onViewCreated, so reading it before the view exists throws, as with any unset
     * lateinit.
     */
    lateinit var adapter: SortTypeAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectItemDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The row callback reports the item first and then dismisses with state loss allowed, so a
        // tap that arrives after state is saved does not throw.
        adapter = SortTypeAdapter(itemsList, requireActivity()) {
            selectItemListener?.select(it)
            dismissAllowingStateLoss()
        }
        binding.recyclerView.adapter = adapter
        val divider = CustomDivider(1, ContextCompat.getColor(requireActivity(), R.color.color_7fd8), true)
        binding.recyclerView.addItemDecoration(divider)

        binding.cancelDialogTv.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

}
