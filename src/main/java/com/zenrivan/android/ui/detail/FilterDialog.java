/*
 * Shows a right-side filter panel where the user picks one group from a two-column grid and sets
 * four status checkboxes, then returns the choice through FilterListener. The grid is headed by a
 * synthetic "全部" entry. The constructor builds the list and the starting selection, and initView
 * inflates the layout, asks ApiClient for counts to label the checkboxes, and wires the controls.
 * Group choice lives in currentPreviewPos and each DataItem's selected flag. Checkbox state is
 * mirrored into AuthorizationStatus and ExpiredStatus, which the query button reports.
 */
package com.zenrivan.android.ui.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.DialogFilterBinding;

import com.solbelio.android.R;
import com.zenrivan.android.api.model.group.DataItem;
import com.zenrivan.android.api.model.group.TabSizeResult;
import com.zenrivan.android.ui.spinner.CloudGroupListAdapter;
import com.zenrivan.android.ui.spinner.FilterListener;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

public class FilterDialog extends AppCompatDialog {

	private Context mContext;
	private ApiClient owlApi;
	private DialogFilterBinding mBinding;
	private FilterListener filterListener;
	private List<DataItem> dataList = new ArrayList();
	/**
	 * Indexes dataList, not the caller's list: 0 is the "全部" entry and caller item k sits at k +
	 * 1.
	 */
	private int	currentPreviewPos = 0; //预览图当前位置
	private CloudGroupListAdapter adapter;
	private String groupName = "";
	private boolean isSelect = true;  //是否已选中
	private int AuthorizationStatus = 0; //0:默认情况；1：待授权；2：已授权
	private int ExpiredStatus = 0; //0:默认情况；1：临期；2：过期
	/**
	 * Sum of getNum over the caller's items; its value when the "全部" entry is built becomes that
	 * entry's count.
	 */
	private int listSize;


	/**
	 * currentPreviewPos must be in 0..list.size(), since it indexes the list after "全部" is
	 * prepended; a larger value throws. Example: groups A(3) and B(5) give 全部(8), A, B, and
	 * position 2 selects B.
	 */
	public FilterDialog(@NonNull Context context, ApiClient owlApi, List<DataItem> list, int currentPreviewPos, int authorizationStatus, int expiredStatus, FilterListener listener){
		super(context, R.style.RightToLeftDialog);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		this.owlApi = owlApi;
		filterListener = listener;
		this.currentPreviewPos = currentPreviewPos;
		AuthorizationStatus = authorizationStatus;
		ExpiredStatus = expiredStatus;

		dataList.clear();
		IntStream.range(0,list.size()).forEach(t -> listSize += ((DataItem)list.get(t)).getNum() );
		//全部数据
		DataItem item = new DataItem(0,"全部",listSize,0L,false,false);
		dataList.add(item);
		dataList.addAll(list);
		// Clears incoming selection flags so only the entry at currentPreviewPos ends up selected;
		// addAll stores the caller's DataItem objects, so the caller sees these flags too.
		IntStream.range(0,dataList.size()).forEach(i -> {
			if (dataList.get(i).isSelected()){
				dataList.get(i).setSelected(false);
			}
			listSize += dataList.get(i).getNum();
        });
		dataList.get(currentPreviewPos).setSelected(true);

		initView();
	}


