/*
 * Shows a three-slot leaderboard and the viewer's own rank, filled from a MyAchievementBean.
 * Construction inflates the layout once and keeps every child view in public fields. bindRankData
 * then writes into those views and can be called again to rebind. The type argument picks which
 * metric of each list entry fills the price text, and the list size decides how many slots are
 * filled and how many are reset. Slot views are only overwritten, never hidden, so any input that
 * skips a slot leaves its earlier content in place.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_my.bean.MyAchievementBean;

import java.util.List;

import cn.lanmevio.module_my.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *   战绩排名前三
 */

public class MyAchievementTopRankView extends  LinearLayoutCompat {

    /**
     * Kept from the constructor because init and the avatar loads in bindRankData both need it.
     */
    public Context context;

    /**输入布局文件*/
    public View rootView;
    /**显示自己的排名*/
    public AppCompatTextView rankUtil01;
    /**
     * Number text for the viewer's own ranking; rankUtil01 and rankUtil02 are shown and hidden
     * together with it.
     */
    public AppCompatTextView rankNum;
    public AppCompatTextView rankUtil02;

    /**
     * Views for list index 0; the two groups below do the same for indexes 1 and 2. Each price
     * view shows whichever metric the type argument selects, not only money.
     */
    public AppCompatImageView firstAvatar;
    public AppCompatTextView firstName;
    public AppCompatTextView firstDepartment;
    public AppCompatTextView firstPrice;

    public AppCompatImageView secondAvatar;
    public AppCompatTextView secondName;
    public AppCompatTextView secondDepartment;
    public AppCompatTextView secondPrice;

    public AppCompatImageView thirdAvatar;
    public AppCompatTextView thirdName;
    public AppCompatTextView thirdDepartment;
    public AppCompatTextView thirdPrice;

    /**
     * Both constructors assign context before calling init, because init inflates with it;
     * swapping those two lines would pass a null context to LayoutInflater.from.
     */
    public MyAchievementTopRankView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Used when the view is declared in XML; attrs go only to the superclass, and init reads none
     * of them.
     */
    public MyAchievementTopRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Explicit params are needed because inflating with a null parent drops the layout root's
        // own width and height; this fills the width and wraps the height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated without attaching; addView below makes it this view's only child.
        rootView = LayoutInflater.from(context).inflate(R.layout.my_view_my_achievement_top_rank, null);

        // Each lookup runs once here and its result is reused on every bind. An id missing from
        // the layout leaves its field null, and binding then throws a NullPointerException.
        rankUtil01 = rootView.findViewById(R.id.tv_my_achievement_top_rank_num_util01);
        rankNum = rootView.findViewById(R.id.tv_my_achievement_top_rank_num);
        rankUtil02 = rootView.findViewById(R.id.tv_my_achievement_top_rank_num_util02);

        firstAvatar = rootView.findViewById(R.id.iv_my_achievement_top_rank_avatar01);
        firstName = rootView.findViewById(R.id.iv_my_achievement_top_rank_name01);
        firstDepartment = rootView.findViewById(R.id.iv_my_achievement_top_rank_department01);
        firstPrice = rootView.findViewById(R.id.tv_my_achievement_top_rank_price01);

        secondAvatar = rootView.findViewById(R.id.iv_my_achievement_top_rank_avatar02);
        secondName = rootView.findViewById(R.id.iv_my_achievement_top_rank_name02);
        secondDepartment = rootView.findViewById(R.id.iv_my_achievement_top_rank_department02);
        secondPrice = rootView.findViewById(R.id.tv_my_achievement_top_rank_price02);

        thirdAvatar = rootView.findViewById(R.id.iv_my_achievement_top_rank_avatar03);
        thirdName = rootView.findViewById(R.id.iv_my_achievement_top_rank_name03);
        thirdDepartment = rootView.findViewById(R.id.iv_my_achievement_top_rank_department03);
        thirdPrice = rootView.findViewById(R.id.tv_my_achievement_top_rank_price03);

