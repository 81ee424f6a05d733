/*
 * Inflates installed_app_tab and keeps its FrameLayout root, the RecyclerView at app_list_recycler
 * and the view at the loading id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solbelio.android.R;

/**
 * Binds installed_app_tab: the list of installed apps and the loading view shown until it is filled.
 */
public final class InstalledAppTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView appList;

  /**
   * A plain View found by the loading id, so any view type can serve as the loading mark.
   */
  @NonNull
  public final View loadingView;

  private InstalledAppTabBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView appList,
      @NonNull View loadingView) {
    this.rootView = rootView;
    this.appList = appList;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstalledAppTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout on its own, with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstalledAppTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.installed_app_tab, parent, attachToParent);
    // The root is cast to FrameLayout. When attachToParent is true, LayoutInflater returns the
    // parent, so the parent would need that type.
    return new InstalledAppTabBinding((FrameLayout) root, root.findViewById(R.id.app_list_recycler),
        root.findViewById(R.id.loading));
  }
}
