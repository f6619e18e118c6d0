/*
 * A Glide transformation that center-crops a bitmap to the requested size and draws it with
 * rounded corners of a fixed pixel radius. The radius is derived from dp in the constructor and
 * feeds equals, hashCode and the disk cache key, so Glide treats instances with equal radii as
 * interchangeable.
 */
package cn.lanmevio.common.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide圆角图片变换
 */

public class GlideRoundTransform extends BitmapTransformation
{
    public float radius = 0f;

    public GlideRoundTransform(int dp)
    {
        super();
        // Uses the system display density, not a Context, so 8 dp at density 2.75 gives a 22 px
        // radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    /**
     * outWidth and outHeight set the crop size, so the rounded output matches the target
     * dimensions exactly.
     */
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform,
                            int outWidth, int outHeight)
    {
        // The bitmap returned by TransformationUtils.centerCrop is what gets rounded, not toTransform itself.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public Bitmap roundCrop(BitmapPool pool, Bitmap source)
    {
        if (source == null) return null;

        // Reuses a pooled bitmap of the same size when one exists; otherwise a new ARGB_8888
        // bitmap is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null)
        {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The clamped shader fills the rounded rectangle with source pixels, and the four corners
        // outside it stay transparent.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality rests on radius alone, matching hashCode, so Glide can reuse cached results
        // across instances.
        if (o instanceof GlideRoundTransform)
        {
            GlideRoundTransform other = (GlideRoundTransform) o;
            return radius == other.radius;
        } else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Combines a fixed seed with the radius hash so the value depends only on radius.
        return Util.hashCode(-75522150, Util.hashCode(radius));
    }

    public String getId()
    {
        // Builds an id from the class name plus the radius rounded to an integer. For example,
        // 22.4 gives the class name followed by 22.
        return GlideRoundTransform.class.getName() + Math.round(radius);
    }

    public static final String ID = "com.bumptech.glide.load.resource.bitmap.FillSpace";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        // Writes the constant id bytes and then the radius's float bytes, so transforms with
        // different radii get different disk cache keys.
        messageDigest.update(ID_BYTES);
        // 圆角半径参与缓存key的计算
        messageDigest.update(
                ByteBuffer.allocate(20)
                        .putFloat(radius)
                        .array()
        );
    }
}
