/*
 * Adds horizontal gaps around RecyclerView items, using dp values converted to pixels once in the
 * constructor.
 */
package cn.lanmevio.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    public int sides;
    public int space;


    public HorizontalItemDecoration(float sides, float space) {
        this.sides = ScreenUtils.dp2px(sides);
        this.space = ScreenUtils.dp2px(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with sides 16 and space 8 (in dp): item 0 gets 16 on the left, middle items get
        // 8 on the left, and the last item gets 8 on the left and 16 on the right. A one-item list
        // gets only the left margin, because position 0 is checked first.
        int position = parent.getChildAdapterPosition(view); // item position
        int count = state.getItemCount();
        if (position == 0) {
            outRect.left = sides;
        } else {
            if (position == count - 1) {
                outRect.left = space;
                outRect.right = sides;
            } else {
                outRect.left = space;
            }
        }
    }
}
