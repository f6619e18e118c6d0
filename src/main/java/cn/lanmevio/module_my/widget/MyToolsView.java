/*
 * A titled section that shows a grid of tool entries, inside a LinearLayoutCompat that spans the
 * full width. init inflates the layout, finds the title text and a MyCommonGridView, and then
 * hides the whole section. Only bindData makes the section visible. It first sets the title, then
 * drops every entry whose icon key is not in a fixed set, and passes the rest to the grid's
 * setDataWithColumns along with the column count.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_my.bean.MyCommonGridBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonGridAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.module_my.R;

public class MyToolsView extends LinearLayoutCompat {
    public Context             context;
    public AppCompatTextView   titleView;
    public MyCommonGridView    gridView;

    public MyToolsView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }
    
    public MyToolsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    private void init() {
        // 用于设置LinearLayoutCompat的宽高
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 获取源布局文件的真实view
        View sourceView = LayoutInflater.from(context).inflate(R.layout.my_view_my_tools, null);
        // 标题
        titleView = sourceView.findViewById(R.id.tv_my_tools_title);
        // grid布局
        gridView = sourceView.findViewById(R.id.v_my_tools_content);
        // 加入容器
        addView(sourceView, layoutParams);
        // 隐藏
        setVisibility(GONE);
    }
    
    /**
     * An early return leaves the section's visibility as it was, hidden on the first call. A null
     * or empty title returns before anything is set. A null or empty list returns after only the
     * title text has changed.
     */
    public void bindData(int column, String title, List<MyCommonGridBean> data) {
        // 绑定标题
        if (TextUtils.isEmpty(title)) return;
        titleView.setText(title);
        // 绑定数据
        if (data == null) return;
        if (data.size() == 0) return;
        // 过滤不合法的icon
        for (int i = data.size() - 1; i >= 0; i--) {
            // The loop walks from the last index down, so removing index i never shifts an index
            // still to be visited. The caller's list is changed in place. Example: icons [wdzj,
            // abc, wdzj] lose index 1 and leave [wdzj, wdzj].
            MyCommonGridBean bean = data.get(i);
            // A null entry is skipped by the check and stays in the list.
            if (bean == null) continue;
            // If every entry is filtered out, setDataWithColumns ignores the empty list. The
            // section is still made visible, showing whatever the grid held before.
            if (isAllowedIcon(bean.icon)) continue;
            data.remove(i);
        }
        // 绑定数据
        gridView.setDataWithColumns(column, data);
        // 展示
        setVisibility(VISIBLE);
    }

    /**
     * This returns the same adapter that the grid fills with the filtered entries.
     */
    public CommonGridAdapter getAdapter() {
        return gridView.getAdapter();
    }
    
    /**
     * 判断icon是否在允许的列表中
     *
     * @param icon icon标识
     * @return 是否是有效的icon
     */
    private boolean isAllowedIcon(String icon) {
        // The list is rebuilt on every call, which means once for each entry checked.
        List<String> allowedStr = new ArrayList<>();
        allowedStr.add("wdzj");
        allowedStr.add("pmtx");
        allowedStr.add("bwzf");
        allowedStr.add("zxkf");
        allowedStr.add("fxghy");
        allowedStr.add("tssz");
        allowedStr.add("fpf");
        allowedStr.add("tjxf");
        allowedStr.add("blzcb");
        allowedStr.add("zkf");
        allowedStr.add("fpjl");
        allowedStr.add("xq");
        // contains compares with equals, so a match must be exact and case-sensitive. A null icon
        // matches nothing and is always rejected.
        return allowedStr.contains(icon);
    }
    
}
