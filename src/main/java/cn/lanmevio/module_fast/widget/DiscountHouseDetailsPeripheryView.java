/*
 * Community section of a house detail page: it inflates its own layout and fills in the name,
 * address, price, region, build year and cover image from a community bean, and it shows the spot
 * on an embedded map. The host must call bindData before the map-category labels do anything,
 * because each of those clicks reads the stored bean. The host should also forward its lifecycle
 * to the map through the start, resume, pause and release methods. Taps either open an in-app web
 * chat page or route through ARouter to the surroundings screen with a category index.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_fast.bean.DiscountHouseDetailsBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 房源详情周边小区信息
 */
public class DiscountHouseDetailsPeripheryView extends LinearLayoutCompat implements View.OnClickListener {

    public Context context;                                                  //上下文对象
    public String houseCode;
    public AppCompatTextView addressView;                                    //住址文本
    public LinearLayoutCompat contactLayout;                                 //客服布局
    public AppCompatTextView contactView;                                    //客服文本
    public DetailsChildMapView mapView;                                      //地图视图
    public AppCompatTextView busesView;                                      //公交文本点
    public AppCompatTextView metroView;                                      //地铁文本点
    public AppCompatTextView schoolView;                                     //学校文本点
    public AppCompatTextView shoppingView;                                   //购物文本点
    public AppCompatTextView hospitalView;                                   //医院文本点
    public AppCompatTextView communityNameView;                              //小区名字文本
    public AppCompatTextView communityMoreView;                              //小区详情文本
    public AppCompatTextView unitPriceView;                                  //小区单价文本
    public AppCompatTextView communityAddressView;                           //小区位置文本
    public AppCompatTextView yearView;                                       //小区竣工时间文本
    public AppCompatImageView picView;                                       //小区图片视图

    /**
     * Set only by bindData with a non-null bean, so it stays null until then; the click handlers
     * treat that null as the signal to ignore taps.
     */
    public DiscountHouseDetailsBean.CommunityBean communityBean;             //小区详情

