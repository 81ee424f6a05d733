/*
 * Inflates file_explorer_tab_fragment and keeps its FrameLayout root, the list found by the
 * recyclerView id and the view found by the progressView id.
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
 * Binds file_explorer_tab_fragment: the file list and the progress view shown while it is filled.
 */
public final class FragmentLocalApkTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View, so the layout may use any view class under the progressView id.
   */
  @NonNull
  public final View progressView;

  private FragmentLocalApkTabBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View progressView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalApkTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, which gives a root the caller must add to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalApkTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_explorer_tab_fragment, parent, attachToParent);
    // With attachToParent true, LayoutInflater returns the parent, which is cast to FrameLayout
    // here, so that form needs a FrameLayout parent.
    return new FragmentLocalApkTabBinding((FrameLayout) root, root.findViewById(R.id.recyclerView),
        root.findViewById(R.id.progressView));
  }
}
