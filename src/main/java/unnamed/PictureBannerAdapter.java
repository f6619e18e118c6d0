/*
 * Banner adapter that inflates fast_item_picture_banner for every page and passes each
 * DetailsPictureBean to its Holder. The Holder loads pic_url with Glide and uses the title as the
 * content description. It then sets a mark: a VR or video label by type, otherwise a view-larger
 * hint only when isClickRedirect is set. The flag is handed from the adapter to each holder when
 * the holder is created.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.glide.GlideImgManager;
import cn.lanmevio.module_fast.R;
import cn.lanmevio.module_fast.bean.DetailsPictureBean;
import cn.lanmevio.module_fast.bean.PictureBannerBean;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * The pages of a details picture banner: the picture, with a VR or video mark on those pages.
 * isClickRedirect: the page opens another screen on a tap (house and community banners), so it
 * says so.
 */
public class PictureBannerAdapter extends BaseBannerAdapter<DetailsPictureBean, PictureBannerAdapter.Holder> {
    private final Context context;
    private final boolean isClickRedirect;

    public PictureBannerAdapter(Context context, boolean isClickRedirect) {
        this.context = context;
        this.isClickRedirect = isClickRedirect;
    }

    @Override
    protected void onBind(Holder holder, DetailsPictureBean data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public Holder createViewHolder(@NonNull View itemView, int viewType) {
        // The holder is a static class and cannot reach the adapter's fields, so it gets the
        // context and flag here.
        return new Holder(itemView, context, isClickRedirect);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.fast_item_picture_banner;
    }

    public static class Holder extends BaseViewHolder<DetailsPictureBean> {
        private final Context context;
        private final boolean isClickRedirect;
        private final AppCompatImageView pictureImage;
        private final AppCompatTextView markText;

        public Holder(@NonNull View itemView, Context context, boolean isClickRedirect) {
            super(itemView);
            this.context = context;
            this.isClickRedirect = isClickRedirect;
            pictureImage = itemView.findViewById(R.id.iv_picture_banner_item);
            markText = itemView.findViewById(R.id.tv_picture_banner_item_mark);
        }

        @Override
        public void bindData(DetailsPictureBean data, int position, int pageSize) {
            GlideImgManager.glideFitCenterBanner(context, pictureImage, data.pic_url, R.mipmap.ic_square_default, R.mipmap.ic_square_default);
            pictureImage.setContentDescription(data.title);
            // VR and video marks show regardless of isClickRedirect.
            if (data.type == PictureBannerBean.VALUE_INT_VR_TYPE) {
                markText.setText("VR看房");
            } else if (data.type == PictureBannerBean.VALUE_INT_VIDEO_TYPE) {
                markText.setText("播放视频");
            } else {
                // Without redirect, the text is empty, and the next line then hides the mark.
                markText.setText(isClickRedirect ? "查看大图" : "");
            }
            // Visibility follows the text, so a recycled holder that showed a mark before hides it
            // when the new page has none.
            markText.setVisibility(markText.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
