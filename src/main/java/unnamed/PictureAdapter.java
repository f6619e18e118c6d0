/*
 * Builds one zoomable PhotoView page per picture bean for a ViewListPagerAdapter, loading pic_url
 * with Glide. For VR and video beans, the picture is wrapped in a FrameLayout with a centered
 * label whose tap calls onVrClick or onVideoClick. For every other bean, a long press is reported
 * through onPictureClick. setData replaces the beans the pages are made from.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.DetailsPictureBean;
import cn.lanmevio.module_fast.bean.PictureBannerBean;
import uk.co.senab.photoview.PhotoView;

/**
 * Pages of the house's big pictures: the VR cover and the video cover open the VR page and the
 * video; a picture zooms, and a long press on it reports the picture.
 */
public class PictureAdapter extends ViewListPagerAdapter<DetailsPictureBean> {

    public interface OnPictureClickListener {
        void onVrClick();

        void onVideoClick();

        void onPictureClick(DetailsPictureBean picture);
    }

    private final Context context;
    private OnPictureClickListener listener;

    public PictureAdapter(Context context) {
        this.context = context;
    }

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<DetailsPictureBean> list) {
        replaceItems(list);
    }

    @Override
    protected View createPage(ViewGroup container, DetailsPictureBean bean) {
        PhotoView picture = new PhotoView(context);
        // Allows zooming up to four times the fitted size.
        picture.setMaximumScale(4);
        GlideImgManager.glideFitCenter(context, picture, bean.pic_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        View page = picture;
        // Only the VR and video types get the label; any other type value is treated as a plain
        // picture.
        if (bean.type == PictureBannerBean.VALUE_INT_VR_TYPE || bean.type == PictureBannerBean.VALUE_INT_VIDEO_TYPE) {
            boolean vr = bean.type == PictureBannerBean.VALUE_INT_VR_TYPE;
            FrameLayout cover = new FrameLayout(context);
            // The picture fills the frame and the label is added after it, so the label is drawn
            // on top.
            cover.addView(picture, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView play = new TextView(context);
            play.setText(vr ? "VR看房" : "播放视频");
            play.setTextColor(Color.WHITE);
            play.setBackgroundColor(0x99000000);
            play.setPadding(30, 16, 30, 16);
            play.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after the page was built still gets
                // the tap; with none set, the tap does nothing.
                if (listener == null) return;
                if (vr) listener.onVrClick();
                else listener.onVideoClick();
            });
            cover.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            page = cover;
        } else {
            // Only plain pictures get the long press; on VR and video pages, the label is what
            // takes taps.
            picture.setOnLongClickListener(v -> {
                if (listener != null) listener.onPictureClick(bean);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            });
        }
        return page;
    }
}
