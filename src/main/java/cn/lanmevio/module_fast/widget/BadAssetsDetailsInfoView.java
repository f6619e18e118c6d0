/*
 * Shows the basic information block: a debt section with debtor and debt type rows, an HTML
 * introduction, and a list of attachments. A long introduction is cut to a fixed height with a
 * mask and a "more" link. initView inflates the layout and wires everything once. bindData caches
 * the three strings and hides or shows each section by whether its data is empty. Taps on the
 * "more" link and on attachment items, and long presses on them, go to the single OnViewListener;
 * the "more" callback gets the strings cached by the last bindData call.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;
import cn.lanmevio.module_fast.utils.HtmlTextView;

import java.util.List;

import unnamed.EnclosureAdapter;
import cn.lanmevio.module_fast.R;

/**
 * 不良资产详请界面（基本信息）控件
 */
public class BadAssetsDetailsInfoView extends ConstraintLayout implements View.OnClickListener {

    // 债务布局
    public LinearLayoutCompat debtLayout;
    // 标题文字
    public AppCompatTextView titleText;
    // 债务人布局
    public LinearLayoutCompat debtNameLayout;
    // 债务人内容
    public AppCompatTextView debtNameText;
    // 债务类型布局
    public LinearLayoutCompat debtTypeLayout;
    // 债务类型内容
    public AppCompatTextView debtTypeText;
    // 简介标题布局
    public LinearLayoutCompat introduceTitleLayout;
    // 简介内容
    public LinearLayoutCompat introduceLayout;
    /**
     * Fed through setHtmlFromString rather than setText, so the introduction is given as an HTML
     * string.
     */
    public HtmlTextView introduceText;
    // 简介布局原始高度
    private int introduceTextHeight;
    // 简介遮罩
    public AppCompatImageView introduceMask;
    // 查看更多布局
    public AppCompatTextView introduceMoreText;
    // 附件标题布局和列表
    public LinearLayoutCompat otherTitleLayout;
    public RecyclerView otherList;

    // 适配器
    public EnclosureAdapter otherAdapter;

    // 监听回调
    public OnViewListener viewListener;

    // 数据缓存
    // 债务人
    public String debtName;
    // 债务类型
    public String debtType;
    // 简介内容
    public String introduceHtml;


    public Context context;


    public BadAssetsDetailsInfoView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BadAssetsDetailsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BadAssetsDetailsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    public void initView(Context context) {
        // 绑定视图
        View view = LayoutInflater.from(context).inflate(R.layout.fast_view_bad_assets_details_info_view, this, true);

        debtLayout = view.findViewById(R.id.ll_bad_assets_details_info_debt_layout);
        titleText = view.findViewById(R.id.tv_bad_assets_details_info_title01);
        debtNameLayout = view.findViewById(R.id.ll_bad_assets_details_info_debt_name_layout);
        debtNameText = view.findViewById(R.id.tv_bad_assets_details_info_debt_name);
        debtTypeLayout = view.findViewById(R.id.ll_bad_assets_details_info_debt_type_layout);
        debtTypeText = view.findViewById(R.id.tv_bad_assets_details_info_debt_type);
        introduceTitleLayout = view.findViewById(R.id.ll_bad_assets_details_introduce_title_layout);
        introduceLayout = view.findViewById(R.id.ll_bad_assets_details_info_introduce_layout);
        introduceText = view.findViewById(R.id.tv_bad_assets_details_info_introduce);
        // Read right after inflation, before any bindData call changes it, so a later short
        // introduction can get back the height from the layout.
        introduceTextHeight = introduceText.getLayoutParams().height;
        introduceMask = view.findViewById(R.id.iv_bad_assets_details_info_introduce_mask);
        introduceMoreText = view.findViewById(R.id.tv_bad_assets_details_introduce_more);
        otherTitleLayout = view.findViewById(R.id.ll_bad_assets_details_info_title02_layout);
        otherList = view.findViewById(R.id.rv_bad_assets_details_info_other_list);

        // 初始化内容列表
        // 初始化布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        otherList.setLayoutManager(manager);

        // 初始化适配器
        otherAdapter = new EnclosureAdapter(context);
        // 绑定适配器
        otherList.setAdapter(otherAdapter);


        // 设置监听
        introduceMoreText.setOnClickListener(this);
        // Attachment taps and long presses are dropped while no OnViewListener is set; otherwise
        // the item is passed on unchanged.
        otherAdapter.setOnItemListener(new EnclosureAdapter.OnItemListener() {
            @Override
            public void onItemClick(BadAssetsDetailsBean.EnclosureInfoBean data) {
                if (viewListener == null) return;
                viewListener.onEnclosureClick(data);
            }

            @Override
            public void onItemLongClick(BadAssetsDetailsBean.EnclosureInfoBean data) {
                if (viewListener == null) return;
                viewListener.onEnclosureLongClick(data);
            }
        });

    }

