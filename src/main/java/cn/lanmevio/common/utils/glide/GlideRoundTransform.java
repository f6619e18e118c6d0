package cn.lanmevio.common.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import unnamed.ds0;
import unnamed.p0;
import unnamed.rn0;
import unnamed.sh0;
import unnamed.sm0;
import unnamed.yj0;

/**
 * Glide圆角图片变换
 */

public class GlideRoundTransform extends sm0
{
    public static float radius = 0f;

    /**
     * Converts dp to pixels with the system density. For example, 4dp at density 2.75 gives 11px.
     */
    public GlideRoundTransform(int dp)
    {
        super();
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(yj0 pool, Bitmap toTransform,
                            int outWidth, int outHeight)
    {
        // The bitmap returned by rn0.a is what gets rounded, not toTransform itself.
        return roundCrop(pool, rn0.a(pool, toTransform, outWidth, outHeight));
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public static Bitmap roundCrop(yj0 pool, Bitmap source)
    {
        if (source == null) return null;

        // The result matches the source size. When the pool returns null, a new ARGB_8888 bitmap
        // is made.
        Bitmap result = pool.a(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null)
        {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof GlideRoundTransform)
        {
            GlideRoundTransform other = (GlideRoundTransform) o;
            return radius == radius;
        } else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return ds0.a(-75522150, ds0.a(radius));
    }

    /**
     * The radius is rounded for the id, so 11.4 and 10.6 both give the class name followed by 11.
     */
    public String getId()
    {
        return GlideRoundTransform.class.getName() + Math.round(radius);
    }

    public static final String ID = "com.bumptech.glide.load.resource.bitmap.FillSpace";
    public static final byte[] ID_BYTES = ID.getBytes(sh0.b);

    @Override
    public void updateDiskCacheKey(@p0 MessageDigest messageDigest)
    {
        // ID_BYTES go in before the radius, and changing either the order or the content changes
        // every disk cache key.
        messageDigest.update(ID_BYTES);
        // 圆角半径参与缓存key的计算
        messageDigest.update(
                ByteBuffer.allocate(20)
                        .putFloat(radius)
                        .array()
        );
    }
}
