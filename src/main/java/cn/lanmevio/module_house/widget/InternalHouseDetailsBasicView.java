/*
 * Builds a vertical stack of six text rows in code and fills them from one details bean. The
 * constructor creates the rows in screen order and wires click handlers that forward to the
 * listener. setData keeps the bean so that the surrounding and agent clicks can later read its
 * community and agent id. Every click does nothing until a listener is set. The surrounding and
 * agent rows also ignore clicks until setData has run.
 */
package cn.lanmevio.module_house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanmevio.module_house.bean.InternalHouseDetailsBean;

/** Basic facts of an insider house: prices, layout, community, agent and the auction reminder. */
public class InternalHouseDetailsBasicView extends LinearLayout {

    public interface OnViewListener {
        void onCommunityClick();

        void onRemindClick();

        void onAroundClick(InternalHouseDetailsBean.XiaoquBean xiaoquBean);

        void onAgentClick(long agentId);
    }

    private final TextView priceView;
    private final TextView infoView;
    private final TextView communityView;
    private final TextView aroundView;
    private final TextView agentView;
    private final TextView remindView;
    private OnViewListener listener;
    /**
     * The last bean passed to setData, null until then; the surrounding and agent click handlers
     * check it before reading its fields.
     */
    private InternalHouseDetailsBean details;

    public InternalHouseDetailsBasicView(Context context) {
        this(context, null);
    }

    public InternalHouseDetailsBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        priceView = row();
        infoView = row();
        communityView = row();
        aroundView = row();
        aroundView.setText("周边配套");
        agentView = row();
        remindView = row();
        remindView.setText("开拍提醒");
        communityView.setOnClickListener(v -> { if (listener != null) listener.onCommunityClick(); });
        remindView.setOnClickListener(v -> { if (listener != null) listener.onRemindClick(); });
        aroundView.setOnClickListener(v -> {
            if (listener != null && details != null) listener.onAroundClick(details.xiaoqu);
        });
        agentView.setOnClickListener(v -> {
            if (listener != null && details != null) listener.onAgentClick(details.agent_id);
        });
    }

    /**
     * Each call appends a new padded row to this layout, so the order of the calls in the
     * constructor is the order on screen.
     */
    private TextView row() {
        TextView t = new TextView(getContext());
        t.setPadding(24, 8, 24, 8);
        addView(t);
        return t;
    }

    public void setOnViewListener(OnViewListener listener) {
        this.listener = listener;
    }

    /**
     * bean must not be null because its fields are read directly; a missing community or agent
     * name leaves that row empty.
     */
    public void setData(InternalHouseDetailsBean bean) {
        details = bean;
        priceView.setText("起拍价 " + bean.begin_price_wan + "万  市场价 " + bean.market_price_wan + "万");
        infoView.setText(bean.huxing + "  " + bean.area_super + "  " + bean.floor);
        communityView.setText(bean.xiaoqu == null ? "" : "小区 " + bean.xiaoqu.title);
        agentView.setText(bean.agent_name == null ? "" : "经纪人 " + bean.agent_name);
        // Goes through setRemindState so the first display follows the same rule as later reminder
        // updates.
        setRemindState(bean.is_remind);
    }

    /** 1 reminded, otherwise not. */
    public void setRemindState(int state) {
        remindView.setText(state == 1 ? "已设置提醒" : "开拍提醒");
    }
}