	private void initView(){
		mBinding = DialogFilterBinding.inflate(LayoutInflater.from(mContext),null,false);
		setContentView(mBinding.getRoot());

		// Counts arrive asynchronously and go into the four checkbox labels; the update is skipped
		// if the dialog is no longer showing, and a failure leaves the labels unchanged.
		owlApi.getTabSize(new ApiClient.ApiCallback<TabSizeResult>() {
			@Override
			public void onApiResponse(TabSizeResult tabSizeResult) {
				if (!isShowing() ) return;
				if (tabSizeResult != null && tabSizeResult.getData() != null){
					mBinding.typeCheckBox1.setText(mContext.getString(R.string.str_about_to_expire) + "(" + tabSizeResult.getData().getExpireSoonNum() + ")");
					mBinding.typeCheckBox2.setText(mContext.getString(R.string.str_expired) + "(" +tabSizeResult.getData().getInRecycleNum() + ")");
					mBinding.typeCheckBox3.setText(mContext.getString(R.string.str_authorize) + "(" +tabSizeResult.getData().getHasAccreditedNum() + ")");
					mBinding.typeCheckBox4.setText(mContext.getString(R.string.str_authorized) + "(" +tabSizeResult.getData().getAccreditedNum() + ")");
				}
			}

			@Override
			public void onApiFailure(int i, String s) {

			}
		});

		GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
		mBinding.recyclerList.setLayoutManager(gridLayoutManager);

		// Initial state mirrors the passed statuses. The change listeners are attached further
		// down, so these calls neither run the exclusion logic nor rewrite the status fields.
		if (ExpiredStatus == 1){   //临期
			mBinding.typeCheckBox1.setChecked(true);
			mBinding.typeCheckBox4.setEnabled(false);
		}else {
			mBinding.typeCheckBox1.setChecked(false);
		}
		if (ExpiredStatus == 2){   //已过期
			mBinding.typeCheckBox2.setChecked(true);
			mBinding.typeCheckBox3.setEnabled(false);
			mBinding.typeCheckBox4.setEnabled(false);
		}else {
			mBinding.typeCheckBox2.setChecked(false);
		}

		if (AuthorizationStatus == 1){   //待授权
			mBinding.typeCheckBox3.setChecked(true);
		}else {
			mBinding.typeCheckBox3.setChecked(false);
		}
		if (AuthorizationStatus == 2){  //以授权
			mBinding.typeCheckBox4.setChecked(true);
		}else {
			mBinding.typeCheckBox4.setChecked(false);
		}

		// Grid taps only move the single selection; the caller's listener hears of it only when
		// the query button is pressed.
		adapter = new CloudGroupListAdapter(dataList, R.layout.item_group_list_layout, new FilterListener() {
			@Override
			public void addGroups() {
			}

			@Override
			public void itemSelected(int position, @NonNull String s, int authorizationStatus, int expiredStatus) {
				currentPreviewPos = position;

				for (DataItem dataItem: dataList ) {
					dataItem.setSelected(false);
				}
				dataList.get(position).setSelected(true);
				adapter.notifyDataSetChanged();
			}
		});

		mBinding.recyclerList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		mBinding.queryCloudText.setOnClickListener(v -> {
			filterListener.itemSelected(currentPreviewPos,dataList.get(currentPreviewPos).getName(), AuthorizationStatus,ExpiredStatus);
			dismiss();
		});
		mBinding.closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Resets to 全部 with no status filters, then clicks the query button, so the cleared filter
		// is applied and the dialog closes in one tap. Unchecking fires the box listeners, which
		// also zero the statuses.
		mBinding.resetText.setOnClickListener(v -> {
			for (DataItem dataItem: dataList ) {
				dataItem.setSelected(false);
			}
			currentPreviewPos = 0;
			dataList.get(0).setSelected(true);
			adapter.notifyDataSetChanged();
			AuthorizationStatus = 0;
			if (mBinding.typeCheckBox3.isChecked()){
				mBinding.typeCheckBox3.setChecked(false);
			}
			if (mBinding.typeCheckBox4.isChecked()){
				mBinding.typeCheckBox4.setChecked(false);
			}
			ExpiredStatus = 0;
			if (mBinding.typeCheckBox1.isChecked()){
				mBinding.typeCheckBox1.setChecked(false);
			}
			if (mBinding.typeCheckBox2.isChecked()){
				mBinding.typeCheckBox2.setChecked(false);
			}

			mBinding.queryCloudText.performClick();

		});

		mBinding.addGroupText.setOnClickListener(v -> {
			filterListener.addGroups();
			dismiss();
		});

		// Boxes 3 and 4 exclude each other (box 4's handler mirrors this with status 2). The
		// status is set after unchecking box 4 because box 4's listener sets it to 0. Example: box
		// 4 checked (2), user checks box 3, box 4's listener sets 0, then this sets 1.
		mBinding.typeCheckBox3.setOnCheckedChangeListener((buttonView,  isChecked) -> {
			if (mBinding.typeCheckBox3.isChecked()){
				mBinding.typeCheckBox4.setChecked(false);
				AuthorizationStatus = 1;
			}else {
				AuthorizationStatus = 0;
			}

		});

		mBinding.typeCheckBox4.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (mBinding.typeCheckBox4.isChecked()){
				mBinding.typeCheckBox3.setChecked(false);
				AuthorizationStatus = 2;
			}else {
				AuthorizationStatus = 0;
			}

		});

		// Unchecking box 2 first runs its listener, which zeroes ExpiredStatus, so ExpiredStatus =
		// 1 must follow. An authorized choice is dropped and box 4 disabled until box 1 is
		// unchecked.
		mBinding.typeCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mBinding.typeCheckBox1.isChecked()){
					mBinding.typeCheckBox2.setChecked(false);
					ExpiredStatus = 1;
					if (mBinding.typeCheckBox4.isChecked()){
						AuthorizationStatus = 0;
					}
					mBinding.typeCheckBox4.setChecked(false);
					mBinding.typeCheckBox4.setEnabled(false);

				}else {
					mBinding.typeCheckBox4.setEnabled(true);
					ExpiredStatus = 0;
				}
			}
		});
		// Box 1's listener, fired by the uncheck, re-enables box 4; the later setEnabled(false)
		// calls override that.
		mBinding.typeCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mBinding.typeCheckBox2.isChecked()){
					mBinding.typeCheckBox1.setChecked(false);
					ExpiredStatus = 2;
					AuthorizationStatus = 0;
					mBinding.typeCheckBox3.setChecked(false);
					mBinding.typeCheckBox3.setEnabled(false);
					mBinding.typeCheckBox4.setChecked(false);
					mBinding.typeCheckBox4.setEnabled(false);

				}else {
					mBinding.typeCheckBox3.setEnabled(true);
					mBinding.typeCheckBox4.setEnabled(true);
					ExpiredStatus = 0;
				}
			}
		});


	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		if (window != null) {
			// Full-height panel of fixed dimension width at the end edge, with a white status bar
			// and dark icons.
			window.setLayout(width(), WindowManager.LayoutParams.MATCH_PARENT);
			window.setGravity(Gravity.END);
			window.setWindowAnimations(R.style.anim_right_in_out);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.WHITE);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}

	}

	private int width(){
		return mContext.getResources().getDimensionPixelOffset(R.dimen.qb_px_920);
	}

	@Override
	public void show() {

		super.show();
	}


	@Override
	public void dismiss() {
		super.dismiss();
	}
}
