/*
 * Draws the image drawable clipped to an oval that fills the view. onDraw renders the drawable
 * into an offscreen layer, then draws a mask bitmap from createMask over it with a DST_IN paint,
 * so only pixels inside the oval are kept. The mask is rebuilt on every draw at the current view
 * size.
 */
package cn.lanmevio.common.utils.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/*
 提供圆形ImageView
 */
public class CircleImage extends AppCompatImageView {
    /**
     * With DST_IN, the layer's pixels are kept only where the mask is opaque, so the image
     * survives only inside the oval.
     */
    public static final Xfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public Paint mPaint;
    public Bitmap mMaskBitmap;
    public CircleImage(Context context) {
        super(context);
    }
    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CircleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 生成圆形遮罩图层
     */
    public Bitmap createMask() {
        // Bitmap.createBitmap throws IllegalArgumentException when the width or height is zero,
        // for example before layout; onDraw catches it.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float width = getWidth();
        float height = getHeight();
        RectF oval = new RectF(0, 0, width, height);
        // The oval spans the whole rectangle, so a non-square view gives an ellipse. Under DST_IN
        // only the alpha of the black fill matters.
        canvas.drawOval(oval, paint);
        return mask;
    }
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        try {
            if (mPaint == null) {
                mPaint = new Paint();
                mPaint.setFilterBitmap(false);
                mPaint.setXfermode(MASK_XFERMODE);
            }
            //新建图层
            int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            // The drawable is stretched to the full view bounds, whatever the scale type.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            //需要填充部分图片
            drawable.draw(canvas);
            // The old mask is released and a new one is made on each draw, so the mask always
            // matches the current view size.
            if (mMaskBitmap != null) {
                mMaskBitmap.recycle();
                mMaskBitmap = null;
            }
            if ((mMaskBitmap == null) || mMaskBitmap.isRecycled()) {
                mMaskBitmap = createMask();
            }
            //把生成的圆形图层设置为mask
            canvas.drawBitmap(mMaskBitmap, 0f, 0f, mPaint);
            canvas.restoreToCount(sc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
