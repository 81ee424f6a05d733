/*
 * Binds the fragment_detail_thumbnail_layout tree, rooted at a ConstraintLayout, to twenty-seven
 * child views held in final fields. Among them are plain RecyclerView, SwipeRecyclerView and two
 * RecyclerCoverFlow lists, plus a SmartRefreshLayout. inflate creates the tree and passes it to
 * bind. bind resolves every id in one fixed sequence and, only when all of them are found, hands
 * the views to the constructor in the same order as the fields. The first absent id ends the
 * sequence with a NullPointerException that names it, so a caller gets either a fully populated
 * binding or no binding at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.zenrivan.android.ui.detail.RecyclerCoverFlow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentDetailThumbnailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addDevices;

  @NonNull
  public final TextView addGroupEditText;

  /**
   * Same RecyclerCoverFlow type as thumbnailRecycler; the two are told apart only by their ids,
   * experience_recycler and thumbnail_recycler.
   */
  @NonNull
  public final RecyclerCoverFlow experienceRecycler;

  @NonNull
  public final TextView filterTv;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final RecyclerView fourViewRecycler;

  /**
   * A SwipeRecyclerView, unlike fourViewRecycler and nineListViewRecycler, which are bound as
   * plain RecyclerView; the layout must use that exact type or a subclass under
   * list_view_recycler.
   */
  @NonNull
  public final SwipeRecyclerView listViewRecycler;

  @NonNull
  public final RelativeLayout llNoCloud;

  @NonNull
  public final ImageView modeSelectFirstSearch;

  @NonNull
  public final TextView modeSelectFirstSecond;

  @NonNull
  public final RelativeLayout modeSelectFirstSecondRl;

  @NonNull
  public final ImageView modeSelectFirstSecondRoot;

  @NonNull
  public final ImageView modeSelectPhoneManager;

  @NonNull
  public final RecyclerView nineListViewRecycler;

  @NonNull
  public final LinearLayout noDataRoot;

  @NonNull
  public final LinearLayout oneLl;

  @NonNull
  public final RelativeLayout phoneManager;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A ConstraintLayout here, while the rl_menu id in ActivityFileListBinding is bound as a
   * RelativeLayout. Ids are shared across layouts, so the field type follows the layout being
   * bound, not the id.
   */
  @NonNull
  public final ConstraintLayout rlMenu;

  @NonNull
  public final RelativeLayout search;

  @NonNull
  public final TextView spinnerFirst;

  @NonNull
  public final LinearLayout spinnerFirstRoot;

  @NonNull
  public final RecyclerCoverFlow thumbnailRecycler;

  @NonNull
  public final TextView tvSortType;

  @NonNull
  public final TextView tvTotalCloudNum;

  /**
   * Assigns the twenty-eight references without checks. Seven parameters are TextView and four are
   * ImageView, so swapping two arguments of the same type still compiles but wires the wrong
   * views. The argument order in bind must match this list exactly.
   */
  public FragmentDetailThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addDevices, @NonNull TextView addGroupEditText,
      @NonNull RecyclerCoverFlow experienceRecycler, @NonNull TextView filterTv,
      @NonNull FrameLayout flContent, @NonNull RecyclerView fourViewRecycler,
      @NonNull SwipeRecyclerView listViewRecycler, @NonNull RelativeLayout llNoCloud,
      @NonNull ImageView modeSelectFirstSearch, @NonNull TextView modeSelectFirstSecond,
      @NonNull RelativeLayout modeSelectFirstSecondRl,
      @NonNull ImageView modeSelectFirstSecondRoot, @NonNull ImageView modeSelectPhoneManager,
      @NonNull RecyclerView nineListViewRecycler, @NonNull LinearLayout noDataRoot,
      @NonNull LinearLayout oneLl, @NonNull RelativeLayout phoneManager,
      @NonNull TextView progressTextView, @NonNull ImageView refresh,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout rlMenu,
      @NonNull RelativeLayout search, @NonNull TextView spinnerFirst,
      @NonNull LinearLayout spinnerFirstRoot, @NonNull RecyclerCoverFlow thumbnailRecycler,
      @NonNull TextView tvSortType, @NonNull TextView tvTotalCloudNum) {
    this.rootView = rootView;
    this.addDevices = addDevices;
    this.addGroupEditText = addGroupEditText;
    this.experienceRecycler = experienceRecycler;
    this.filterTv = filterTv;
    this.flContent = flContent;
    this.fourViewRecycler = fourViewRecycler;
    this.listViewRecycler = listViewRecycler;
    this.llNoCloud = llNoCloud;
    this.modeSelectFirstSearch = modeSelectFirstSearch;
    this.modeSelectFirstSecond = modeSelectFirstSecond;
    this.modeSelectFirstSecondRl = modeSelectFirstSecondRl;
    this.modeSelectFirstSecondRoot = modeSelectFirstSecondRoot;
    this.modeSelectPhoneManager = modeSelectPhoneManager;
    this.nineListViewRecycler = nineListViewRecycler;
    this.noDataRoot = noDataRoot;
    this.oneLl = oneLl;
    this.phoneManager = phoneManager;
    this.progressTextView = progressTextView;
    this.refresh = refresh;
    this.refreshLayout = refreshLayout;
    this.rlMenu = rlMenu;
    this.search = search;
    this.spinnerFirst = spinnerFirst;
    this.spinnerFirstRoot = spinnerFirstRoot;
    this.thumbnailRecycler = thumbnailRecycler;
    this.tvSortType = tvSortType;
    this.tvTotalCloudNum = tvTotalCloudNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was passed to bind, the same object and not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentDetailThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the root here; the later addView makes a non-null parent
    // a precondition when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_detail_thumbnail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so at any break it holds the id of the view that came
    // back null. Because later ids are never tried, at most one missing view is reported per call.
    missingId: {
      id = R.id.add_devices;
      LinearLayout addDevices = ViewBindings.findChildViewById(rootView, id);
      if (addDevices == null) {
        break missingId;
      }

      id = R.id.addGroupEditText;
      // Bound as TextView, so any TextView or subclass under addGroupEditText passes. A view of an
      // unrelated type fails the implicit cast on this assignment with ClassCastException instead
      // of reaching the null check.
      TextView addGroupEditText = ViewBindings.findChildViewById(rootView, id);
      if (addGroupEditText == null) {
        break missingId;
      }

      id = R.id.experience_recycler;
      // The generic lookup is cast to RecyclerCoverFlow on assignment, so a plain RecyclerView
      // under experience_recycler would throw ClassCastException rather than report a missing id.
      RecyclerCoverFlow experienceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (experienceRecycler == null) {
        break missingId;
      }

      id = R.id.filter_tv;
      TextView filterTv = ViewBindings.findChildViewById(rootView, id);
      if (filterTv == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.four_view_recycler;
      RecyclerView fourViewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fourViewRecycler == null) {
        break missingId;
      }

      id = R.id.list_view_recycler;
      // Needs the SwipeRecyclerView type; a plain RecyclerView with this id would fail the cast,
      // not the null check.
      SwipeRecyclerView listViewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (listViewRecycler == null) {
        break missingId;
      }

      id = R.id.ll_no_cloud;
      RelativeLayout llNoCloud = ViewBindings.findChildViewById(rootView, id);
      if (llNoCloud == null) {
        break missingId;
      }

      id = R.id.mode_select_first_search;
      ImageView modeSelectFirstSearch = ViewBindings.findChildViewById(rootView, id);
      if (modeSelectFirstSearch == null) {
        break missingId;
      }

      id = R.id.mode_select_first_second;
      TextView modeSelectFirstSecond = ViewBindings.findChildViewById(rootView, id);
      if (modeSelectFirstSecond == null) {
        break missingId;
      }

      id = R.id.mode_select_first_second_rl;
      RelativeLayout modeSelectFirstSecondRl = ViewBindings.findChildViewById(rootView, id);
      if (modeSelectFirstSecondRl == null) {
        break missingId;
      }

      id = R.id.mode_select_first_second_root;
      ImageView modeSelectFirstSecondRoot = ViewBindings.findChildViewById(rootView, id);
      if (modeSelectFirstSecondRoot == null) {
        break missingId;
      }

      id = R.id.mode_select_phone_manager;
      ImageView modeSelectPhoneManager = ViewBindings.findChildViewById(rootView, id);
      if (modeSelectPhoneManager == null) {
        break missingId;
      }

      id = R.id.nine_list_view_recycler;
      RecyclerView nineListViewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (nineListViewRecycler == null) {
        break missingId;
      }

      id = R.id.no_data_root;
      LinearLayout noDataRoot = ViewBindings.findChildViewById(rootView, id);
      if (noDataRoot == null) {
        break missingId;
      }

      id = R.id.one_ll;
      LinearLayout oneLl = ViewBindings.findChildViewById(rootView, id);
      if (oneLl == null) {
        break missingId;
      }

      id = R.id.phone_manager;
      RelativeLayout phoneManager = ViewBindings.findChildViewById(rootView, id);
      if (phoneManager == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // SmartRefreshLayout comes from a separate library, so the layout must declare that exact
      // class (or a subclass) under refresh_layout for this cast to succeed.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      // Resolved as ConstraintLayout; the same id bound as RelativeLayout elsewhere shows the type
      // comes only from this file's declaration.
      ConstraintLayout rlMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.search;
      RelativeLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.spinner_first;
      TextView spinnerFirst = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFirst == null) {
        break missingId;
      }

      id = R.id.spinner_first_root;
      LinearLayout spinnerFirstRoot = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFirstRoot == null) {
        break missingId;
      }

      id = R.id.thumbnail_recycler;
      RecyclerCoverFlow thumbnailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailRecycler == null) {
        break missingId;
      }

      id = R.id.tv_sort_type;
      TextView tvSortType = ViewBindings.findChildViewById(rootView, id);
      if (tvSortType == null) {
        break missingId;
      }

      id = R.id.tv_total_cloud_num;
      // Last check: reaching the return below means all twenty-seven lookups returned non-null
      // views.
      TextView tvTotalCloudNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCloudNum == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException if the tree came from
      // a layout with a different root type. The arguments follow the constructor's parameter
      // order.
      return new FragmentDetailThumbnailBinding((ConstraintLayout) rootView, addDevices,
          addGroupEditText, experienceRecycler, filterTv, flContent, fourViewRecycler,
          listViewRecycler, llNoCloud, modeSelectFirstSearch, modeSelectFirstSecond,
          modeSelectFirstSecondRl, modeSelectFirstSecondRoot, modeSelectPhoneManager,
          nineListViewRecycler, noDataRoot, oneLl, phoneManager, progressTextView, refresh,
          refreshLayout, rlMenu, search, spinnerFirst, spinnerFirstRoot, thumbnailRecycler,
          tvSortType, tvTotalCloudNum);
    }
    // Resolves the failing id to its resource name so the exception message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
