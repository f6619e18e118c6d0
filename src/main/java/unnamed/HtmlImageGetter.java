/*
 * Supplies Html with one LevelListDrawable per image source that stays zero-sized until Glide
 * delivers the bitmap. It then fills the drawable in and makes the TextView lay its text out
 * again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Images of the HTML shown in an HtmlTextView: each starts empty, is loaded by Glide, scaled to the
 * text width, and the text is laid out again once it arrives.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private final TextView textView;
    private final Context context;

    public HtmlImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        // Zero bounds keep the not-yet-loaded image from taking space in the text.
        holder.setBounds(0, 0, 0, 0);
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                // Images only ever shrink: an unmeasured view (width 0 or less), or one wider than
                // the bitmap, keeps the bitmap's own width.
                if (width <= 0 || width > bitmap.getWidth()) {
                    width = bitmap.getWidth();
                }
                // Keeps the aspect ratio using integer division, e.g. a 1200x800 bitmap in 600 px
                // of text gives 800*600/1200 = 400; a zero-width bitmap gets height 0.
                int height = bitmap.getWidth() == 0 ? 0 : bitmap.getHeight() * width / bitmap.getWidth();
                holder.addLevel(1, 1, drawable);
                holder.setBounds(0, 0, width, height);
                holder.setLevel(1);
                // Setting the same text again re-runs layout, so the new bounds are used.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return holder;
    }
}
