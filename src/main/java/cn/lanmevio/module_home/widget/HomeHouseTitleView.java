/*
 * A home-screen title bar that inflates a layout holding a customer entry and a search box, and
 * forwards taps on either to one OnTitleClickListener set through setOnViewListener. The
 * constructors inflate and wire the children, so bindAppBarLayout and attachCustomerTip can be
 * called on any constructed instance. bindAppBarLayout hooks an AppBarOffsetListener onto a given
 * AppBarLayout after the next layout pass.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;

import unnamed.AppBarOffsetListener;
import cn.lanmevio.module_home.R;
import unnamed.CustomerTipHelper;
import androidx.annotation.Nullable;

public class HomeHouseTitleView extends ConstraintLayout implements View.OnClickListener{

    public Context context;
    public ConstraintLayout rootLayout;
    public LinearLayoutCompat customerLayout;
    public AppCompatImageView customerLogo;
    public AppCompatTextView customerText;
    public FrameLayout searchLayout;

    /**
     * Stays null until setOnViewListener is called, and onClick drops taps while it is null.
     */
    public OnTitleClickListener listener;

    public HomeHouseTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HomeHouseTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init(){
        // Inflating with attachToRoot true adds the layout's children under this view, so the
        // returned view is this and the lookups below search its subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_top_title,this,true);

        rootLayout = view.findViewById(R.id.cl_home_view_top_title_root);
        customerLayout = view.findViewById(R.id.ll_home_customer);
        customerLogo = view.findViewById(R.id.iv_home_customer_logo);
        customerText = view.findViewById(R.id.tv_home_customer_text);
        searchLayout = view.findViewById(R.id.fl_home_search_layout);

        // Both children share this view's onClick, which tells them apart by view id.
        customerLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap that arrives before setOnViewListener is ignored rather than throwing.
        if(view.getId() == R.id.ll_home_customer){
            if(listener == null){
                return;
            }
            listener.onCustomerClick();
        }else if(view.getId() == R.id.fl_home_search_layout){
            if(listener == null){
                return;
            }
            listener.onSearchClick();
        }
    }

    public static int REQUEST_CODE_CUSTOMER = 4097;
    public static int REQUEST_CODE_SEARCH = 4098;

    public void setOnViewListener(OnTitleClickListener listener){
        this.listener = listener;
    }

    public interface OnTitleClickListener {

        /**
         * 点击客服
         */
        void onCustomerClick();

        /**
         * 点击搜索框
         */
        void onSearchClick();

        void onCategoryClick(int index);
    }

    public void bindAppBarLayout(AppBarLayout appBarLayout,View userInfoLayout){

        // A null AppBarLayout registers nothing.
        if(appBarLayout == null){
            return;
        }

        // Wait for layout before reading the offset threshold and attaching the listener
        post(() -> {
            // The threshold is the w220 dimension in whole pixels, handed to the listener together
            // with this view.
            int height = context.getResources().getDimensionPixelOffset(R.dimen.w220);
            AppBarOffsetListener listener = new AppBarOffsetListener(this,height);
            // Each call adds another listener, so calling bindAppBarLayout twice leaves two
            // attached to the same AppBarLayout.
            appBarLayout.addOnOffsetChangedListener(listener);
        });
    }

    public void attachCustomerTip(FragmentActivity activity) {
        // A new helper is created on each call and shown against the customer entry layout.
        CustomerTipHelper helper = new CustomerTipHelper(activity);
        helper.show(customerLayout);
    }
}
