/*
 * Adds top spacing above the first adapter item of a RecyclerView and nowhere else, using a dp
 * value that the constructor converts to pixels once.
 */
package cn.lanmevio.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopItemDecoration extends RecyclerView.ItemDecoration
{

    public int space;

    public TopItemDecoration(float space)
    {
        this.space = ScreenUtils.dp2px(space);
    }


    @Override
    public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Other positions, and views with no adapter position, keep outRect unchanged and get no
        // extra offset.
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.top = space;
    }
}
