/*
 * Builds one zoomable PhotoView page per picture for a pager, loading each image fit-centred with
 * the square default as placeholder and error image. setPictures hands the list to the base
 * adapter's replaceItems, and createPage builds the page for one bean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;
import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable pages of a picture list; with the watermark on, a picture shows its watermarked copy
 * (img_water) where it has one. A tap reports the picture.
 */
public class BigPictureAdapter extends ViewListPagerAdapter<HouseDetailsPicsBean> {

    public interface OnPictureClickListener {
        void onPictureClick(HouseDetailsPicsBean picture);
    }

    private final Context context;
    private final boolean watermark;
    private OnPictureClickListener listener;

    public BigPictureAdapter(Context context, boolean watermark) {
        this.context = context;
        this.watermark = watermark;
    }

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        this.listener = listener;
    }

    public void setPictures(List<HouseDetailsPicsBean> list) {
        replaceItems(list);
    }

    @Override
    protected View createPage(ViewGroup container, HouseDetailsPicsBean bean) {
        // Example: with the watermark on and img_water empty or null, the page falls back to
        // getUrl(). With the watermark off it uses getUrl().
        String url = watermark && !TextUtils.isEmpty(bean.img_water) ? bean.img_water : bean.getUrl();
        PhotoView view = new PhotoView(context);
        // Zoom goes up to four times the fitted size.
        view.setMaximumScale(4);
        GlideImgManager.glideFitCenter(context, view, url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        // Both the PhotoView tap callback and a plain click go to report, which does nothing while
        // no listener is set.
        view.setOnViewTapListener((v, x, y) -> report(bean));
        view.setOnClickListener(v -> report(bean));
        return view;
    }

    private void report(HouseDetailsPicsBean bean) {
        if (listener != null) listener.onPictureClick(bean);
    }
}
