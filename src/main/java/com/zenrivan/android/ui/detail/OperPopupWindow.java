/*
 * Shows the device-operation menu in a popup with a zoom animation and a single-column list of
 * icon-and-label rows. The constructor keeps the caller's ActionListener. initView builds the
 * command list and wraps that listener, so a tap first dismisses the popup and then reports the
 * row position. The list differs from OperDialog's: it has no transfer entry and ends with
 * copy_sn, so one index can mean different operations in the two menus.
 */
package com.zenrivan.android.ui.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.OperItemBinding;
import app.binding.OperationDialogBinding;

import com.solbelio.android.R;
import com.zenrivan.android.ui.base.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class OperPopupWindow extends BasePopupWindow<OperationDialogBinding> {
	private List<Item> cmds;
	private ActionListener listener;
	private OperAdapter mAdapter;

	/**
	 * Row data for one operation; the adapter here reads only name and iconRes.
	 */
	public static class Item{
		private String name;
		private int iconRes;
		private int iconWidth;
		private int iconHeight;
		private int bgRes = R.drawable.checkbox_checked_round;
		private int bgWidth = 60, bgHeight = 60;
		private String cmd;

		public Item(String name, int iconRes, String cmd){
			this.name = name;
			this.iconRes = iconRes;
			this.cmd = cmd;
		}
	}

	public interface ActionListener{
		void action(int pos);
	}

	/**
	 * listener must be non-null: the wrapper built in initView calls it without a check.
	 */
	public OperPopupWindow(OperationDialogBinding binding, int w, int h, ActionListener listener) {
		super(binding, w, h);
		this.listener = listener;
	}

	/**
	 * Callers receive the index in this order: 9 is change_display and 10 is copy_sn here, while
	 * in OperDialog 9 is transfer.
	 */
	private void initDatas() {
		cmds = new ArrayList<>();
		cmds.add(new Item(mContext.getString(R.string.str_reboot_phone),R.mipmap.icon_oper_bk1,"reboot"));
		cmds.add(new Item(mContext.getString(R.string.str_rest_phone),R.mipmap.icon_oper_bk10,"recovery"));
		cmds.add(new Item(mContext.getString(R.string.str_move_folder),R.mipmap.icon_oper_bk11,"move_group"));
		cmds.add(new Item(mContext.getString(R.string.str_cancel_authorization_phone),R.mipmap.icon_oper_bk2,"collect"));
		cmds.add(new Item(mContext.getString(R.string.str_authorization_phone),R.mipmap.icon_oper_bk3,"auth_ok"));
		cmds.add(new Item(mContext.getString(R.string.str_upload_phone),R.mipmap.icon_oper_bk5,"install_apk"));
		cmds.add(new Item(mContext.getString(R.string.str_unload_app_phone),R.mipmap.icon_oper_bk6,"uninstall"));
		cmds.add(new Item(mContext.getString(R.string.str_change_phone),R.mipmap.icon_oper_bk4,"changeDevice"));
		cmds.add(new Item(mContext.getString(R.string.str_one_new_phone),R.mipmap.icon_oper_bk7,"oneKey"));
		cmds.add(new Item(mContext.getString(R.string.str_update_dpi_phone),R.mipmap.icon_oper_bk9,"change_display"));
		cmds.add(new Item(mContext.getString(R.string.str_copy_id_phone),R.mipmap.icon_oper_bk12,"copy_sn"));

	}

	@Override
	public void initView() {
		setAnimationStyle(R.style.pop_anim_zoom);
		initDatas();
		// One span, so the grid lays rows out as a vertical list.
		mBinding.recycler.setLayoutManager(new GridLayoutManager(mContext, 1));
		mBinding.recycler.addItemDecoration(new SpaceItemDecoration(10, 10, 0, 0));

		// The popup is dismissed before the caller handles the action, so any UI the caller opens
		// does not sit under the menu.
		mAdapter = new OperAdapter(mContext, cmds, new ActionListener() {
			@Override
			public void action(int pos) {
				dismiss();
				listener.action(pos);
			}
		});
		mBinding.recycler.setAdapter(mAdapter);
	}

	public int width() {
		return mContext.getResources().getDimensionPixelOffset(R.dimen.qb_px_360);
	}

	public static class OperAdapter extends RecyclerView.Adapter<OperViewHolder>{
		private Context mContext;
		private List<Item> mDatas;
		private ActionListener listener;
		public OperAdapter(Context mContext, List<Item> mDatas, ActionListener listener) {
			this.mContext = mContext;
			this.mDatas = mDatas;
			this.listener = listener;
		}

		@NonNull
		@Override
		public OperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return OperViewHolder.createViewHolder(mContext);
		}

		@Override
		public void onBindViewHolder(@NonNull OperViewHolder holder, int position) {
			((ImageView)holder.itemView.findViewById(R.id.item_icon)).setImageResource(mDatas.get(position).iconRes);
			((TextView)holder.itemView.findViewById(R.id.item_name)).setText(mDatas.get(position).name);
			// The position is read at click time, so it stays right after items shift; NO_POSITION
			// (-1) is passed on unchanged if the holder has none.
			holder.itemView.setOnClickListener(v -> {
				if (listener != null)listener.action(holder.getAdapterPosition());
			});
		}

		@Override
		public int getItemCount() {
			return mDatas.size();
		}
	}


	public static class OperViewHolder extends RecyclerView.ViewHolder {

		public OperViewHolder(@NonNull View itemView) {
			super(itemView);
		}

		public static OperViewHolder createViewHolder(Context context) {
			return create(context);
		}

		private static OperViewHolder create(Context context){
			// Inflated without a parent, so the row root's XML layout params are not resolved
			// against the RecyclerView.
			OperItemBinding binding = OperItemBinding.inflate(LayoutInflater.from(context),null,false);
			return new OperViewHolder(binding.getRoot());
		}
	}
}
