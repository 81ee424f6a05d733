/*
 * Builds its list once, in the constructor: a made-up first entry whose count is the sum of all
 * group counts, then the given groups, with only currentGroupPos marked selected. Taps in the grid
 * only move the selection and redraw. selectListener hears nothing until the query button, which
 * reports the current position and its name and then closes. Reset goes through that same path
 * with position 0.
 */
package com.zenrivan.android.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.DialogGroupBinding;

import com.solbelio.android.R;
import com.zenrivan.android.api.model.group.DataItem;
import com.zenrivan.android.ui.spinner.CloudGroupListAdapter;
import com.zenrivan.android.ui.spinner.FilterListener;
import com.zenrivan.android.ui.spinner.SelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Right-side group picker: "全部" first, then the member's groups. The query button reports the
 * chosen position (0 = all groups) and name to SelectListener.
 */
public class GroupDialog extends AppCompatDialog {

	private Context mContext;
	private DialogGroupBinding mBinding;
	private SelectListener selectListener;
	private List<DataItem> dataList = new ArrayList<>();
	private int currentGroupPos;
	private CloudGroupListAdapter adapter;

	public GroupDialog(@NonNull Context context, List<DataItem> list, int currentGroupPos, SelectListener listener) {
		super(context, R.style.RightToLeftDialog);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		selectListener = listener;
		this.currentGroupPos = currentGroupPos;

		// For example, groups with 3 and 5 phones give the first entry a count of 8.
		int total = 0;
		for (DataItem item : list) {
			total += item.getNum();
		}
		dataList.add(new DataItem(0, "全部", total, 0L, false, false));
		dataList.addAll(list);
		// The added items are the caller's own objects, so their selected flags are cleared in
		// place as well.
		for (DataItem item : dataList) {
			item.setSelected(false);
		}
		// currentGroupPos indexes the combined list: 0 is the all entry and n is the caller's item
		// n-1. A value past the end throws here.
		dataList.get(currentGroupPos).setSelected(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBinding = DialogGroupBinding.inflate(LayoutInflater.from(mContext), null, false);
		setContentView(mBinding.getRoot());

		mBinding.recyclerList.setLayoutManager(new GridLayoutManager(mContext, 2));
		adapter = new CloudGroupListAdapter(dataList, R.layout.item_group_list_layout, new FilterListener() {
			@Override
			public void addGroups() {
			}

			@Override
			public void itemSelected(int position, @NonNull String s, int authorizationStatus, int expiredStatus) {
				currentGroupPos = position;
				for (DataItem dataItem : dataList) {
					dataItem.setSelected(false);
				}
				dataList.get(position).setSelected(true);
				adapter.notifyDataSetChanged();
			}
		});
		mBinding.recyclerList.setAdapter(adapter);

		mBinding.queryCloud.setOnClickListener(v -> {
			selectListener.itemSelected(currentGroupPos, dataList.get(currentGroupPos).getName());
			dismiss();
		});
		mBinding.closeIv.setOnClickListener(v -> dismiss());
		mBinding.resetTv.setOnClickListener(v -> {
			// Reset reports the all entry without redrawing the grid first, because the click it
			// triggers closes the dialog.
			currentGroupPos = 0;
			mBinding.queryCloud.performClick();
		});
	}
}
