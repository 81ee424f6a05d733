/*
 * Shows a right-hand sheet of device operations as a single-column list of icon-and-label rows;
 * tapping a row passes its position to an ActionListener. initView inflates the layout, builds the
 * fixed command list and creates the adapter. addActionListener works before or after initView: it
 * stores the listener and also hands it to the adapter once one exists. Positions follow the order
 * of initDatas, so callers map an index to an operation by that order.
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

import java.util.ArrayList;
import java.util.List;

public class OperDialog extends RightSheetDialog {

	private OperationDialogBinding mBinding;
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


	public OperDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}


	/**
	 * Eleven entries in fixed order; the position sent to ActionListener is the index here, e.g. 0
	 * is reboot, 9 is transfer and 10 is change_display.
	 */
	private void initDatas() {
		cmds = new ArrayList<>();
		cmds.add(new Item(mContext.getString(R.string.str_reboot_phone),R.mipmap.icon_oper_1,"reboot"));
		cmds.add(new Item(mContext.getString(R.string.str_rest_phone),R.mipmap.icon_oper_10,"recovery"));
		cmds.add(new Item(mContext.getString(R.string.str_move_folder),R.mipmap.icon_oper_11,"move_group"));
		cmds.add(new Item(mContext.getString(R.string.str_cancel_authorization_phone),R.mipmap.icon_oper_2,"collect"));
		cmds.add(new Item(mContext.getString(R.string.str_authorization_phone),R.mipmap.icon_oper_3,"auth_ok"));
		cmds.add(new Item(mContext.getString(R.string.str_upload_phone),R.mipmap.icon_oper_5,"install_apk"));
		cmds.add(new Item(mContext.getString(R.string.str_unload_app_phone),R.mipmap.icon_oper_6,"uninstall"));
		cmds.add(new Item(mContext.getString(R.string.str_change_phone),R.mipmap.icon_oper_4,"changeDevice"));
		cmds.add(new Item(mContext.getString(R.string.str_one_new_phone),R.mipmap.icon_oper_7,"oneKey"));
		cmds.add(new Item(mContext.getString(R.string.str_transfer_cloud_mobile),R.mipmap.icon_oper_8,"transfer"));
		cmds.add(new Item(mContext.getString(R.string.str_update_dpi_phone),R.mipmap.icon_oper_9,"change_display"));

	}

	/**
	 * Returns this for chaining. Called before initView, the stored listener is handed to the
	 * adapter's constructor; called after, the live adapter is updated as well.
	 */
	public OperDialog addActionListener(ActionListener listener){
		this.listener = listener;
		if (mAdapter != null) mAdapter.addActionListener(listener);
		return this;
	}

	@Override
	public void initView() {
		mBinding = OperationDialogBinding.inflate(getLayoutInflater(),null,false);
		setContentView(mBinding.getRoot());
		initDatas();
		// One span, so the grid lays rows out as a vertical list.
		mBinding.recycler.setLayoutManager(new GridLayoutManager(mContext, 1));
		mBinding.recycler.addItemDecoration(new SpaceItemDecoration(8, 8, 0, 0));

		mAdapter = new OperAdapter(mContext, cmds, listener);
		mBinding.recycler.setAdapter(mAdapter);
	}

	@Override
	public int width() {
		return mContext.getResources().getDimensionPixelOffset(R.dimen.qb_px_430);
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

		public void addActionListener(ActionListener listener){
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
			// The position is read at click time with getAdapterPosition rather than captured at
			// bind time, so it stays right after items shift; RecyclerView reports NO_POSITION
			// (-1) when the holder has none, and that value is passed on unchanged.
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