    /**
     * 设置界面监听
     *
     * @param listener
     */
    public void setOnViewListener(OnViewListener listener) {
        // The listener is read at click time, so it can be set before or after bindData; the
        // latest one wins and null stops forwarding.
        this.viewListener = listener;
    }

    /**
     * 界面监听回调
     */
    public interface OnViewListener {
        // 简介查看更多点击事件
        void onIntroduceMoreClick(String debtName, String debtType, String introduceHtml);

        // 附件点击事件
        void onEnclosureClick(BadAssetsDetailsBean.EnclosureInfoBean data);

        // 附件长按事件
        void onEnclosureLongClick(BadAssetsDetailsBean.EnclosureInfoBean data);
    }

    /**
     * 绑定数据
     *
     * @param debtName
     * @param debtType
     * @param introduceHtml
     * @param enclosures
     */
    public void bindData(String debtName, String debtType, String introduceHtml, List<BadAssetsDetailsBean.EnclosureInfoBean> enclosures) {

        // Cached for onClick, which passes these exact values to onIntroduceMoreClick, null or
        // empty ones included.
        this.debtName = debtName;
        this.debtType = debtType;
        this.introduceHtml = introduceHtml;

        // 债务信息
        if (TextUtils.isEmpty(debtName) && TextUtils.isEmpty(debtType)) {
            // 债务布局隐藏
            debtLayout.setVisibility(GONE);
        } else {
            // Both strings present shows both rows; only a name hides the type row; only a type
            // hides the name row. The block is hidden when both are empty.
            if (!TextUtils.isEmpty(debtName) && !TextUtils.isEmpty(debtType)) {
                debtLayout.setVisibility(VISIBLE);
                debtNameLayout.setVisibility(VISIBLE);
                debtNameText.setText(debtName);

                debtTypeLayout.setVisibility(VISIBLE);
                debtTypeText.setText(debtType);

            } else if (!TextUtils.isEmpty(debtName)) {
                debtLayout.setVisibility(VISIBLE);
                debtNameLayout.setVisibility(VISIBLE);
                debtNameText.setText(debtName);

                debtTypeLayout.setVisibility(GONE);
            } else {
                debtLayout.setVisibility(VISIBLE);
                // In the type-only case titleText is also made visible; the other branches leave
                // its visibility as the layout or an earlier call left it.
                titleText.setVisibility(VISIBLE);
                debtNameLayout.setVisibility(GONE);

                debtTypeLayout.setVisibility(VISIBLE);
                debtTypeText.setText(debtType);
            }

        }

        // 简介信息
        if (TextUtils.isEmpty(introduceHtml)) {
            // 简介布局隐藏
            introduceLayout.setVisibility(GONE);
            // An empty or null introduction hides the title, text, mask and link together, so no
            // mask or link is left over from an earlier bind.
            introduceTitleLayout.setVisibility(GONE);
            introduceText.setVisibility(GONE);
            introduceMask.setVisibility(GONE);
            introduceMoreText.setVisibility(GONE);
        } else {
            introduceLayout.setVisibility(VISIBLE);
            introduceTitleLayout.setVisibility(VISIBLE);
            introduceText.setVisibility(VISIBLE);

            // 内容转换
            introduceText.setHtmlFromString(introduceHtml);

            // 当内容超过300个字符时显示查看更多
            if (introduceHtml.length() > 300) {
                // 限制简介的布局高度
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) introduceText.getLayoutParams();
                // The 300 check counts characters of the raw HTML string, tags included, not the
                // shown text. The height 400 is in pixels, and the cast needs introduceText's
                // parent in the layout to be a FrameLayout.
                params.height = 400;
                introduceText.setLayoutParams(params);

                introduceMask.setVisibility(VISIBLE);
                introduceMoreText.setVisibility(VISIBLE);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) introduceText.getLayoutParams();
                // The height must be put back when the view is bound again: without this, a short
                // introduction that follows a long one would stay cut at 400 pixels.
                params.height = introduceTextHeight;
                introduceText.setLayoutParams(params);

                introduceMask.setVisibility(GONE);
                introduceMoreText.setVisibility(GONE);
            }

        }


        // 附件信息
        if (enclosures == null || enclosures.size() <= 0) {
            // 隐藏标题和内容列表
            otherTitleLayout.setVisibility(GONE);
            // A null or empty list hides the attachments title and list; otherAdapter's data is
            // not touched here.
            otherList.setVisibility(GONE);
        } else {
            otherTitleLayout.setVisibility(VISIBLE);
            otherList.setVisibility(VISIBLE);
            // 绑定数据
            otherAdapter.setData(enclosures);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the "more" link has this view as its click listener; any other id falls through
        // with no effect.
        int id = v.getId();

        if (id == R.id.tv_bad_assets_details_introduce_more) {
            // 简介查看更多
            if (viewListener == null) return;
            // Sends the values cached by the last bindData, so a tap before any bind passes three
            // nulls.
            viewListener.onIntroduceMoreClick(debtName, debtType, introduceHtml);
        }
    }
}
