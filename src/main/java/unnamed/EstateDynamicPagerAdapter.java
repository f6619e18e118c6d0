/*
 * Builds one routed page per news type, each given the project id and the type value.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import cn.lanmevio.module_fast.bean.DynamicParaBean;

/**
 * One /fast/estateDynamicList page per news type of a project.
 */
public class EstateDynamicPagerAdapter extends RoutePagerAdapter {

    public EstateDynamicPagerAdapter(Context context, @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Old pages are cleared first, so a second call replaces the tabs; types must not be null.
     */
    public void setData(long estateId, List<DynamicParaBean.DynamicTypeBean> types) {
        clearPages();
        for (DynamicParaBean.DynamicTypeBean type : types) {
            // The tab title is the type's name, and addPage gets the object that ARouter's
            // navigation() returns for the route.
            addPage(type.name, ARouter.getInstance().build("/fast/estateDynamicList")
                    .withLong("id", estateId)
                    .withInt("type", type.val)
                    .navigation());
        }
        notifyDataSetChanged();
    }
}
