/*
 * Lays out RecyclerView items in wrapping rows: each item goes left to right and starts a new row
 * when it would overflow the width, and the whole block scrolls vertically. onLayoutChildren
 * places every item in one pass, records the content height and clamps the shared scroll offset.
 * scrollVerticallyBy moves the attached children and updates that offset, and swapping the adapter
 * resets the offset.
 */
package cn.lanmevio.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：子项从左到右排列，一行放不下时换到下一行；内容超出高度时可上下滚动
 */
public class AutoLineLayoutManager extends RecyclerView.LayoutManager {

    public Context mContext;
    /**
     * How far the content is scrolled up, in pixels; 0 at the top, and clamped by layout and
     * scrolling to at most mTotalHeight minus the view height.
     */
    public int mVerticalOffset;
    /**
     * Full content height including top and bottom padding, recomputed on every layout pass.
     */
    public int mTotalHeight;

    public AutoLineLayoutManager(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * Binds and attaches every item on each pass, not only the visible ones. Example: with a
     * usable width of 300 and items 120, 120 and 100 wide, the first two share a row (left reaches
     * 240) and the third wraps because 240 + 100 > 300.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0) {
            mVerticalOffset = 0;
            mTotalHeight = 0;
            return;
        }
        int lineStart = getPaddingLeft();
        int lineEnd = getWidth() - getPaddingRight();
        int left = lineStart;
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds an item, so an item wider than the row sits
            // alone on its own row instead of pushing onto empty rows.
            if (left + width > lineEnd && left > lineStart) {
                left = lineStart;
                top += lineHeight;
                lineHeight = 0;
            }
            // Positions are content coordinates shifted up by the current offset, so a relayout
            // keeps the scroll position.
            layoutDecoratedWithMargins(child, left, top - mVerticalOffset,
                    left + width, top + height - mVerticalOffset);
            left += width;
            lineHeight = Math.max(lineHeight, height);
        }
        // top is the start of the last row, so adding that row's height gives the bottom of the
        // content.
        mTotalHeight = top + lineHeight + getPaddingBottom();
        // 数据变少后原来的滚动距离可能超出内容
        int maxOffset = Math.max(0, mTotalHeight - getHeight());
        if (mVerticalOffset > maxOffset) {
            // A positive difference moves the children down so they match the reduced offset.
            offsetChildrenVertical(mVerticalOffset - maxOffset);
            mVerticalOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Clamps the move so the offset stays between 0 and the maximum, and returns only the distance
     * consumed, which lets RecyclerView detect the edges. Example: offset 100, maximum 150, dy 80
     * gives target 150 and consumed 50, so the children move up by 50.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) return 0;
        int maxOffset = Math.max(0, mTotalHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, mVerticalOffset + dy));
        int consumed = target - mVerticalOffset;
        mVerticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    /**
     * Drops the old views and returns to the top; mTotalHeight is rebuilt by the next layout pass.
     */
    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        mVerticalOffset = 0;
    }
}
