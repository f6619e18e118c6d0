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

import cn.lanmevio.common.R;

import java.security.MessageDigest;

import unnamed.dj0;
import unnamed.fq0;
import unnamed.gr0;
import unnamed.lg0;
import unnamed.p0;
import unnamed.sm0;
import unnamed.wm0;
import unnamed.wq0;
import unnamed.yj0;

/**
 * <p>描述：Glide工具类  </p>
 */

public class GlideImgManager {

    /**
     * Converts dp to pixels using the screen dpi over the 160 baseline, and the cast truncates.
     * Example: 10 dip at densityDpi 480 gives 10 * 3 = 30px.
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
        // A null context or url returns without loading, so the ImageView keeps whatever it
        // already shows.
        if (context == null) return;
        if (url == null) return;
        lg0.e(context)
                .a(url)
                .b(false)
                .h()
                .a(dj0.d)
                .e(phId)
                .b(errorId)
                .f()
                .a(img);
    }

    public static void glideFitCenterBanner(Context context, ImageView img, String url, int phId, int errorId) {
        if (context == null) return;
        if (url == null) return;
        lg0.e(context)
                .a(url)
                .b(false)
                .h()
                .a(dj0.b)
                .e(phId)
                .b(errorId)
                .f()
                .a(img);
    }

    /**
     * Delegates to glideFitCenter with the same arguments; these guards repeat the ones there.
     */
    public static void glideWatermark(Context context, ImageView img, String url, int phId, int errorId) {
        if (context == null) return;
        if (url == null) return;
        glideFitCenter(context, img, url, phId, errorId);
    }

    public static void glideImageLoader(Context context, ImageView img, String url, int phId, int errorId) {
        if (context == null) return;
        if (url == null) return;
        lg0.e(context)
                .a(url)
                .b(false)
                .b()
                .a(dj0.d)
                .e(phId)
                .b(errorId)
                .f()
                .a(img);
    }

    /**
     * Unlike the other loaders, this overload has no null checks on context or url. The corner
     * radius is dp scaled by the system density.
     */
    public static void glideImageLoader(Context context, ImageView img, String url, int phId, int errorId, int dp) {
        GlideRoundTransform roundTransform = new GlideRoundTransform(dp);
        lg0.e(context)
                .a(url)
                .b(false)
                .a(dj0.d)
                .e(phId)
                .f()
                .b(errorId)
                .a(new wm0(), roundTransform)
                .a(img);
    }

    // 加载圆形图片
    public static void glideCircle(Context context, ImageView img, String url, int phId, int errorId) {
        fq0 options = new fq0()
                .d()
                .e(phId)
                .b(errorId);

        lg0.e(context).a(url)
                .b(false)
                .a(options)
                .f()
                .a(img);
    }

    /**
     * 加载Gif资源
     */
    public static void glideGif(Context context, ImageView imageView, int gifUrl) {
        lg0.e(context).d().h().a(gifUrl).a(imageView);
    }


    public static void glideView(final Context context, final View view, final String url) {

        lg0.e(context)
                .a()
                .a(url)
                .b(new wq0<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, gr0<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                        view.setBackground(drawable);
                    }
                });

    }

    public static void glideView2(final Context context, final ImageView view, final String url) {

        lg0.e(context)
                .a()
                .h()
                .a(url)
                .a(view);

    }

    /**
     * Crops the source to a centered square, draws it as a circle and strokes a border just inside
     * the edge.
     */
    public static class GlideCircleTransform extends sm0 {

        public Paint mBorderPaint;
        public float mBorderWidth;

        /**
         * Border width is given in dp. For example, 2 at density 3.0 gives a 6px stroke.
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

        @Override
        public Bitmap transform(yj0 pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(yj0 pool, Bitmap source) {
            if (source == null) {
                return null;
            }
            //在圆形图片的中心加上边框
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            // size takes half the border width off the shorter side, and x and y center the
            // square. Example: a 200x300 source with a 4px border gives size 198, x 1, y 51.
            int x = (source.getWidth() - size) / 2;// 取正中间
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);//创建一个正方形
            // The pool may return null, and then a new bitmap of the same size is created.
            Bitmap result = pool.a(size, size, Bitmap.Config.ARGB_8888);//创建要返回的圆形位图
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result); //初始化画布
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            // The constructor always sets mBorderPaint, so the border is always drawn.
            if (mBorderPaint != null) {
                //减去边框的距离，让边框绘制在图片之内
                canvas.drawCircle(r, r, r - (mBorderWidth / 2), mBorderPaint);
            }
            return result;
        }

        @Override
        public void updateDiskCacheKey(@p0 MessageDigest messageDigest) {

        }
    }

    /**
     * bw is passed where the placeholder and error resources go, and bc becomes the border width
     * in dp. The border color is always white.
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url, int bw, int bc) {
        fq0 options = new fq0()
                .e(bw)
                .b(bw)
                .a(dj0.b)
                .b(true);
        lg0.e(context)
                .a(url)
                .h()
                .e(bw)
                .b(new GlideCircleTransform(context, bc, context.getResources().getColor(R.color.white)))
                .a(options)
                .a(imageView);
    }
}