        addView(rootView, layoutParams);
    }

    /**
     * 绑定数据
     */
    public void bindRankData(String type, MyAchievementBean bean){

        // A null bean leaves everything from the previous bind untouched, including the own-rank
        // row.
        if(bean == null){
            return;
        }

        // Only a positive ranking shows the own-rank row; 0 or any negative value hides all three
        // texts. For example, a ranking of 5 shows "5".
        if(bean.ranking > 0){
            rankUtil01.setVisibility(VISIBLE);
            rankNum.setVisibility(VISIBLE);
            rankUtil02.setVisibility(VISIBLE);
            rankNum.setText(String.valueOf(bean.ranking));
        }else {
            rankUtil01.setVisibility(GONE);
            rankNum.setVisibility(GONE);
            rankUtil02.setVisibility(GONE);
        }

        List<MyAchievementBean.ListBean> list = bean.list;

        // A null or empty list skips the slot update entirely, so the three slots keep whatever
        // they showed before.
        if(list != null && list.size()>0){

            // Slot count follows list size: 1 fills slot one and resets the other two. 2 fills
            // slots one and two and resets slot three. 3 or more fills all three and ignores
            // entries past index 2.
            if(list.size() == 1){
                //显示第一个用户，其他2个不现实
                MyAchievementBean.ListBean listBean01 = list.get(0);
                // A null entry leaves its slot as it was, without resetting it to the default
                // avatar.
                if(listBean01 != null){
                    // The photo value goes to GlideImgManager with the default avatar resource
                    // passed in both image-resource positions.
                    GlideImgManager.glideCircle(context,firstAvatar,listBean01.photo, R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
                    firstName.setText(listBean01.full_name);
                    firstDepartment.setText(listBean01.department);

                    // "performance" adds a ¥ prefix by string concatenation, so a performance_app
                    // of 1200 shows as ¥1200. The three count types are passed to setText as they
                    // are. A null or unknown type matches no branch and leaves the price text
                    // unchanged.
                    if("performance".equals(type)){
                        firstPrice.setText("¥"+listBean01.performance_app);
                    }else if("add_customer_count".equals(type)){
                        firstPrice.setText(listBean01.add_customer_count);
                    }else if("meet_customer_count".equals(type)){
                        firstPrice.setText(listBean01.meet_customer_count);
                    }else if("sign_count".equals(type)){
                        firstPrice.setText(listBean01.sign_count);
                    }
                }

                //其他2个不现实
                secondAvatar.setImageResource(R.mipmap.ic_app_agent_default_avatar);
                // Reset because the view can be rebound: after a three-entry list, a one-entry
                // list would otherwise leave the old second and third users on screen.
                secondName.setText("");
                secondDepartment.setText("");
                secondPrice.setText("");
                thirdAvatar.setImageResource(R.mipmap.ic_app_agent_default_avatar);
                thirdName.setText("");
                thirdDepartment.setText("");
                thirdPrice.setText("");
            }else if(list.size() == 2){
                //显示前2个用户，其他1个不显示
                MyAchievementBean.ListBean listBean01 = list.get(0);
                if(listBean01 != null){
                    GlideImgManager.glideCircle(context,firstAvatar,listBean01.photo, R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
                    firstName.setText(listBean01.full_name);
                    firstDepartment.setText(listBean01.department);

                    if("performance".equals(type)){
                        firstPrice.setText("¥"+listBean01.performance_app);
                    }else if("add_customer_count".equals(type)){
                        firstPrice.setText(listBean01.add_customer_count);
                    }else if("meet_customer_count".equals(type)){
                        firstPrice.setText(listBean01.meet_customer_count);
                    }else if("sign_count".equals(type)){
                        firstPrice.setText(listBean01.sign_count);
                    }
                }

                // Fills the second slot from index 1 in the same way as the first slot.
                MyAchievementBean.ListBean listBean02 = list.get(1);
                if(listBean02 != null){
                    GlideImgManager.glideCircle(context,secondAvatar,listBean02.photo, R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
                    secondName.setText(listBean02.full_name);
                    secondDepartment.setText(listBean02.department);

                    if("performance".equals(type)){
                        secondPrice.setText("¥"+listBean02.performance_app);
                    }else if("add_customer_count".equals(type)){
                        secondPrice.setText(listBean02.add_customer_count);
                    }else if("meet_customer_count".equals(type)){
                        secondPrice.setText(listBean02.meet_customer_count);
                    }else if("sign_count".equals(type)){
                        secondPrice.setText(listBean02.sign_count);
                    }
                }

                //其他1个不显示
                thirdAvatar.setImageResource(R.mipmap.ic_app_agent_default_avatar);
                // Only the third slot is cleared here, since the first two were just filled.
                thirdName.setText("");
                thirdDepartment.setText("");
                thirdPrice.setText("");
            }else{
                //3个全部显示
                MyAchievementBean.ListBean listBean01 = list.get(0);
                if(listBean01 != null){
                    GlideImgManager.glideCircle(context,firstAvatar,listBean01.photo, R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
                    firstName.setText(listBean01.full_name);
                    firstDepartment.setText(listBean01.department);

                    if("performance".equals(type)){
                        firstPrice.setText("¥"+listBean01.performance_app);
                    }else if("add_customer_count".equals(type)){
                        firstPrice.setText(listBean01.add_customer_count);
                    }else if("meet_customer_count".equals(type)){
                        firstPrice.setText(listBean01.meet_customer_count);
                    }else if("sign_count".equals(type)){
                        firstPrice.setText(listBean01.sign_count);
                    }
                }

                MyAchievementBean.ListBean listBean02 = list.get(1);
                if(listBean02 != null){
                    GlideImgManager.glideCircle(context,secondAvatar,listBean02.photo, R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
                    secondName.setText(listBean02.full_name);
                    secondDepartment.setText(listBean02.department);

                    if("performance".equals(type)){
                        secondPrice.setText("¥"+listBean02.performance_app);
                    }else if("add_customer_count".equals(type)){
                        secondPrice.setText(listBean02.add_customer_count);
                    }else if("meet_customer_count".equals(type)){
                        secondPrice.setText(listBean02.meet_customer_count);
                    }else if("sign_count".equals(type)){
                        secondPrice.setText(listBean02.sign_count);
                    }
                }

                // This branch runs only for sizes of 3 or more, so index 2 exists. No slot is
                // reset here, so a null entry keeps its slot's earlier content.
                MyAchievementBean.ListBean listBean03 = list.get(2);
                if(listBean03 != null){
                    GlideImgManager.glideCircle(context,thirdAvatar,listBean03.photo, R.mipmap.ic_app_agent_default_avatar, R.mipmap.ic_app_agent_default_avatar);
                    thirdName.setText(listBean03.full_name);
                    thirdDepartment.setText(listBean03.department);

                    if("performance".equals(type)){
                        thirdPrice.setText("¥"+listBean03.performance_app);
                    }else if("add_customer_count".equals(type)){
                        thirdPrice.setText(listBean03.add_customer_count);
                    }else if("meet_customer_count".equals(type)){
                        thirdPrice.setText(listBean03.meet_customer_count);
                    }else if("sign_count".equals(type)){
                        thirdPrice.setText(listBean03.sign_count);
                    }
                }

            }
        }
    }
}
