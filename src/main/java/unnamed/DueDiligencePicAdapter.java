/*
 * Holds the pictures picked for one grid and shows them as fixed-height cells built in code,
 * followed by an add cell. addImages and removePic change the list and redraw all of it, and
 * clicks go out through OnPicClickListener. Before upload, getPicFiles takes a snapshot of the
 * paths and shrinks each picture on an io thread. It then returns the files on the main thread,
 * tagged with this grid's mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_photo.bean.ImageItem;
import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The pictures picked for a survey entry, in a grid, with an add cell while fewer than maxCount.
 * mode tells the grids apart (0 the only grid, 1 and 2 the two grids of type 7): the add cell
 * reports it, and getPicFiles hands it back with the files.
 */
public class DueDiligencePicAdapter extends RecyclerView.Adapter<DueDiligencePicAdapter.Holder> {

    public interface OnPicClickListener {
        void onDeleteClick(int position);

        void onPicClick(int position);

        /** mode: the grid's mode; item: null (the add cell holds no picture). */
        void onAddClick(int mode, ImageItem item);
    }

    /**
     * marker is the adapter's mode; files is null if compressing failed.
     */
    public interface OnPicFilesListener {
        void onPicFiles(int marker, List<File> files);
    }

    private static final int TYPE_PIC = 0;
    private static final int TYPE_ADD = 1;
    /**
     * Upper bound, in pixels, on the longer side of a compressed picture.
     */
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final int mode;
    private final int maxCount;
    /**
     * Picked pictures in display order; addImages never lets this grow past maxCount.
     */
    private final ArrayList<ImageItem> items = new ArrayList<>();
    private OnPicClickListener listener;

    public DueDiligencePicAdapter(Context context, int mode, int maxCount) {
        this.context = context;
        this.mode = mode;
        this.maxCount = maxCount;
    }

    public void setOnPicClickListener(OnPicClickListener listener) {
        this.listener = listener;
    }

    /**
     * Images beyond maxCount are dropped silently: with maxCount 9 and 7 held, adding 4 keeps only
     * the first 2.
     */
    public void addImages(ArrayList<ImageItem> images) {
        for (ImageItem image : images) {
            if (items.size() < maxCount) {
                items.add(image);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * position must lie within the picture list, or ArrayList throws IndexOutOfBoundsException.
     */
    public void removePic(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changing it directly skips notifyDataSetChanged.
     */
    public List<ImageItem> getImageItems() {
        return items;
    }

    public int getPicCount() {
        return items.size();
    }

    /** The picked pictures as the picture preview takes them. */
    public List<HouseDetailsPicsBean> getPreviewPics() {
        // url and pic_url both carry the local file path.
        List<HouseDetailsPicsBean> list = new ArrayList<>();
        for (ImageItem item : items) {
            HouseDetailsPicsBean bean = new HouseDetailsPicsBean();
            bean.url = item.path;
            bean.pic_url = item.path;
            list.add(bean);
        }
        return list;
    }

    /**
     * Scales the pictures down to at most MAX_SIDE pixels a side as JPEG files in
     * TempFileUtils.getTempDir(), off the main thread; the listener gets them on the main thread.
     */
    public void getPicFiles(OnPicFilesListener listener) {
        // Paths are copied on the calling thread, so the background work never reads items while
        // the list changes.
        List<String> paths = new ArrayList<>();
        for (ImageItem item : items) {
            paths.add(item.path);
        }
        // Any exception in compress, including a failed write, goes to the error branch, and the
        // listener then gets null instead of a partial list.
        Single.fromCallable(() -> compress(paths))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> listener.onPicFiles(mode, files), e -> listener.onPicFiles(mode, null));
    }

    private static List<File> compress(List<String> paths) throws IOException {
        File dir = TempFileUtils.getTempDir();
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            // A bounds-only decode reads the size without loading pixels. For an unreadable file
            // both sizes are -1, so the loop below stops at once.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits. For 4000x3000 the longer side
            // goes 4000, then 2000, then 1000 at size 4, so the picture decodes at about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                // Not a picture the device can read: it goes up as it is.
                files.add(new File(path));
                continue;
            }
            // The output is always a JPEG at quality 80 in the temp dir, whatever the source
            // format.
            File file = new File(dir, System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            // Frees the pixel memory before the next picture is decoded; the stream is already
            // closed by this point.
            bitmap.recycle();
            files.add(file);
        }
        return files;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_PIC : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // The add cell is shown only below maxCount: 3 of 9 pictures gives 4 cells, and 9 of 9
        // gives 9 cells with no add cell.
        return items.size() < maxCount ? items.size() + 1 : items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 100 dp converted to pixels, for example 300 px at density 3; the margins below are raw
        // pixels.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        params.setMargins(4, 4, 4, 4);
        cell.setLayoutParams(params);
        cell.setBackgroundColor(0xFFE0E0E0);
        Holder holder = new Holder(cell);
        // Only the fields for this view type are set: add is null in picture cells, and image and
        // delete are null in the add cell. onBindViewHolder relies on this.
        if (viewType == TYPE_ADD) {
            holder.add = new AppCompatTextView(context);
            holder.add.setText("＋添加图片");
            holder.add.setTextColor(0xFF666666);
            holder.add.setGravity(Gravity.CENTER);
            cell.addView(holder.add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            holder.image = new AppCompatImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.delete = new AppCompatTextView(context);
            holder.delete.setText("删除");
            holder.delete.setTextColor(0xFFFFFFFF);
            holder.delete.setBackgroundColor(0x99000000);
            holder.delete.setPadding(12, 4, 12, 4);
            cell.addView(holder.delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A non-null add marks the add cell, whose click passes the mode and no item.
        if (holder.add != null) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onAddClick(mode, null);
            });
            return;
        }
        Glide.with(context).load(items.get(position).path).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read at click time, so after a removal the listener gets the
            // cell's current position, not the one it was bound at.
            if (listener != null) listener.onPicClick(holder.getAdapterPosition());
        });
        holder.delete.setOnClickListener(v -> {
            if (listener != null) listener.onDeleteClick(holder.getAdapterPosition());
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView delete;
        TextView add;

        Holder(@NonNull FrameLayout itemView) {
            super(itemView);
        }
    }
}
