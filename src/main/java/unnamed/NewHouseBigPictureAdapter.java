/*
 * Builds one PhotoView per page from its own copy of the album list. It loads each picture
 * fit-center with a default image and adds the view to the pager container filling it. The view
 * object itself serves as the page key, and destroyItem removes that view again.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.NewHouseAlbumBean;
import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable pages of the project album; a long press reports the picture.
 */
public class NewHouseBigPictureAdapter extends PagerAdapter {

    public interface OnPictureLongClickListener {
        void onLongClick(NewHouseAlbumBean.ListBean bean);
    }

    private final Context context;
    /**
     * Filled by copying in setData, so the caller's list can change without affecting the pages.
     */
    private final List<NewHouseAlbumBean.ListBean> data = new ArrayList<>();
    private OnPictureLongClickListener listener;

    public NewHouseBigPictureAdapter(Context context) {
        this.context = context;
    }

    public void setOnPictureLongClickListener(OnPictureLongClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<NewHouseAlbumBean.ListBean> list) {
        data.clear();
        if (list != null)
            data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so an identity check is enough to match a page
        // to its view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        NewHouseAlbumBean.ListBean bean = data.get(position);
        PhotoView view = new PhotoView(context);
        // Users can zoom in up to four times the fitted size.
        view.setMaximumScale(4);
        // The same default picture serves as both the placeholder and the error image.
        GlideImgManager.glideFitCenter(context, view, bean.url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
        view.setOnLongClickListener(v -> {
            if (listener != null)
                listener.onLongClick(bean);
            // Returning true consumes the long press even when no listener is set.
            return true;
        });
        // The view fills the pager; destroyItem removes this same view object.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
