// Stands in for RecyclerCoverFlow (the cover-flow RecyclerView library, not served by the
// registry): a horizontal RecyclerView that snaps one item at a time and reports the selected one.
package com.zenrivan.android.ui.detail;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerCoverFlow extends RecyclerView {
    public interface OnSelected {
        void onItemSelected(int position);
    }

    private int selectedPos = 0;
    private OnSelected onSelected;

    public RecyclerCoverFlow(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A plain LinearLayoutManager lays items side by side at full size, unlike the library's
        // cover-flow layout manager, which overlaps and scales them.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE) return;
                int pos = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (pos != NO_POSITION && pos != selectedPos) {
                    selectedPos = pos;
                    if (onSelected != null) onSelected.onItemSelected(pos);
                }
            }
        });
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectPos(int position) {
        selectedPos = position;
        scrollToPosition(position);
        if (onSelected != null) onSelected.onItemSelected(position);
    }

    public void setOnItemSelectedListener(OnSelected listener) {
        onSelected = listener;
    }
}
