/*
 * Header of the agent page with avatar, name, introduction, up to three labels, statistics and a
 * guarantee banner. initView inflates the layout, finds every field view, and makes the banner
 * open the "/my/myGuarantee" route whatever data is bound. bindInfo copies an AgentMainInfoBean
 * into these views and can be called again to refresh them.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_my.bean.AgentMainInfoBean;

import java.util.List;

import cn.lanmevio.module_my.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 经纪人主页顶部信息视图
 */
public class AgentMainInfoView extends LinearLayoutCompat {
    public Context context;
    /**头像*/
    public AppCompatImageView avatarView;

    /**姓名*/
    public AppCompatTextView nameText;

    /**提示*/
    public AppCompatTextView hintText;

    /**标签1*/
    public AppCompatTextView label1Text;

    /**标签2*/
    public AppCompatTextView label2Text;

    /**标签3*/
    public AppCompatTextView label3Text;

    /**实堪数*/
    public AppCompatTextView surveyNumText;

    /**服务人数*/
    public AppCompatTextView helpNumText;

    /**满意度*/
    public AppCompatTextView satisfactionText;

    /**责任区*/
    public AppCompatTextView regionText;

    /**成绩单*/
    public AppCompatTextView recordsText;

    /**保障视图*/
    public AgentMainGuaranteeView guaranteeView;

    public AgentMainInfoView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AgentMainInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this view, so the returned View is this view and the lookups
        // search its children.
        View itemView = inflater.inflate(R.layout.my_view_agent_main_info,this,true);
        avatarView = itemView.findViewById(R.id.iv_agent_main_info_avatar);
        nameText = itemView.findViewById(R.id.tv_agent_main_info_name);
        hintText = itemView.findViewById(R.id.tv_agent_main_info_hint);
        label1Text = itemView.findViewById(R.id.tv_agent_main_info_label01);
        label2Text = itemView.findViewById(R.id.tv_agent_main_info_label02);
        label3Text = itemView.findViewById(R.id.tv_agent_main_info_label03);
        surveyNumText = itemView.findViewById(R.id.tv_agent_main_info_survey_num);
        helpNumText = itemView.findViewById(R.id.tv_agent_main_info_help_num);
        satisfactionText = itemView.findViewById(R.id.tv_agent_main_info_satisfaction);
        regionText = itemView.findViewById(R.id.tv_agent_main_info_region);
        recordsText = itemView.findViewById(R.id.tv_agent_main_info_records);
        guaranteeView = itemView.findViewById(R.id.v_agent_main_info_guarantee);
        guaranteeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到我的保障
                ARouter.getInstance().build("/my/myGuarantee")
                        .navigation();
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param infoBean 数据
     */
    public void bindInfo(AgentMainInfoBean infoBean){
        // A null bean leaves the last bound values on screen. Satisfaction is shown as haopinglv /
        // 10F, so 95 shows "9.5" and 100 shows "10.0".
        if (infoBean == null){
            return;
        }
        //头像
        GlideImgManager.glideCircle(context,avatarView
                , infoBean.head_url
                , R.mipmap.ic_my_user_avatar,R.mipmap.ic_my_user_avatar);

        //姓名
        nameText.setText(infoBean.full_name);
        //描述提示
        hintText.setText(infoBean.introduce);
        //标签
        List<String> labels = infoBean.labels;
        // A null or empty label list hides all three label views. A list of 1 to 3 labels fills the views
        // in order and hides the unused ones. A longer list shows its first three labels.
        if (labels != null && !labels.isEmpty()) {
            // The list is non-empty here, so count is at least 1 and the branches below cover
            // every size.
            int count = labels.size();
            // Each branch sets visibility as well as text, so a label hidden by an earlier bind
            // with fewer labels is shown again.
            if (count == 1){
                label1Text.setVisibility(VISIBLE);
                label1Text.setText(labels.get(0));
                label2Text.setVisibility(GONE);
                label3Text.setVisibility(GONE);
            }else if (count == 2){
                label1Text.setVisibility(VISIBLE);
                label1Text.setText(labels.get(0));
                label2Text.setVisibility(VISIBLE);
                label2Text.setText(labels.get(1));
                label3Text.setVisibility(GONE);
            }else if (count >= 3){
                label1Text.setVisibility(VISIBLE);
                label1Text.setText(labels.get(0));
                label2Text.setVisibility(VISIBLE);
                label2Text.setText(labels.get(1));
                label3Text.setVisibility(VISIBLE);
                label3Text.setText(labels.get(2));
            }
        }else {
            // Hidden labels keep their old text, but it stays invisible until a later bind sets it
            // again.
            label1Text.setVisibility(GONE);
            label2Text.setVisibility(GONE);
            label3Text.setVisibility(GONE);
        }

        //实堪数
        surveyNumText.setText(String.valueOf(infoBean.shikanshu));
        //服务人数
        helpNumText.setText(String.valueOf(infoBean.fuwurenshu));
        //满意度
        satisfactionText.setText(String.valueOf(infoBean.haopinglv/10F));
        //责任区
        regionText.setText(infoBean.bankuai);
        //成绩单
        recordsText.setText(infoBean.chengji);
    }
}
