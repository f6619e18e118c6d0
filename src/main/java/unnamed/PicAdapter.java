/*
 * Holds the follow-up pictures as ImageItem paths and shows them in a grid. While there is room,
 * the last cell is an add cell, and getItemCount and onBindViewHolder both treat position
 * pics.size() as that cell. Taps on the add cell, a picture or its delete mark go to
 * OnPicActionListener with the bound position; the caller then calls addPics or removeAt. Before
 * upload, setOnPicsReadyListener copies the list and turns each path into a File on an IO thread.
 * Plain paths are used directly, data: URIs are Base64-decoded, and http addresses are downloaded
 * into the temp folder.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_photo.bean.ImageItem;
import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.AddFollowUpPicBean;

import com.bumptech.glide.Glide;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a follow-up in a grid, each with 删除, and a 添加图片 cell while fewer than
 * maxCount. Pictures are device files or, for ones already uploaded, their urls.
 */
public class PicAdapter extends RecyclerView.Adapter<PicAdapter.PicHolder> {
    private final Context context;
    private final int maxCount;
    /**
     * The pictures in display order; addPics keeps out nulls and anything past maxCount.
     */
    private final List<ImageItem> pics = new ArrayList<>();
    private OnPicActionListener listener;

    public PicAdapter(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
    }

    public void setOnPicActionListener(OnPicActionListener listener) {
        this.listener = listener;
    }

    /** Appends the pictures, as many as there is room for. */
    public void addPics(List<ImageItem> images) {
        for (ImageItem image : images) {
            // Nulls are skipped, and once maxCount is reached the rest are dropped silently; e.g.
            // maxCount 9 with 7 held and 4 given keeps only the first 2 non-null ones.
            if (pics.size() < maxCount && image != null) pics.add(image);
        }
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        // position must be a valid index into pics; the add cell's position, pics.size(), would
        // throw IndexOutOfBoundsException.
        pics.remove(position);
        notifyDataSetChanged();
    }

    public int getCount() {
        return pics.size();
    }

    /** The pictures as the preview screen reads them. */
    public List<AddFollowUpPicBean> getPics() {
        List<AddFollowUpPicBean> beans = new ArrayList<>();
        for (ImageItem image : pics) {
            AddFollowUpPicBean bean = new AddFollowUpPicBean();
            bean.url = image.path;
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Makes the pictures files for the upload, off the main thread, and hands them to the listener
     * on it: device files as they are, uploaded ones written into the temp folder. One that
     * can't be had is handed on missing, so the upload reports it.
     */
    public void setOnPicsReadyListener(OnPicsReadyListener readyListener) {
        // The copy fixes the list the worker reads, so addPics or removeAt on the main thread
        // during the conversion cannot change it.
        List<ImageItem> snapshot = new ArrayList<>(pics);
        Single.fromCallable(() -> toFiles(snapshot))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readyListener::onPicsReady);
    }

    private static List<File> toFiles(List<ImageItem> images) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i).path;
            // Any path that starts with neither data: nor http is taken as a device file, without
            // checking that it exists; the http prefix also matches https.
            if (!path.startsWith("data:") && !path.startsWith("http")) {
                files.add(new File(path));
                continue;
            }
            // Named by index, e.g. pic3 for the fourth picture, so files from one run don't
            // collide; a file of the same name from an earlier run is overwritten.
            File file = new File(TempFileUtils.getTempDir(), "pic" + i);
            try {
                if (path.startsWith("data:")) {
                    // The payload is everything after the first comma, as in
                    // data:image/png;base64,AAAA; with no comma, indexOf gives -1 and the whole
                    // string is decoded. Bad Base64 throws IllegalArgumentException, which the
                    // catch below takes.
                    Files.write(file.toPath(), Base64.decode(path.substring(path.indexOf(',') + 1), Base64.DEFAULT));
                } else {
                    try (InputStream in = new URL(path).openStream()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // A partly written file is removed so that its absence stands for the failure.
                file.delete();
            }
            // The file is added whether or not it was written, so the result keeps one entry per
            // picture, in order.
            files.add(file);
        }
        return files;
    }

    @NonNull
    @Override
    public PicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicHolder(LayoutInflater.from(context).inflate(R.layout.my_item_add_follow_up_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PicHolder holder, int position) {
        // getItemCount adds this extra position only while there is room, so add is true only for
        // the add cell.
        boolean add = position == pics.size();
        holder.add.setVisibility(add ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(add ? View.GONE : View.VISIBLE);
        holder.image.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            holder.add.setOnClickListener(v -> {
                // The add cell holds no picture, so onAddClick gets null.
                if (listener != null) listener.onAddClick(null);
            });
            return;
        }
        Glide.with(context).load(pics.get(position).path).placeholder(R.mipmap.ic_square_default).into(holder.image);
        holder.image.setOnClickListener(v -> {
            // The holder's position is read at tap time, since the position bound earlier may be
            // stale after removals; it can be NO_POSITION (-1) while the adapter updates.
            if (listener != null) listener.onPreview(holder.getBindingAdapterPosition());
        });
        holder.delete.setOnClickListener(v -> {
            if (listener != null) listener.onDelete(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // e.g. maxCount 9 with 5 pictures gives 6 cells, the last for adding; with 9 pictures it
        // gives 9 cells and no add cell.
        return pics.size() < maxCount ? pics.size() + 1 : pics.size();
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View add;
        final View delete;

        PicHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_add_follow_up_pic_item_image);
            add = view.findViewById(R.id.tv_add_follow_up_pic_item_add);
            delete = view.findViewById(R.id.tv_add_follow_up_pic_item_delete);
        }
    }

    public interface OnPicActionListener {
        void onAddClick(ImageItem image);

        void onDelete(int position);

        void onPreview(int position);
    }

    public interface OnPicsReadyListener {
        void onPicsReady(List<File> files);
    }
}
