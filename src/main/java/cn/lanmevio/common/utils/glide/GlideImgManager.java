/*
 * Static helpers that load images with Glide, differing in scaling (fit-center, center-crop,
 * circle, rounded corners), caching and target. Most of them chain placeholder, error and
 * dontAnimate onto Glide.with(context) and load into an ImageView. glideView instead sets the
 * decoded bitmap as a view's background. GlideCircleTransform crops a centered square into a
 * bordered circle for loadCircleImage, and GlideRoundTransform rounds corners for the dp overload
 * of glideImageLoader. Only some helpers check for a null context or url.
 */
package cn.lanmevio.common.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.lanmevio.common.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.security.MessageDigest;

/**
 * <p>描述：Glide工具类  </p>
 */

public class GlideImgManager {

    /**
     * Converts dp to whole pixels by scaling with densityDpi over the 160 dpi baseline and
     * truncating. For example, 10 dp at 480 dpi gives 10 × 3 = 30, and 2.5 dp at 240 dpi gives
     * 3.75, truncated to 3.
     */
    public static int dip2pxMethod(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dip * (density / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * @param context 上下文
     * @param img     ImageView
     * @param url     图片路径
     * @param errorId 加载错误的图片
     */
    public static void glideFitCenter(Context context, ImageView img, String url, int phId, int errorId) {
        // A null context or url returns without touching the view, so it keeps its current image
        // and no placeholder is shown.
        if (context == null) return;
        if (url == null) return;
        // The memory cache stays on, RESOURCE keeps the decoded, fit-centered result on disk, and
        // dontAnimate shows the image without a crossfade.
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(phId)
                .error(errorId)
                .dontAnimate()
                .into(img);
    }

    /**
     * Same as glideFitCenter except for DiskCacheStrategy.NONE: nothing is written to disk, so a
     * reload that misses the memory cache fetches the url again.
     */
    public static void glideFitCenterBanner(Context context, ImageView img, String url, int phId, int errorId) {
        if (context == null) return;
        if (url == null) return;
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(phId)
                .error(errorId)
                .dontAnimate()
                .into(img);
    }

    public static void glideWatermark(Context context, ImageView img, String url, int phId, int errorId) {
        if (context == null) return;
        if (url == null) return;
        // Delegates to glideFitCenter with the same arguments, so the result is identical to
        // calling it directly.
        glideFitCenter(context, img, url, phId, errorId);
    }

    public static void glideImageLoader(Context context, ImageView img, String url, int phId, int errorId) {
        if (context == null) return;
        if (url == null) return;
        // Uses centerCrop, which fills the view and trims the overflow, with the same caching as
        // glideFitCenter.
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(phId)
                .error(errorId)
                .dontAnimate()
                .into(img);
    }

    /**
     * Unlike the five-argument overload, this one has no null checks. CenterCrop runs first, then
     * GlideRoundTransform converts dp to pixels with the system density and rounds the corners.
     * For example, dp 8 on a density-2 screen gives a 16 px radius.
     */
    public static void glideImageLoader(Context context, ImageView img, String url, int phId, int errorId, int dp) {
        GlideRoundTransform roundTransform = new GlideRoundTransform(dp);
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(phId)
                .dontAnimate()
                .error(errorId)
                .transform(new CenterCrop(), roundTransform)
                .into(img);
    }

    // 加载圆形图片
    public static void glideCircle(Context context, ImageView img, String url, int phId, int errorId) {
        // circleCrop, placeholder and error are bundled in RequestOptions and applied together. No
        // disk strategy is set, so Glide's default applies, and there are no null checks.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(phId)
                .error(errorId);

        Glide.with(context).load(url)
                .skipMemoryCache(false)
                .apply(options)
                .dontAnimate()
                .into(img);
    }

    /**
     * 加载Gif资源
     */
    public static void glideGif(Context context, ImageView imageView, int gifUrl) {
        // Decodes the given resource id as an animated GIF, fit-centered in the view.
        Glide.with(context).asGif().fitCenter().load(gifUrl).into(imageView);
    }


    public static void glideView(final Context context, final View view, final String url) {

        // SimpleTarget's no-argument constructor requests SIZE_ORIGINAL, so the bitmap is loaded
        // at original size and set as the background when ready. No placeholder or error is set,
        // so a failed load leaves the background unchanged.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Wrapping the bitmap with the context's Resources gives the drawable the
                        // screen density.
                        Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                        view.setBackground(drawable);
                    }
                });

    }

    public static void glideView2(final Context context, final ImageView view, final String url) {

        // asBitmap decodes a single frame, so an animated source shows as a still image, scaled
        // with fitCenter.
        Glide.with(context)
                .asBitmap()
                .fitCenter()
                .load(url)
                .into(view);

    }

    /**
     * Crops a centered square from the source and draws it as a circle with a stroke border kept
     * inside the bitmap.
     */
    public static class GlideCircleTransform extends BitmapTransformation {

        public Paint mBorderPaint;
        public float mBorderWidth;

        /**
         * borderWidth is in dp and borderColor is an ARGB color. The stroke paint is built once
         * and reused for every bitmap this instance transforms.
         */
        public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
            super();
            //这里用屏幕像素密度来填充是为了保证在各种密度的屏幕上都能显示出相同的边框宽度
            mBorderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
            mBorderPaint = new Paint();
            mBorderPaint.setDither(true); //防抖动
            mBorderPaint.setAntiAlias(true); //抗锯齿
            mBorderPaint.setColor(borderColor); //设置边框颜色
            mBorderPaint.setStyle(Paint.Style.STROKE); //设置画笔风格为空心
            mBorderPaint.setStrokeWidth(mBorderWidth); //设置边框宽度
        }

        /**
         * Ignores outWidth and outHeight; the output side comes from the source's shorter edge.
         */
        @Override
        public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }
            //在圆形图片的中心加上边框
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            // For example, a 300×200 source with a 6 px border gives size = (int)(200 − 3) = 197,
            // x = (300 − 197) / 2 = 51 and y = (200 − 197) / 2 = 1, which is a centered 197 px
            // square.
            int x = (source.getWidth() - size) / 2;// 取正中间
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);//创建一个正方形
            // Reuses a pooled bitmap of the exact size when one is available; otherwise a new
            // ARGB_8888 bitmap is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);//创建要返回的圆形位图
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result); //初始化画布
            Paint paint = new Paint();
            // The clamped shader paints the square's pixels, so a circle of radius size/2 keeps
            // only the inscribed disc and the corners stay transparent.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            // With r = 98.5 and a 6 px stroke, the path radius is 95.5 and the stroke covers 92.5
            // to 98.5, ending exactly at the bitmap edge.
            if (mBorderPaint != null) {
                //减去边框的距离，让边框绘制在图片之内
                canvas.drawCircle(r, r, r - (mBorderWidth / 2), mBorderPaint);
            }
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }
    }

    /**
     * bw serves as both the placeholder and the error resource, and bc is the border width in dp,
     * drawn in white. The memory and disk caches are both off, so each call fetches the url again.
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url, int bw, int bc) {
        RequestOptions options = new RequestOptions()
                .placeholder(bw)
                .error(bw)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(context)
                .load(url)
                .fitCenter()
                .placeholder(bw)
                .transform(new GlideCircleTransform(context, bc, context.getResources().getColor(R.color.white)))
                .apply(options)
                .into(imageView);
    }
}
