/*
 * Pages through album pictures and shows the current picture's caption and count over them.
 * setAlbumData swaps both lists and refreshes the pager. The inner Pictures adapter reads the
 * pictures field directly, so the page count and content follow the latest lists. Tapping a page
 * calls openAlbum with that page's position. openAlbum serializes types and pictures with Gson and
 * routes to /fast/newHouseBigPicture, also passing the phone from setPhone.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.NewHouseAlbumBean;

/**
 * The project album at the top of the details: a pager of its pictures with the type and the
 * count; a picture opens the album (/fast/newHouseBigPicture) at that picture.
 */
public class NewHouseDetailsPictureView extends FrameLayout {

    public ViewPager pager;
    public AppCompatTextView countView;
    /**
     * Both lists start empty so getCount and showCount work before any data arrives. pictures must
     * stay non-null, because both methods call size on it.
     */
    public List<NewHouseAlbumBean.TypeBean> types = new ArrayList<>();
    public List<NewHouseAlbumBean.ListBean> pictures = new ArrayList<>();
    public String phone;

    public NewHouseDetailsPictureView(@NonNull Context context) {
        this(context, null);
    }

    public NewHouseDetailsPictureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fast_view_new_house_details_picture, this, true);
        pager = findViewById(R.id.vp_new_house_details_picture);
        countView = findViewById(R.id.tv_new_house_details_picture_count);
        pager.setAdapter(new Pictures());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAlbumData(List<NewHouseAlbumBean.TypeBean> types, List<NewHouseAlbumBean.ListBean> pictures) {
        this.types = types;
        this.pictures = pictures;
        pager.getAdapter().notifyDataSetChanged();
        // Refreshes the caption for the current page after the refresh, since the new lists may
        // hold a different picture at that position.
        showCount(pager.getCurrentItem());
    }

    private void showCount(int position) {
        // A position past the end of the list blanks the caption, for example position 0 on an
        // empty album.
        if (position >= pictures.size()) {
            countView.setText("");
            return;
        }
        NewHouseAlbumBean.ListBean bean = pictures.get(position);
        // The caption is the name followed by currentNum/allNum. For example, name 效果图 with 2 and
        // 5 reads "效果图 2/5".
        countView.setText(bean.name + " " + bean.currentNum + "/" + bean.allNum);
    }

    /** Opens the album at the picture. */
    public void openAlbum(int index) {
        // Both lists travel as JSON strings, so the target page must parse them back into matching
        // types.
        Gson gson = new Gson();
        ARouter.getInstance().build("/fast/newHouseBigPicture")
                .withString("titleData", gson.toJson(types))
                .withString("listData", gson.toJson(pictures))
                .withInt("index", index)
                .withString("phone", phone)
                .navigation();
    }

    /** The pager does not turn by itself, so there is nothing to start or stop. */
    public void resume() {
    }

    public void pause() {
    }

    private class Pictures extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged,
            // so replaced pictures do not keep old images.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AppCompatImageView image = new AppCompatImageView(getContext());
            image.setScaleType(AppCompatImageView.ScaleType.CENTER_CROP);
            GlideImgManager.glideImageLoader(getContext(), image, pictures.get(position).url, R.mipmap.ic_new_house_cover, R.mipmap.ic_new_house_cover);
            // The position is captured when the page is created. Because every page is rebuilt
            // after a data change, the captured index matches the current lists.
            image.setOnClickListener(v -> openAlbum(position));
            // The image itself is added to the container and returned as the page key.
            // isViewFromObject matches it by identity, and destroyItem removes it.
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
