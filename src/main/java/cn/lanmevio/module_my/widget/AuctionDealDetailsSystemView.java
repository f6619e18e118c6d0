/*
 * Shows who directs, cooperates on, created and last updated the deal, along with their
 * departments, in seven labels. Construction inflates a layout and caches the text views, and bind
 * copies one SystemInfoBean's fields into them. Nothing is shown or hidden by the data.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;

import cn.lanmevio.module_my.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <pre>
 *     desc   : 拍卖行详情系统信息 View
 * </pre>
 */
public class AuctionDealDetailsSystemView extends LinearLayoutCompat {

    /**
     * Filled once by initViews. Each label receives exactly one bean field in bind.
     */
    public AppCompatTextView directorText;
    public AppCompatTextView directorDepartmentText;
    public AppCompatTextView collaboratorText;
    public AppCompatTextView creatorText;
    public AppCompatTextView creatorDepartmentText;
    public AppCompatTextView updateText;
    public AppCompatTextView updateDepartmentText;

    public Context context;

    public AuctionDealDetailsSystemView(@NonNull Context context) {
        super(context);
        // Set before initViews, which needs it for LayoutInflater.from.
        this.context = context;
        initViews();
    }

    public AuctionDealDetailsSystemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true, the inflated children join this view, and the returned
        // view is this view, so the findViewById calls search its children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.my_view_auction_deal_details_system,
                this, true);
        directorText = inflate.findViewById(R.id.tv_auction_deal_details_system_director);
        directorDepartmentText = inflate.findViewById(R.id.tv_auction_deal_details_system_director_department);
        collaboratorText = inflate.findViewById(R.id.tv_auction_deal_details_system_collaborator);
        creatorText = inflate.findViewById(R.id.tv_auction_deal_details_system_creator);
        creatorDepartmentText = inflate.findViewById(R.id.tv_auction_deal_details_system_creator_department);
        updateText = inflate.findViewById(R.id.tv_auction_deal_details_system_update);
        updateDepartmentText = inflate.findViewById(R.id.tv_auction_deal_details_system_update_department);
    }

    public void bind(AuctionDealDetailsBean.SystemInfoBean systemInfoBean) {
        // A null bean returns before any label is written, so earlier text stays visible.
        if (systemInfoBean == null) return;
        // The director label and its department label read agent_name and agent_department from
        // this bean.
        directorText.setText(systemInfoBean.agent_name);
        directorDepartmentText.setText(systemInfoBean.agent_department);
        collaboratorText.setText(systemInfoBean.cooperator_name);
        // The creator and updater pairs each take a user name and that user's department.
        creatorText.setText(systemInfoBean.create_user_name);
        creatorDepartmentText.setText(systemInfoBean.create_user_department);
        updateText.setText(systemInfoBean.update_user_name);
        updateDepartmentText.setText(systemInfoBean.update_user_department);
    }
}
