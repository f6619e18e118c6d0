/*
 * Merges a VR entry, a video entry, album pictures and design pictures into one ordered banner
 * list. getAllPictureData fixes that order and, as a side effect, records where the video, album
 * and design parts start, so those index fields hold the right values only after it runs. isShowVR
 * and isShowVideo decide whether the first two entries are added.
 */
package cn.lanmevio.module_fast.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装轮播条中的照片、视频、VR。用于处理轮播图的数据
 */

public class PictureBannerBean {
    public static final int VALUE_INT_VIDEO_TYPE = 0x1002;//视频
    public static final int VALUE_INT_VR_TYPE = 0x1001;//VR

    public static final int VALUE_INT_ALBUM_TYPE = 0x1003;//相册
    public static final int VALUE_INT_DESIGN_TYPE = 0x1004;//家居设计

    public VideoBean video;//视频
    public VRBean vr;//VR
    public List<DetailsPictureBean> album;//相册

    public List<DetailsPictureBean> design;//家居设计

    public int albumIndex;//相册第一张在列表中的索引位置
    public int designIndex;//家居设计第一张在列表中的索引位置
    public int videoIndex;//视频的索引位置

    /**
     * Album and design items are the caller's own beans, updated in place with their type and
     * 1-based position. With VR and video shown, three album pictures and two design pictures,
     * videoIndex is 1, albumIndex 2 and designIndex 5.
     */
    public List<DetailsPictureBean> getAllPictureData() {

        List<DetailsPictureBean> pictureDataList = new ArrayList<>();

        if (isShowVR()) {
            DetailsPictureBean detailsPictureBean = new DetailsPictureBean();
            // The two entries built here get fixed negative ids, -10 for VR and -20 for video.
            detailsPictureBean.id = -10L;
            detailsPictureBean.type = VALUE_INT_VR_TYPE;
            detailsPictureBean.currentNum = 1;
            detailsPictureBean.totalNum = 1;
            // isShowVR also passes when only the link is set, so pic_url may be null or empty
            // here.
            detailsPictureBean.pic_url = vr.vr_pic_url;

            pictureDataList.add(detailsPictureBean);
        }

        if (isShowVideo()) {
            videoIndex = pictureDataList.size();

            DetailsPictureBean detailsPictureBean = new DetailsPictureBean();
            detailsPictureBean.id = -20L;
            detailsPictureBean.type = VALUE_INT_VIDEO_TYPE;
            detailsPictureBean.currentNum = 1;
            detailsPictureBean.totalNum = 1;
            detailsPictureBean.pic_url = video.cover_url;

            pictureDataList.add(detailsPictureBean);
        }

        if (album != null) {
            // When album or design is null, its index field is not written and keeps whatever
            // value it had before.
            albumIndex = pictureDataList.size();

            int totalNum = album.size();
            for (int i = 0; i < totalNum; i++) {
                DetailsPictureBean detailsPictureBean = album.get(i);
                detailsPictureBean.type = VALUE_INT_ALBUM_TYPE;
                detailsPictureBean.currentNum = i + 1;
                detailsPictureBean.totalNum = totalNum;

                pictureDataList.add(detailsPictureBean);
            }
        }

        if (design != null) {
            designIndex = pictureDataList.size();

            int totalNum = design.size();
            for (int i = 0; i < totalNum; i++) {
                DetailsPictureBean detailsPictureBean = design.get(i);
                detailsPictureBean.type = VALUE_INT_DESIGN_TYPE;
                detailsPictureBean.currentNum = i + 1;
                detailsPictureBean.totalNum = totalNum;

                pictureDataList.add(detailsPictureBean);
            }
        }

        return pictureDataList;

    }

    /**
     * 是否展示VR
     */
    public boolean isShowVR() {
        if (vr == null) return false;

        // Either a link or a cover image is enough. Both empty, or vr null, means no VR entry.
        if (!TextUtils.isEmpty(vr.vr_link) || !TextUtils.isEmpty(vr.vr_pic_url))
            return true;

        return false;
    }

    /**
     * 是否展示video
     */
    public boolean isShowVideo() {
        if (video == null) return false;

        if (!TextUtils.isEmpty(video.video_url) || !TextUtils.isEmpty(video.cover_url))
            return true;

        return false;
    }


    public static class VRBean {
        public String vr_link;//vr链接
        public String vr_pic_url;//vr封面图片
    }

    public static class VideoBean {
        public String video_url;
        public String cover_url;
    }
}