    public DiscountHouseDetailsPeripheryView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DiscountHouseDetailsPeripheryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root and attach set to true places the layout's views
        // directly inside this LinearLayoutCompat, so every lookup below must come after this
        // call.
        View contentView = LayoutInflater.from(context).inflate(R.layout.fast_view_discount_house_details_periphery, this, true);
        addressView = contentView.findViewById(R.id.tv_discount_house_details_periphery_address);
        contactLayout = contentView.findViewById(R.id.ll_discount_house_details_periphery_contact_layout);
        contactView = contentView.findViewById(R.id.tv_discount_house_details_periphery_contact);
        // setFlags replaces the paint's whole flag set with just the underline flag, which also
        // clears anti-aliasing, so the next line switches it back on.
        contactView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //设置下划线
        contactView.getPaint().setAntiAlias(true);//抗锯齿
        mapView = contentView.findViewById(R.id.v_discount_house_details_periphery_map_view);
        communityNameView = contentView.findViewById(R.id.tv_discount_house_details_periphery_community_name);
        busesView = contentView.findViewById(R.id.tv_discount_house_details_periphery_map_buses);
        metroView = contentView.findViewById(R.id.tv_discount_house_details_periphery_map_metro);
        schoolView = contentView.findViewById(R.id.tv_discount_house_details_periphery_map_school);
        shoppingView = contentView.findViewById(R.id.tv_discount_house_details_periphery_map_shopping);
        hospitalView = contentView.findViewById(R.id.tv_discount_house_details_periphery_map_hospital);
        communityMoreView = contentView.findViewById(R.id.tv_discount_house_details_periphery_community_more);
        unitPriceView = contentView.findViewById(R.id.tv_discount_house_details_periphery_community_unit_price);
        communityAddressView = contentView.findViewById(R.id.tv_discount_house_details_periphery_community_address);
        yearView = contentView.findViewById(R.id.tv_discount_house_details_periphery_community_year);
        picView = contentView.findViewById(R.id.iv_discount_house_details_periphery_community_pic);
        //初始化监听
        contactLayout.setOnClickListener(this);
        // The listener set on contactLayout above and the seven set here all go to onClick, which
        // tells them apart by view id.
        communityMoreView.setOnClickListener(this);
        picView.setOnClickListener(this);
        busesView.setOnClickListener(this);
        metroView.setOnClickListener(this);
        schoolView.setOnClickListener(this);
        shoppingView.setOnClickListener(this);
        hospitalView.setOnClickListener(this);
    }

    /**
     * 绑定数据到视图
     *
     * @param communityBean
     */
    public void bindData(String houseCode, DiscountHouseDetailsBean.CommunityBean communityBean) {
        // houseCode is stored even when the bean is null, but a null bean then returns before any
        // view changes; earlier text, image and map position stay as they were, and communityBean
        // keeps its previous value.
        this.houseCode = houseCode;
        if (communityBean == null) {
            return;
        }
        this.communityBean = communityBean;
        //显示小区名字
        communityNameView.setText(this.communityBean.title);
        addressView.setText(this.communityBean.address);//显示小区地址
        //绑定地图
        mapView.showLocation(this.communityBean.title, this.communityBean.getLat(), this.communityBean.getLng());
        unitPriceView.setText(this.communityBean.pinggu_price_after);
        // Built by string concatenation, so districts A and B show as "A-B", and a null part
        // appears as the text "null".
        communityAddressView.setText(this.communityBean.region_1_name + "-" + this.communityBean.region_2_name);
        yearView.setText(this.communityBean.build_year);
        // The cover image is loaded through GlideImgManager's fit-center helper, with the default
        // square drawable passed for both drawable arguments.
        GlideImgManager.glideFitCenter(context, picView, this.communityBean.cover_url, R.drawable.ic_square_default, R.drawable.ic_square_default);
    }

    /**
     * Forwards to the map view's resume call, the same call resumeMap makes; every map method here
     * does nothing when mapView is null.
     */
    public void startMap() {
        if (mapView == null) {
            return;
        }
        mapView.resumeMap();
    }

    public void resumeMap() {
        if (mapView == null) {
            return;
        }
        mapView.resumeMap();
    }

    /**
     * Hands teardown of the map to the map view through destroyMap.
     */
    public void releaseMap() {
        if (mapView == null) {
            return;
        }
        mapView.destroyMap();
    }

    public void pauseMap() {
        if (mapView == null) {
            return;
        }
        mapView.pauseMap();
    }

    /**
     * 绑定滚动视图
     *
     * @param scrollView
     */
    public void setScrollView(NestedScrollView scrollView) {
        // Both guards must pass before the scroll view reaches the map view; if either is null,
        // the map stays unbound.
        if (scrollView == null) {
            return;
        }
        if (mapView == null) {
            return;
        }
        mapView.bindScrollView(scrollView);
    }

    /**
     * 按钮事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        int resID = view.getId();
        // The contact area opens an in-app web page on the chat URL below, titled 客服, and starts
        // that activity from this view's stored context.
        if (resID == R.id.ll_discount_house_details_periphery_contact_layout) {
            //客服咨询
            String url = "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android";
            context.startActivity(WebActivity.newInstance(context, url, "客服"));

        } else if (resID == R.id.tv_discount_house_details_periphery_community_more
                || resID == R.id.iv_discount_house_details_periphery_community_pic) {
            //小区更多与图片点击不做处理

        } else if (resID == R.id.tv_discount_house_details_periphery_map_buses) {
            //查看公交地址
            if (communityBean == null) {
                return;
            }
            // ClickUtils decides whether this tap may go through; a false result drops the tap and
            // nothing opens.
            if (!ClickUtils.getInstance().isClick()) {
                return;
            }
            // Each map-category branch follows the same pattern: it returns when no bean is bound,
            // returns when ClickUtils.isClick() is false, and otherwise routes to
            // /fast/HouseDetailsAround with the community title, latitude, longitude and an index
            // of 0 for buses, 1 metro, 2 school, 3 shopping or 4 hospital.
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name", communityBean.title)
                    .withDouble("lat", communityBean.getLat())
                    .withDouble("lng", communityBean.getLng())
                    .withInt("index", 0).navigation();

        } else if (resID == R.id.tv_discount_house_details_periphery_map_metro) {
            //查看地铁
            if (communityBean == null) {
                return;
            }
            if (!ClickUtils.getInstance().isClick()) {
                return;
            }
            // Same route and extras as the buses branch, differing only in index 1.
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name", communityBean.title)
                    .withDouble("lat", communityBean.getLat())
                    .withDouble("lng", communityBean.getLng())
                    .withInt("index", 1).navigation();

        } else if (resID == R.id.tv_discount_house_details_periphery_map_school) {
            //查看学校
            if (communityBean == null) {
                return;
            }
            if (!ClickUtils.getInstance().isClick()) {
                return;
            }
            // Same route and extras as the buses branch, differing only in index 2.
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name", communityBean.title)
                    .withDouble("lat", communityBean.getLat())
                    .withDouble("lng", communityBean.getLng())
                    .withInt("index", 2).navigation();

        } else if (resID == R.id.tv_discount_house_details_periphery_map_shopping) {
            //查看购物
            if (communityBean == null) {
                return;
            }
            if (!ClickUtils.getInstance().isClick()) {
                return;
            }
            // Same route and extras as the buses branch, differing only in index 3.
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name", communityBean.title)
                    .withDouble("lat", communityBean.getLat())
                    .withDouble("lng", communityBean.getLng())
                    .withInt("index", 3).navigation();

        } else if (resID == R.id.tv_discount_house_details_periphery_map_hospital) {
            //查看医院
            if (communityBean == null) {
                return;
            }
            if (!ClickUtils.getInstance().isClick()) {
                return;
            }
            // Same route and extras as the buses branch, differing only in index 4.
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name", communityBean.title)
                    .withDouble("lat", communityBean.getLat())
                    .withDouble("lng", communityBean.getLng())
                    .withInt("index", 4).navigation();

        }
    }
}
