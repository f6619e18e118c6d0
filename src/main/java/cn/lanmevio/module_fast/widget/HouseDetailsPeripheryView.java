/*
 * Surroundings section of the house details page: setData takes a house id and its community
 * record, fills the address, price, region, build year and cover image, and centres the embedded
 * DetailsChildMapView on the community's coordinates. Later taps read the stored community and
 * houseId. The contact row opens a web chat page in WebActivity, the more link and the cover
 * picture route to the community details list, and the five facility labels open the around page
 * with an index. The map's resume, pause and destroy are driven only through onMapResume,
 * onMapPause and onMapDestroy, and bindScrollView hands the outer NestedScrollView to the map.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_fast.bean.HouseDetailsBean;

import cn.lanmevio.module_fast.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 详情 - 业务逻辑
 */
public class HouseDetailsPeripheryView extends LinearLayoutCompat implements View.OnClickListener{

    public AppCompatTextView addressText;//地址
    public LinearLayoutCompat contactLayout;//联系客服

    //地图
    public DetailsChildMapView mapView;
    public AppCompatTextView busesText;//公交
    public AppCompatTextView metroText;//地铁
    public AppCompatTextView schoolText;//学校
    public AppCompatTextView shoppingText;//购物
    public AppCompatTextView hospitalText;//医院

    //小区
    public AppCompatTextView communityName;//小区名字
    public AppCompatTextView communityMore;//小区更多
    public AppCompatTextView communityUnitPrice;//小区价格
    public AppCompatTextView communityAddress;//小区地址
    public AppCompatTextView communityYear;//小区年代
    public AppCompatImageView communityPic;//小区图片

    /**
     * Set by setData and read by every navigation branch of onClick except the contact one; while
     * it is null, those branches return without navigating.
     */
    public HouseDetailsBean.XiaoquBean community;//小区
    /**
     * Passed as house_id to the community list route; setData stores it even when the community is
     * null.
     */
    public long houseId;

    public Context context;

