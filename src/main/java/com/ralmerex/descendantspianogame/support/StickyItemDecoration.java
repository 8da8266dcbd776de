package com.ralmerex.descendantspianogame.support;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Item decorator for when RecyclerView contain a sticky view.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private RecyclerView recyclerView;
    private final View stickyView;
    private final boolean scrolling;
    private final int maxHeight;
    private final int minHeight;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Float.MIN_VALUE marks that the scroll offset has not been measured yet. The first onScrolled
     * call computes it from the RecyclerView, and later calls only add dy.
     */
    private float mScrolledY = Float.MIN_VALUE;

    /**
     * Constructor for item decorator for when RecyclerView contain a sticky view.
     *
     * @param stickyView Sticky view.
     * @param scrolling  True if sticky view is scrolling along RecyclerView.
     */
    @SuppressWarnings("unused")
    protected StickyItemDecoration(View stickyView, boolean scrolling) {
        this.stickyView = stickyView;
        // The full height of the sticky view is used both as the first-row top offset and as the
        // collapse bound.
        this.maxHeight = Utils.getViewHeight(stickyView);
        this.minHeight = stickyView.getMinimumHeight();
        this.scrolling = scrolling;
    }

    /**
     * Add sticky item spacing by adding a top offset to the items of the first row.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, final RecyclerView recyclerView,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        // The layout manager is cached on the first call and not looked up again.
        if (layoutManager == null) {
            layoutManager = recyclerView.getLayoutManager();
        }

        // Adapter position of current item.
        final int adapterPosition = recyclerView.getChildAdapterPosition(view);

        // Currently only supports vertical layouts.
        if (layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager)) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();

            if (orientation != RecyclerView.VERTICAL) {
                throw new IllegalStateException("Horizontal not supported");
            }

            // Only the first item is offset, so the list starts below the sticky view.
            if (adapterPosition == 0) {
                outRect.top = maxHeight;
            }

        } else if (layoutManager instanceof GridLayoutManager) {
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();

            if (orientation != RecyclerView.VERTICAL) {
                throw new IllegalStateException("Horizontal not supported");
            }

            // Every item in the first row is pushed down. With a span count of 3, positions 0, 1
            // and 2 get the offset.
            if (adapterPosition < ((GridLayoutManager) layoutManager).getSpanCount()) {
                outRect.top = maxHeight;
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();

            if (orientation != RecyclerView.VERTICAL) {
                throw new IllegalStateException("Horizontal not supported");
            }

            if (adapterPosition < ((StaggeredGridLayoutManager) layoutManager).getSpanCount()) {
                outRect.top = maxHeight;
            }
        }

        // The scroll listener is attached only once, to the first RecyclerView this decoration
        // sees.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (mScrolledY == Float.MIN_VALUE) {

                        float firstVisiblePosition = 0;

                        // Find position/offset of first item in RecyclerView.
                        if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) != 0) {
                            // When position 0 is no longer the first child, its top offset of
                            // maxHeight is added on top of the offset the RecyclerView reports.
                            firstVisiblePosition = maxHeight;
                        }

                        // Gives scrolled offset of item at adapter position 0 within RecyclerView.
                        mScrolledY = firstVisiblePosition + recyclerView.computeVerticalScrollOffset();

                    } else {
                        mScrolledY += dy;
                    }
                    // Let subclass handle scroll updates.
                    onScroll(mScrolledY);

                    if (scrolling) {
                        // The view moves up with the content but stops at minHeight - maxHeight,
                        // so it always shows at least minHeight. For example, maxHeight 200 and
                        // minHeight 56 clamp the translation at -144, while a 50 px scroll gives
                        // -50.
                        stickyView.setTranslationY(Math.max(-mScrolledY, minHeight - maxHeight));
                    }
                }
            });
        }
    }

    /**
     * Called with the new scroll position; subclasses may override it to react to scrolling.
     *
     * @param scrolledY New scroll position.
     */
    public void onScroll(float scrolledY) {
    }

}
