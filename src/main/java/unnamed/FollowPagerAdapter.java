/*
 * Builds one pager page per follow item, picking the page by the item's icon key and the tab title
 * from the item's title. Pages come from the router by path; the court-auction house page also
 * receives the list, clear and unfollow urls. Each page the pager builds is remembered by its
 * position. refresh uses that record to confirm with a dialog and then call the page's own clear
 * method. Until setData is called the count is zero, so nothing shows.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.module_my.bean.MyCommonGridBean;
import cn.lanmevio.module_my.controller.FollowAgentsFragment;
import cn.lanmevio.module_my.controller.FollowCommunityFragment;
import cn.lanmevio.module_my.controller.FollowBadAssetsFragment;
import cn.lanmevio.module_my.controller.FollowDiscountFragment;
import cn.lanmevio.module_my.controller.FollowHouseFragment;
import cn.lanmevio.module_my.controller.FollowNewHouseFragment;

/**
 * 我的关注的页面: one list per follow item, chosen by its key (fpf 法拍房, tjxf 特价新房, blzcb 不良资产包,
 * zkf 折扣房, fpjl 法拍经理, xq 小区); refresh clears the page's list after confirming.
 */
public class FollowPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<MyCommonGridBean> data = new ArrayList<>();
    /**
     * Filled only by instantiateItem, so a position the pager has not built yet has no entry.
     */
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public FollowPagerAdapter(Context context, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.context = context;
    }

    public void setData(List<MyCommonGridBean> list) {
        data.clear();
        // A null list leaves the adapter empty rather than failing.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public List<MyCommonGridBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Object page = null;
        // The icon field of each item carries the kind key compared below.
        String key = data.get(position).icon;
        if ("fpf".equals(key)) {
            // Only this kind passes urls, because the house list presenter posts to urls it is
            // handed rather than to fixed paths.
            page = ARouter.getInstance().build("/my/FollowHouse")
                    .withString("url", ApiService.FOLLOW_LIST_PATH)
                    .withString("clearUrl", ApiService.CLEAR_HLIST_PATH)
                    .withString("cancelUrl", ApiService.UNFOLLOW_PATH)
                    .navigation();
        } else if ("tjxf".equals(key)) {
            page = ARouter.getInstance().build("/my/FollowNewHouse").navigation();
        } else if ("blzcb".equals(key)) {
            page = ARouter.getInstance().build("/my/FollowBadAssets").navigation();
        } else if ("zkf".equals(key)) {
            page = ARouter.getInstance().build("/my/FollowDiscount").navigation();
        } else if ("fpjl".equals(key)) {
            page = ARouter.getInstance().build("/my/FollowAgents").navigation();
        } else if ("xq".equals(key)) {
            page = ARouter.getInstance().build("/my/FollowCommunity").navigation();
        }
        // a kind whose list is not in this build gets an empty page
        return page instanceof Fragment ? (Fragment) page : new Fragment();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class returns a fragment the FragmentManager already holds when there is one.
        // Recording it here keeps the instance actually shown, which need not be a new one from
        // getItem.
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).title;
    }

    /** Clears the list of the page at position, once the user confirms. */
    public void refresh(int position) {
        Fragment page = pages.get(position);
        // If the page was never built, no dialog appears and nothing is cleared.
        if (page == null) return;
        AppDialog dialog = new AppDialog(context).builder();
        dialog.setTitle("提示");
        dialog.setContent("确认清空？");
        dialog.setLeftButton("取消", v -> dialog.dismiss());
        dialog.setRightButton("确认", v -> {
            // Each page type has its own clear entry point. A page of any other type, such as the
            // blank fallback, only sees the dialog close.
            if (page instanceof FollowHouseFragment) {
                ((FollowHouseFragment) page).clearRecords();
            } else if (page instanceof FollowNewHouseFragment) {
                ((FollowNewHouseFragment) page).clearRecords();
            } else if (page instanceof FollowBadAssetsFragment) {
                ((FollowBadAssetsFragment) page).loadList();
            } else if (page instanceof FollowDiscountFragment) {
                ((FollowDiscountFragment) page).loadList();
            } else if (page instanceof FollowCommunityFragment) {
                ((FollowCommunityFragment) page).loadList();
            } else if (page instanceof FollowAgentsFragment) {
                ((FollowAgentsFragment) page).refreshList();
            }
            dialog.dismiss();
        });
        dialog.show();
    }
}
