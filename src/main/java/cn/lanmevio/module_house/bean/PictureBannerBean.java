/*
 * Builds one ordered banner list from an optional VR entry, an optional video entry, the album
 * pictures and the design pictures, in that order, tagging each DetailsPictureBean with a section
 * type and its 1-based number within its section. getAllPictureData also records where the video,
 * album and design sections start, so those indices only mean something after it has run.
 */
package cn.lanmevio.module_house.bean;

import cn.lanmevio.module_fast.bean.DetailsPictureBean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureBannerBean {
    /**
     * Type codes written into DetailsPictureBean.type to mark which section an entry belongs to.
     */
    public static final int VALUE_INT_VR_TYPE = 0x1001;
    public static final int VALUE_INT_VIDEO_TYPE = 0x1002;
    public static final int VALUE_INT_ALBUM_TYPE = 0x1003;
    public static final int VALUE_INT_DESIGN_TYPE = 0x1004;

    public VRBean vr;
    public VideoBean video;
    public List<DetailsPictureBean> album;
    public List<DetailsPictureBean> design;

    /**
     * Start positions set by getAllPictureData; an absent section leaves its index untouched, so
     * it keeps 0 or its value from an earlier call. VR needs no index because it is first whenever
     * present.
     */
    public int albumIndex;
    public int designIndex;
    public int videoIndex;

    public static class VRBean {
        public String vr_pic_url;
        public String vr_link;
    }

    public static class VideoBean {
        public String video_url;
        public String cover_url;
    }

    /**
     * Shown when either the link or the picture URL is non-empty, so the built VR entry may have
     * an empty pic_url.
     */
    public boolean isShowVR() {
        if (vr == null) return false;
        return !TextUtils.isEmpty(vr.vr_link) || !TextUtils.isEmpty(vr.vr_pic_url);
    }

    public boolean isShowVideo() {
        if (video == null) return false;
        return !TextUtils.isEmpty(video.video_url) || !TextUtils.isEmpty(video.cover_url);
    }

    /**
     * Album and design entries are the lists' own objects, changed in place, while VR and video
     * get new entries with ids -10 and -20. With VR and video shown, three album and two design
     * pictures give videoIndex 1, albumIndex 2, designIndex 5 and seven entries, the album
     * numbered 1 to 3 of 3.
     */
    public List<DetailsPictureBean> getAllPictureData() {
        List<DetailsPictureBean> pictureData = new ArrayList<>();
        if (isShowVR()) {
            DetailsPictureBean vrBean = new DetailsPictureBean();
            vrBean.id = -10;
            vrBean.type = VALUE_INT_VR_TYPE;
            vrBean.currentNum = 1;
            vrBean.totalNum = 1;
            vrBean.pic_url = vr.vr_pic_url;
            pictureData.add(vrBean);
        }
        if (isShowVideo()) {
            videoIndex = pictureData.size();
            DetailsPictureBean videoBean = new DetailsPictureBean();
            videoBean.id = -20;
            videoBean.type = VALUE_INT_VIDEO_TYPE;
            videoBean.currentNum = 1;
            videoBean.totalNum = 1;
            videoBean.pic_url = video.cover_url;
            pictureData.add(videoBean);
        }
        if (album != null) {
            albumIndex = pictureData.size();
            int len = album.size();
            for (int i = 0; i < len; i++) {
                DetailsPictureBean item = album.get(i);
                item.type = VALUE_INT_ALBUM_TYPE;
                item.currentNum = i + 1;
                item.totalNum = len;
                pictureData.add(item);
            }
        }
        if (design != null) {
            designIndex = pictureData.size();
            int len = design.size();
            for (int i = 0; i < len; i++) {
                DetailsPictureBean item = design.get(i);
                item.type = VALUE_INT_DESIGN_TYPE;
                item.currentNum = i + 1;
                item.totalNum = len;
                pictureData.add(item);
            }
        }
        return pictureData;
    }
}