    public HouseDetailsPeripheryView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HouseDetailsPeripheryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_house_details_periphery,this,true);

        addressText = view.findViewById(R.id.tv_house_details_periphery_address);
        contactLayout = view.findViewById(R.id.ll_house_details_periphery_contact_layout);
        mapView = view.findViewById(R.id.v_house_details_periphery_map_view);
        busesText = view.findViewById(R.id.tv_house_details_periphery_map_buses);
        metroText = view.findViewById(R.id.tv_house_details_periphery_map_metro);
        schoolText = view.findViewById(R.id.tv_house_details_periphery_map_school);
        shoppingText = view.findViewById(R.id.tv_house_details_periphery_map_shopping);
        hospitalText = view.findViewById(R.id.tv_house_details_periphery_map_hospital);
        communityName = view.findViewById(R.id.tv_house_details_periphery_community_name);
        communityMore = view.findViewById(R.id.tv_house_details_periphery_community_more);
        communityUnitPrice = view.findViewById(R.id.tv_house_details_periphery_community_unit_price);
        communityAddress = view.findViewById(R.id.tv_house_details_periphery_community_address);
        communityYear = view.findViewById(R.id.tv_house_details_periphery_community_year);
        communityPic = view.findViewById(R.id.iv_house_details_periphery_community_pic);

        // All eight clickable views share this class's onClick, which switches on the view id.
        contactLayout.setOnClickListener(this);
        communityMore.setOnClickListener(this);
        communityPic.setOnClickListener(this);
        busesText.setOnClickListener(this);
        metroText.setOnClickListener(this);
        schoolText.setOnClickListener(this);
        shoppingText.setOnClickListener(this);
        hospitalText.setOnClickListener(this);
    }

    public void setData(long houseId,HouseDetailsBean.XiaoquBean community){
        this.houseId = houseId;
        // houseId is already stored at this point, so a null community updates the id but leaves
        // the previous community and its views in place.
        if (community == null)return;
        this.community = community;
        communityName.setText(community.title);
        addressText.setText(this.community.address);
        // Uses the same title, lat and lng that the facility taps later pass to the around page,
        // so the map and the around page show the same point.
        mapView.showLocation(this.community.title,this.community.getLat(),this.community.getLng());
        communityUnitPrice.setText(this.community.pinggu_price_after);
        // Region shows as the first-level and second-level names joined by a hyphen, for example
        // 朝阳 and 望京 give 朝阳-望京.
        communityAddress.setText(this.community.region_1_name+"-"+this.community.region_2_name);
        communityYear.setText(this.community.build_year);
        GlideImgManager.glideFitCenter(context,communityPic,this.community.cover_url,R.mipmap.ic_square_default,R.mipmap.ic_square_default);
    }

    /**
     * These three map methods only forward to mapView after a null check; the view does not hook
     * the lifecycle itself, so the host has to call them.
     */
    public void onMapDestroy(){
        if (mapView == null){
            return;
        }
        mapView.destroyMap();
    }

    public void onMapResume(){
        if (mapView == null){
            return;
        }
        mapView.resumeMap();
    }

    public void onMapPause(){
        if (mapView == null){
            return;
        }
        mapView.pauseMap();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_house_details_periphery_contact_layout) {//联系客服
            UMTrackUtils.umTrackHaveParameter(context, "hdp_surround_chat", "配套咨询");
            // Opens the customer service chat page in WebActivity with the title 客服; unlike the
            // other branches, this needs no community data.
            Intent intent = WebActivity.newInstance(context,"https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android","客服");
            context.startActivity(intent);
        } else if (id == R.id.tv_house_details_periphery_community_more) {//小区更多
            // The analytics event is logged before the community check, so it is recorded even
            // when there is nothing to open.
            UMTrackUtils.umTrackHaveParameter(context, "hdp_surround_village", "小区详情页");
            if (community == null)return;
            ARouter.getInstance().build("/fast/CommunityDetailsList")
                    .withLong("id",community.id)
                    .withLong("house_id",houseId)
                    .navigation();
        } else if (id == R.id.iv_house_details_periphery_community_pic) {//小区图片
            // Same route and extras as the more link, and it logs the same event name, so both
            // taps are counted together.
            UMTrackUtils.umTrackHaveParameter(context, "hdp_surround_village", "小区详情页");
            if (community == null)return;
            ARouter.getInstance().build("/fast/CommunityDetailsList")
                    .withLong("id",community.id)
                    .withLong("house_id",houseId)
                    .navigation();
        } else if (id == R.id.tv_house_details_periphery_map_buses) {//公交
            if (community == null)return;
            // Facility taps are dropped when ClickUtils.isClick returns false; the community more
            // link and picture have no such check.
            if (!ClickUtils.getInstance().isClick()){
                return;
            }
            // Each facility label sends the same name and coordinates and differs only in index: 0
            // buses, 1 metro, 2 school, 3 shopping, 4 hospital.
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name",community.title)
                    .withDouble("lat",community.getLat())
                    .withDouble("lng",community.getLng())
                    .withInt("index",0)
                    .navigation();
        } else if (id == R.id.tv_house_details_periphery_map_metro) {//地铁
            if (community == null)return;
            if (!ClickUtils.getInstance().isClick()){
                return;
            }
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name",community.title)
                    .withDouble("lat",community.getLat())
                    .withDouble("lng",community.getLng())
                    .withInt("index",1)
                    .navigation();
        } else if (id == R.id.tv_house_details_periphery_map_school) {//学校
            if (community == null)return;
            if (!ClickUtils.getInstance().isClick()){
                return;
            }
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name",community.title)
                    .withDouble("lat",community.getLat())
                    .withDouble("lng",community.getLng())
                    .withInt("index",2)
                    .navigation();
        } else if (id == R.id.tv_house_details_periphery_map_shopping) {//购物
            if (community == null)return;
            if (!ClickUtils.getInstance().isClick()){
                return;
            }
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name",community.title)
                    .withDouble("lat",community.getLat())
                    .withDouble("lng",community.getLng())
                    .withInt("index",3)
                    .navigation();
        } else if (id == R.id.tv_house_details_periphery_map_hospital) {//医院
            if (community == null)return;
            if (!ClickUtils.getInstance().isClick()){
                return;
            }
            ARouter.getInstance().build("/fast/HouseDetailsAround")
                    .withString("name",community.title)
                    .withDouble("lat",community.getLat())
                    .withDouble("lng",community.getLng())
                    .withInt("index",4)
                    .navigation();
        }
    }

    /**
     * Hands the page's scroll container to the map view; a null container or map makes the call a
     * no-op.
     */
    public void bindScrollView(NestedScrollView nestedScrollView) {
        if (nestedScrollView == null){
            return;
        }
        if (mapView == null){
            return;
        }
        mapView.bindScrollView(nestedScrollView);
    }
}
