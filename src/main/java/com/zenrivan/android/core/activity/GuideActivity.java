/*
 * Shows six full-screen guide images in a pager and turns taps on rectangular hotspots into page
 * navigation or closing the screen. onCreate inflates the layout, hides the system bars and builds
 * the adapter over the shared guides list, which starts empty. Once the first global layout gives
 * the pager a size, initData computes each page's finish and next rectangles from that size and
 * dimension resources, fills the list and notifies the adapter. The adapter's touch handler tests
 * where the finger lifts against the current page's rectangles and calls back into the activity,
 * which either advances the pager or finishes.
 */
package com.zenrivan.android.core.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.GuideBinding;

import com.solbelio.android.R;
import com.zenrivan.android.ui.ALog;
import com.zenrivan.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity {
    /**
     * Set in onCreate before initView runs; every later step reaches the pager and root view
     * through it.
     */
    public GuideBinding binding;
    /**
     * Shared by reference with the adapter, so items appended in initData show up there once
     * notified; it stays empty until the first layout pass.
     */
    public List<GuideItem> guides = new ArrayList<>();
    /**
     * Created in initView before the layout listener is registered, so it already exists when
     * initData calls notifyDataSetChanged on it.
     */
    public GuideAdapter adapter;

    /**
     * 引导页面数据
     */
    public static class GuideItem {
        /**
         * Drawable resource that bindImage sets as the page's image.
         */
        public int imageRes;//图片资源id
        /**
         * Both rectangles are in pixels relative to the page's image view, the same space as
         * MotionEvent.getX and getY in the touch handler.
         */
        public RectF finishRect = new RectF();//点完成按钮区域
        public RectF nextRect = new RectF();//点下一步区域

        public GuideItem(int resId, RectF finish, RectF next) {
            imageRes = resId;
            // Copies are needed because initData reuses the same two RectF objects for every page;
            // storing the arguments directly would leave all six items sharing the last page's
            // rectangles.
            finishRect = new RectF(finish);
            nextRect = new RectF(next);
        }

        public RectF getFinishRect() {
            return finishRect;
        }

        public RectF getNextRect() {
            return nextRect;
        }

        public int getImageRes() {
            return imageRes;
        }
    }//GuideItem


    /**
     * 引导页面适配器
     */
    public static class GuideAdapter extends RecyclerView.Adapter {
        /**
         * Fired from the touch handler; the activity implements them to move the pager on or to
         * close.
         */
        public interface ItemActionListener {
            void onNext();
            void onFinish();
        }//ItemActionListener

        public Activity activity;
        public List<GuideItem> items;
        public ItemActionListener listener;

        /**
         * Keeps the caller's list rather than a copy, so later changes to it need a notify call to
         * reach the pager.
         */
        public GuideAdapter(Activity act, List<GuideItem> items, ItemActionListener listener) {
            this.activity = act;
            this.items = items;
            this.listener = listener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each page is a bare ImageView built in code; viewType is ignored because every page
            // has the same shape.
            ItemViewHolder holder = ItemViewHolder.createItemView(activity);
            // One listener per holder, which reads the holder's position at touch time so it stays
            // correct after the holder is rebound to another page.
            ItemViewHolder.getImageView(holder).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Only the lift of the finger is tested, so a tap counts where it ends, not
                    // where it began.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float x = event.getX();
                        float y = event.getY();
                        ALog.d(this, "onTouch:"+x+" ,"+y);
                        // The finish rectangle is tested before the next one, so a tap inside both
                        // closes the guide; a tap outside both does nothing.
                        int pos = holder.getAdapterPosition();
                        // 判断 结束区域
                        if (items.get(pos).getFinishRect().contains(x, y)) {
                            listener.onFinish();
                        } else if (items.get(pos).getNextRect().contains(x, y)) {
                            // 点下一步
                           listener.onNext();
                        }
                    }
                    // Returning true consumes every event, ACTION_DOWN included, so the rest of
                    // the gesture, ACTION_UP among it, keeps coming here and the image view's own
                    // touch handling never runs.
                    return true;
                }
            });
            return holder;
        }

        // 绑定项目视图
        public void bindImage(ItemViewHolder item, int pos) {
            // Only the image changes when a holder is rebound; the touch listener stays as set at
            // creation.
            GuideItem gi = items.get(pos);
            ItemViewHolder.getImageView(item).setImageResource(gi.getImageRes());
        }

        @Override
        public int getItemCount() {
            // Zero until initData fills the shared list, so the pager shows nothing before the
            // first layout pass.
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
            bindImage((ItemViewHolder) holder, position);
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ItemViewHolder(View itemView) {
                super(itemView);
                // The item view is the ImageView itself, as built by createItemView.
                imageView = (ImageView) itemView;
            }
            public static ImageView getImageView(ItemViewHolder holder) {
                return holder.imageView;
            }

            public static ItemViewHolder createItemView(Context context) {
                ImageView imageView = new ImageView(context);
                // FIT_XY stretches the image to the view's full width and height, ignoring its
                // aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Filling the page on both axes makes touch coordinates inside the view line up
                // with rectangles computed from the pager's width and height.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(lp);
                return new ItemViewHolder(imageView);
            }
        }

    }//GuideAdapter


    /**
     * Must run after binding is set; it attaches the adapter first and defers filling the data
     * until the pager has a measured size.
     */
    private void initView() {
        adapter = new GuideAdapter(this, guides, new GuideAdapter.ItemActionListener() {
            @Override
            public void onNext() {
                ALog.d(this,"onNext");
                // Example: on the last of six pages the current item is 5, so pos becomes 6, which
                // is not below guides.size(), and the activity closes; from page 2 it moves to 3.
                int pos = binding.viewPager.getCurrentItem()+1;
                if (pos>= guides.size()) {
                    // 关闭
                    GuideActivity.this.finish();
                } else {
                    // false jumps straight to the page without the smooth scroll animation.
                    binding.viewPager.setCurrentItem(pos, false);
                }
            }
            @Override
            public void onFinish() {
                ALog.d(this,"onFinish");
                GuideActivity.this.finish();
            }
        });
        // Attached while the list is still empty; the pages appear only when initData notifies the
        // adapter.
        binding.viewPager.setAdapter(adapter);

        // 用布局监听获取布局数据
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs once layout has happened and the pager's width and height are known; before
            // that getWidth and getHeight return 0 and every edge-relative rectangle would be
            // wrong.
            @Override
            public void onGlobalLayout() {
                // 有效区域发生变化，执行更新
                initData();
                // Removed after the first call so the list is filled once; if left in place, each
                // later layout pass would append six more pages.
                binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // 设置预留页数
        binding.viewPager.setOffscreenPageLimit(6);
    }

    /**
     * Builds the six pages in order. Each page's rectangles mix fixed offsets from dimension
     * resources with offsets measured back from the pager's right edge (vw) or bottom edge (vh),
     * so those hotspots follow the screen size. Calling it again would append another six pages.
     */
    public final void initData() {
        // Measured pager size, valid only after layout, which is why this runs from the global
        // layout listener.
        int vw = binding.viewPager.getWidth();
        int vh = binding.viewPager.getHeight();

        // 首页
        RectF finish = new RectF();
        // These two RectF objects are reset for each page, and the GuideItem constructor copies
        // them each time.
        RectF next = new RectF();
        finish.set(getDimenPixelOffset(R.dimen.qb_px_40), getDimenPixelOffset(R.dimen.qb_px_160),
                getDimenPixelOffset(R.dimen.qb_px_280), getDimenPixelOffset(R.dimen.qb_px_280));
        // Example: with a 1920 px tall pager and bottom offsets resolving to 130 and 60 px, the
        // next area spans y from 1790 to 1860, a band kept near the bottom whatever the height.
        next.set(getDimenPixelOffset(R.dimen.qb_px_700),vh - getDimenPixelOffset(R.dimen.qb_px_130),
                vw - getDimenPixelOffset(R.dimen.qb_px_160), vh-getDimenPixelOffset(R.dimen.qb_px_60));
        guides.add(new GuideItem(R.mipmap.guide_1, finish, next));

        // 第二页
        finish.set(getDimenPixelOffset(R.dimen.qb_px_40), getDimenPixelOffset(R.dimen.qb_px_160),
                getDimenPixelOffset(R.dimen.qb_px_280), getDimenPixelOffset(R.dimen.qb_px_280));
        // RectF.contains is false for an empty rectangle, so for right- or bottom-anchored edges
        // the larger offset must be subtracted for the left or top edge, or the hotspot never
        // reacts.
        next.set(vw - getDimenPixelOffset(R.dimen.qb_px_285), vh - getDimenPixelOffset(R.dimen.qb_px_200),
                vw - getDimenPixelOffset(R.dimen.qb_px_60), vh - getDimenPixelOffset(R.dimen.qb_px_100));
        guides.add(new GuideItem(R.mipmap.guide_2, finish, next));

        // 第三页
        finish.set(vw - getDimenPixelOffset(R.dimen.qb_px_270), getDimenPixelOffset(R.dimen.qb_px_160),
                vw - getDimenPixelOffset(R.dimen.qb_px_50), getDimenPixelOffset(R.dimen.qb_px_270));
        // Page three's next area uses only fixed offsets, so it stays put whatever the pager size,
        // while its finish area is measured from the right edge.
        next.set(getDimenPixelOffset(R.dimen.qb_px_360), getDimenPixelOffset(R.dimen.qb_px_380),
                getDimenPixelOffset(R.dimen.qb_px_540), getDimenPixelOffset(R.dimen.qb_px_480));
        guides.add(new GuideItem(R.mipmap.guide_3, finish, next));

        // 第四页
        finish.set(vw - getDimenPixelOffset(R.dimen.qb_px_270), getDimenPixelOffset(R.dimen.qb_px_160),
                vw - getDimenPixelOffset(R.dimen.qb_px_50), getDimenPixelOffset(R.dimen.qb_px_270));
        // Same finish area as page three; here the next area is anchored to the right edge
        // instead.
        next.set(vw - getDimenPixelOffset(R.dimen.qb_px_450), getDimenPixelOffset(R.dimen.qb_px_380),
                vw - getDimenPixelOffset(R.dimen.qb_px_310), getDimenPixelOffset(R.dimen.qb_px_480));
        guides.add(new GuideItem(R.mipmap.guide_4, finish, next));

        // 第五页
        finish.set(getDimenPixelOffset(R.dimen.qb_px_40), getDimenPixelOffset(R.dimen.qb_px_160),
                getDimenPixelOffset(R.dimen.qb_px_280), getDimenPixelOffset(R.dimen.qb_px_280));
        next.set(vw - getDimenPixelOffset(R.dimen.qb_px_260), getDimenPixelOffset(R.dimen.qb_px_380),
                vw - getDimenPixelOffset(R.dimen.qb_px_80), getDimenPixelOffset(R.dimen.qb_px_480));
        guides.add(new GuideItem(R.mipmap.guide_5, finish, next));

        // 第六页
        finish.set(getDimenPixelOffset(R.dimen.qb_px_40), getDimenPixelOffset(R.dimen.qb_px_160),
                getDimenPixelOffset(R.dimen.qb_px_280), getDimenPixelOffset(R.dimen.qb_px_280));
        // On this last page a tap in the next area reaches onNext, which finds no further page and
        // closes the activity, so both hotspots end the guide here.
        next.set(vw - getDimenPixelOffset(R.dimen.qb_px_340), vh - getDimenPixelOffset(R.dimen.qb_px_380),
                vw - getDimenPixelOffset(R.dimen.qb_px_180), vh -getDimenPixelOffset(R.dimen.qb_px_270));
        guides.add(new GuideItem(R.mipmap.guide_6, finish, next));

        // Needed because the list was filled after the adapter was attached; without it the pager
        // would keep its item count of zero.
        adapter.notifyDataSetChanged();
    }

    /**
     * Converts a dimension resource to whole pixels for the current display;
     * getDimensionPixelOffset truncates the value rather than rounding it.
     */
    public final int getDimenPixelOffset(int resId) {
        return getResources().getDimensionPixelOffset(resId);
    }

    /**
     * 隐藏设备导航栏位置
     */
    public void hideSystemBars(Window window) {
        // A null window leaves the bars as they are.
        if (window != null) {
            // Below API 30 the older system UI visibility flags are used; the early return keeps
            // these devices away from getInsetsController, which exists only from API 30 on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // When the system clears the flags, for example after the user brings the bars
                // back, this listener reapplies a wider set, fullscreen and sticky immersive
                // included, so the navigation bar hides again.
                window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
                return;
            }
            final WindowInsetsController insetsController = window.getInsetsController();
            // With no controller the bars stay visible.
            if (insetsController == null) return;
            // Hides the navigation bar and display cutout insets; on this path the status bar is
            // not hidden, while the pre-30 listener also sets the fullscreen flag.
            insetsController.hide(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
            // A swipe from the edge shows the bars briefly, after which they hide again without
            // further app code.
            insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initView, which reaches the pager and root view through
        // it.
        binding = GuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The window's decor exists once the content is set, and the insets controller with it.
        Window win = getWindow();
        hideSystemBars(win);

        // Runs last, after the content view is set, so the layout listener it registers catches
        // the first layout pass.
        initView();

    }



}
