/*
 * ViewPager adapter that shows each AddContractPicBean as a zoomable PhotoView loaded through
 * GlideImgManager, and passes long presses to an OnItemClickListener. updateView replaces the list
 * wholesale and updateDelete removes one entry from it. Because getItemPosition returns
 * POSITION_NONE, every notifyDataSetChanged rebuilds all pages.
 */
package cn.lanmevio.module_my.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

import cn.lanmevio.module_my.R;
import androidx.viewpager.widget.PagerAdapter;
import cn.lanmevio.common.utils.glide.GlideImgManager;

public class AddContractPicPreviewAdapter extends PagerAdapter{

    public Context mContext;

    public List<AddContractPicBean> mPicsBeanList;

    public AddContractPicPreviewAdapter(Context context) {
        mContext = context;
        mPicsBeanList = new ArrayList<>();
    }

    public void updateView(List<AddContractPicBean> picsBeanList) {
        if (picsBeanList == null)return;
        // Keeps the caller's list object itself, so updateDelete later removes from that same
        // list.
        mPicsBeanList = picsBeanList;
        notifyDataSetChanged();
    }

    public void updateDelete(long imgId){
        if (mPicsBeanList == null)return;
        // An id of 0 is ignored, and only the first match is removed: ids [5, 7, 7] with imgId 7
        // become [5, 7]. notifyDataSetChanged runs even when nothing matched.
        if (imgId == 0)return;
        for (int i = 0; i < mPicsBeanList.size(); i++) {
            AddContractPicBean item = mPicsBeanList.get(i);
            if (item == null)continue;
            if (imgId == item.id){
                mPicsBeanList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mPicsBeanList == null ? 0 : mPicsBeanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AddContractPicBean picsBean = mPicsBeanList.get(position);
        if (picsBean == null)return null;
        // Inflated without a parent and attached by addView below; the returned view is also the
        // key object that isViewFromObject and destroyItem use.
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_add_contract_pic_preview_item_view, null);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.v_add_contract_pic_preview_item_image);
        // Pinch zoom is capped at four times the fitted size.
        imageView.setMaximumScale(4.0f);

        // The same placeholder is used while loading and on failure; getUrl chooses pic_url over
        // url.
        GlideImgManager.glideFitCenter(mContext,imageView,picsBean.getUrl(),R.mipmap.ic_square_default,R.mipmap.ic_square_default);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener == null)return false;
                mOnItemClickListener.onLongClickListener(picsBean);
                // Returning false leaves the long press unconsumed after the listener runs.
                return false;
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    //-2 即 POSITION_NONE，刷新时重建所有页面
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    public OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onLongClickListener(AddContractPicBean item);
    }
}
