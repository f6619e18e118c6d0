/*
 * Shows up to three hot-topic images in fixed slots. Slot n shows item n-1 of the list in the
 * HotTopicBean. setHotTopic fills the images and stores the bean. A later tap on a slot reads the
 * stored bean again, logs a tracking event, and then opens either a web page or the
 * "/home/home/HotTopics" route for that item. Clicks do nothing until a non-null bean has been
 * set.
 */
package cn.lanmevio.module_home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.common.view.RoundedImageView;
import cn.lanmevio.common.web.WebActivity;
import cn.lanmevio.module_home.bean.HotTopicBean;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.lanmevio.module_home.R;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeHotTopicsView extends LinearLayoutCompat implements View.OnClickListener {

    /**
     * The three slots map in order to list indexes 0, 1 and 2. Items beyond the third are never
     * shown.
     */
    public RoundedImageView topicImage1, topicImage2, topicImage3;
    public Context context;
    public HotTopicBean hotTopic;

    public HomeHotTopicsView(@NonNull Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public HomeHotTopicsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public HomeHotTopicsView(@NonNull Context context, @Nullable AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.context = context;
        init(context);
    }

    /**
     * The layout is attached to this view, and this view handles clicks for all three slots.
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_hot_topics, this, true);
        topicImage1 = view.findViewById(R.id.iv_home_hot_topic1);
        topicImage2 = view.findViewById(R.id.iv_home_hot_topic2);
        topicImage3 = view.findViewById(R.id.iv_home_hot_topic3);
        // One shared listener serves all three images, so onClick tells the slots apart by view
        // id.
        topicImage1.setOnClickListener(this);
        topicImage2.setOnClickListener(this);
        topicImage3.setOnClickListener(this);
    }

    /**
     * A null bean is ignored, and the previous bean stays in place. The slots are filled from the
     * first one onward. With two items, slots 1 and 2 load images and slot 3 keeps whatever it
     * showed before. With an empty list, no slot loads anything.
     */
    public void setHotTopic(HotTopicBean hotTopic) {
        if (hotTopic == null) return;
        // The bean is stored before its list is checked. A bean with a null list is therefore
        // kept, and onClick then returns early.
        this.hotTopic = hotTopic;
        List<HotTopicBean.ListBean> list = hotTopic.list;
        if (list == null) return;
        int size = list.size();
        if (size == 1) {
            GlideImgManager.glideFitCenter(context, topicImage1,
                    list.get(0).image,
                    R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        } else if (size == 2) {
            GlideImgManager.glideFitCenter(context, topicImage1,
                    list.get(0).image,
                    R.mipmap.ic_square_default, R.mipmap.ic_square_default);
            GlideImgManager.glideFitCenter(context, topicImage2,
                    list.get(1).image,
                    R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        } else if (size >= 3) {
            GlideImgManager.glideFitCenter(context, topicImage1,
                    list.get(0).image,
                    R.mipmap.ic_square_default, R.mipmap.ic_square_default);
            GlideImgManager.glideFitCenter(context, topicImage2,
                    list.get(1).image,
                    R.mipmap.ic_square_default, R.mipmap.ic_square_default);
            GlideImgManager.glideFitCenter(context, topicImage3,
                    list.get(2).image,
                    R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        }
    }

    @Override
    public void onClick(View view) {
        // The list is read again at tap time, so a tap always acts on the latest bean passed to
        // setHotTopic.
        if (hotTopic == null) return;
        List<HotTopicBean.ListBean> list = hotTopic.list;
        if (list == null) return;
        int id = view.getId();
        int size = list.size();
        if(id == R.id.iv_home_hot_topic1) {
            // The tracking event is logged before the size check, so a tap on a slot with no
            // matching item is still counted.
            UMTrackUtils.umTrackHaveParameter(context, "home_activity1_button", "首页-热门主题-左侧活动");
            // The size check keeps the get(0) call in range. For example, with an empty list a tap
            // does nothing beyond the tracking event.
            if (size >= 1) {
                HotTopicBean.ListBean listBean = list.get(0);
                if (listBean == null) return;
                // Only the value 1 opens the marketing web page. Any other value goes to the
                // native topic screen.
                if (listBean.is_marketing_template == 1) {
                    // An item flagged as a marketing template but with an empty URL opens nothing.
                    if (TextUtils.isEmpty(listBean.marketing_url)) return;
                    context.startActivity(WebActivity.newInstance(context, listBean.marketing_url, "发牌主题"));
                } else {
                    // The native screen receives the item's id as a long and its title as a
                    // string.
                    ARouter.getInstance().build("/home/home/HotTopics")
                            .withLong("id", listBean.id)
                            .withString("title", listBean.title)
                            .navigation();
                }
            }
        }else if(id==R.id.iv_home_hot_topic2){
            // This follows the same flow as the first slot, for list index 1. It needs at least
            // two items.
            UMTrackUtils.umTrackHaveParameter(context, "home_activity2_button", "首页-热门主题-右上活动");
            if (size >= 2) {
                HotTopicBean.ListBean listBean = list.get(1);
                if (listBean == null) return;
                if (listBean.is_marketing_template == 1) {
                    if (TextUtils.isEmpty(listBean.marketing_url)) return;
                    context.startActivity(WebActivity.newInstance(context, listBean.marketing_url, "发牌主题"));
                } else {
                    ARouter.getInstance().build("/home/home/HotTopics")
                            .withLong("id", listBean.id)
                            .withString("title", listBean.title)
                            .navigation();
                }
            }
        }else if(id==R.id.iv_home_hot_topic3){
            // This follows the same flow for list index 2. It needs at least three items.
            UMTrackUtils.umTrackHaveParameter(context, "home_activity3_button", "首页-热门主题-右下活动");
            if (size >= 3) {
                HotTopicBean.ListBean listBean = list.get(2);
                if (listBean == null) return;
                if (listBean.is_marketing_template == 1) {
                    if (TextUtils.isEmpty(listBean.marketing_url)) return;
                    context.startActivity(WebActivity.newInstance(context, listBean.marketing_url, "发牌主题"));
                } else {
                    ARouter.getInstance().build("/home/home/HotTopics")
                            .withLong("id", listBean.id)
                            .withString("title", listBean.title)
                            .navigation();
                }
            }
        }
    }
}
