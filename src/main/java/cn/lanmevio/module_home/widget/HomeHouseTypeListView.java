/*
 * A horizontally scrolling strip under a tab row that lists house items or asset-package items for
 * the selected tab. bindTabBean hands the tab data to HouseTypeTabBinder, whose callback picks the
 * list for the tab id, appends a "more" placeholder when the list holds exactly six entries, and
 * installs a fresh adapter on the shared RecyclerView. Taps on items and on the placeholder come
 * back through the two listener fields, which log an analytics event through UMTrackUtils and
 * navigate with ARouter. Every constructor runs initView, so tabLayout and recyclerView exist
 * before bindTabBean uses them.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.HorizontalItemDecoration;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.module_home.bean.HomeHouseTypeTabBean;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import cn.lanmevio.module_home.R;
import unnamed.AssetsTypeAdapter;
import unnamed.HouseTypeAdapter;
import unnamed.HouseTypeTabBinder;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeHouseTypeListView extends ConstraintLayout {

    public Context context;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    /**
     * Replaced on each tap of tab 1, 2, 3 or 5, so it holds the adapter of the latest house tab,
     * which may not be the one on screen after tab 4.
     */
    public HouseTypeAdapter houseAdapter;
    /**
     * Set only when tab 4 is tapped.
     */
    public AssetsTypeAdapter assetsAdapter;

    public HomeHouseTypeListView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public HomeHouseTypeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public HomeHouseTypeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_house_type_list, this, true);

        tabLayout = view.findViewById(R.id.tl_home_house_type_tab_layout);
        recyclerView = view.findViewById(R.id.rv_home_house_type_list);
        // The decoration is added once here, so swapping adapters on later tab taps does not stack
        // extra spacing.
        recyclerView.addItemDecoration(new HorizontalItemDecoration(16.0F, 0.0F));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The horizontal orientation makes the list scroll sideways; this manager is kept across
        // every adapter swap.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void bindTabBean(HomeHouseTypeTabBean tabBean) {

        // Null tab data binds nothing and leaves the tab row and the list as they were.
        if (tabBean == null) {
            return;
        }

        HouseTypeTabBinder.bind(context, tabBean, tabLayout, new HouseTypeTabBinder.OnTabClickListener() {
            @Override
            public void onTabClick(HomeHouseTypeTabBean bean, int tabId) {

                // Ids 1, 2, 3 and 5 read the mansion, miss, new_house and fixed_price lists into a
                // HouseTypeAdapter; id 4 reads rights into an AssetsTypeAdapter; any other id does
                // nothing. Only ids 1 to 4 log a tab event.
                if (tabId == 1) {
                    UMTrackUtils.umTrackHaveParameter(context, "home_re_mansiont_button", "法拍豪宅");
                    List<HouseBean.ListBean> list = bean.mansion;

                    // A missing list returns before setAdapter, so the previous tab's items stay
                    // on screen.
                    if (list == null) {
                        return;
                    }

                    // Only a list of exactly six gains a seventh entry flagged isMore. The entry
                    // goes into the bean's own list, so tapping the same tab again finds seven and
                    // adds no second one; lists of five or eight get none.
                    if (list.size() == 6) {
                        HouseBean.ListBean listBean = new HouseBean.ListBean();
                        listBean.isMore = true;
                        list.add(listBean);
                    }
                    // The tab id is passed as the adapter's type; houseItemListener branches on a
                    // type with the same values 1, 2, 3 and 5.
                    houseAdapter = new HouseTypeAdapter(context, tabId, list);
                    recyclerView.setAdapter(houseAdapter);
                    // One shared listener instance serves every house tab, so it relies on the
                    // type argument to tell tabs apart.
                    houseAdapter.setItemListener(houseItemListener);
                } else if (tabId == 2) {
                    UMTrackUtils.umTrackHaveParameter(context, "home_re_cheap_button", "捡漏法拍房");
                    List<HouseBean.ListBean> list = bean.miss;

                    if (list == null) {
                        return;
                    }

                    if (list.size() == 6) {
                        HouseBean.ListBean listBean = new HouseBean.ListBean();
                        listBean.isMore = true;
                        list.add(listBean);
                    }
                    houseAdapter = new HouseTypeAdapter(context, tabId, list);
                    recyclerView.setAdapter(houseAdapter);
                    houseAdapter.setItemListener(houseItemListener);
                } else if (tabId == 3) {
                    UMTrackUtils.umTrackHaveParameter(context, "home_re_new_button", "新上法拍房");
                    List<HouseBean.ListBean> list = bean.new_house;

                    if (list == null) {
                        return;
                    }

                    if (list.size() == 6) {
                        HouseBean.ListBean listBean = new HouseBean.ListBean();
                        listBean.isMore = true;
                        list.add(listBean);
                    }
                    houseAdapter = new HouseTypeAdapter(context, tabId, list);
                    recyclerView.setAdapter(houseAdapter);
                    houseAdapter.setItemListener(houseItemListener);
                } else if (tabId == 4) {
                    UMTrackUtils.umTrackHaveParameter(context, "home_re_assets_button", "不良资产包");
                    List<BadAssetsBean.ListBean> list = bean.rights;

                    if (list == null) {
                        return;
                    }

                    // Same six-item rule as the house tabs, with a BadAssetsBean placeholder.
                    if (list.size() == 6) {
                        BadAssetsBean.ListBean listBean = new BadAssetsBean.ListBean();
                        listBean.isMore = true;
                        list.add(listBean);
                    }
                    assetsAdapter = new AssetsTypeAdapter(context, list);
                    recyclerView.setAdapter(assetsAdapter);
                    assetsAdapter.setItemListener(assetsItemListener);
                } else if (tabId == 5) {
                    // Tab 5 logs no tab event but otherwise follows the same steps as the other
                    // house tabs.
                    List<HouseBean.ListBean> list = bean.fixed_price;

                    if (list == null) {
                        return;
                    }

                    if (list.size() == 6) {
                        HouseBean.ListBean listBean = new HouseBean.ListBean();
                        listBean.isMore = true;
                        list.add(listBean);
                    }
                    houseAdapter = new HouseTypeAdapter(context, tabId, list);
                    recyclerView.setAdapter(houseAdapter);
                    houseAdapter.setItemListener(houseItemListener);
                }
            }
        });
    }

    public HouseTypeAdapter.OnHouseItemListener houseItemListener = new HouseTypeAdapter.OnHouseItemListener() {
        @Override
        public void onHouseItemClick(int position, HouseBean.ListBean bean, int type) {
            // A null bean ignores the tap: no event and no navigation.
            if (bean == null) {
                return;
            }

            // The raw position goes into the event key, so position 0 on tab 1 logs
            // "home_re_mansiont_house0". Type 5 logs nothing here but still navigates below.
            if (type == 1) {
                UMTrackUtils.umTrackHaveParameter(context, "home_re_mansiont_house" + position, "法拍豪宅房源" + position);
            } else if (type == 2) {
                UMTrackUtils.umTrackHaveParameter(context, "home_re_cheap_house" + position, "捡漏法拍房房源" + position);
            } else if (type == 3) {
                UMTrackUtils.umTrackHaveParameter(context, "home_re_new_house" + position, "新上法拍房房源" + position);
            }

            // Every non-null house item, whatever its type, opens the same detail route with the
            // bean's id as a long extra.
            ARouter.getInstance().build("/fast/HouseDetailsList")
                    .withLong("id", bean.id)
                    .navigation();
        }

        @Override
        public void onHouseMoreClick(int type) {
            // Each type opens the same house list route with a different filter extra; type 5 logs
            // no event, and any type other than 1, 2, 3 or 5 does nothing.
            if (type == 1) {
                UMTrackUtils.umTrackHaveParameter(context, "home_re_mansiont_more", "法拍豪宅更多");

                ARouter.getInstance().build("/home/Child/HouseList")
                        .withInt("feature", 6)
                        .navigation();
            } else if (type == 2) {
                UMTrackUtils.umTrackHaveParameter(context, "home_re_cheap_more", "捡漏法拍房更多");

                ARouter.getInstance().build("/home/Child/HouseList")
                        .withInt("feature", 3)
                        .navigation();
            } else if (type == 3) {
                UMTrackUtils.umTrackHaveParameter(context, "home_re_new_more", "新上法拍房更多");

                ARouter.getInstance().build("/home/Child/HouseList")
                        .withInt("sort", 1)
                        .navigation();
            } else if (type == 5) {
                ARouter.getInstance().build("/home/Child/HouseList")
                        .withInt("stage", 4)
                        .navigation();
            }
        }
    };

    public AssetsTypeAdapter.OnAssetsItemListener assetsItemListener = new AssetsTypeAdapter.OnAssetsItemListener() {
        @Override
        public void onAssetsItemClick(int position, BadAssetsBean.ListBean listBean) {

            if (listBean == null) {
                return;
            }
            // Unlike house items, the index here is one-based: position 0 logs
            // "home_re_assets_package1".
            UMTrackUtils.umTrackHaveParameter(context, "home_re_assets_package" + (position + 1), "不良资产包资产包" + (position + 1));
            // The detail route receives both the string id_code and the long id of the tapped
            // package.
            ARouter.getInstance().build("/fast/BadAssetsDetails")
                    .withString("id_code", listBean.id_code)
                    .withLong("id", listBean.id)
                    .navigation();
        }

        @Override
        public void onAssetsMoreClick() {
            // The asset placeholder tap carries no type, so it always logs the same event and
            // opens the asset main route.
            UMTrackUtils.umTrackHaveParameter(context, "home_re_assets_more", "不良资产包更多");
            ARouter.getInstance().build("/fast/badAssetsMain").navigation();
        }
    };
}
