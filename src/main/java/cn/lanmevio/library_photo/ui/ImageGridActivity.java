/*
 * Lists the device's pictures from MediaStore, newest first by DATE_ADDED, and keeps the user's
 * picks in selected in tap order. onCreate loads every picture path into images before it builds
 * the grid. Each tap goes through toggle, which enforces the picker's limit and then redraws both
 * the grid and the 完成 label. 完成 puts selected into the result intent.
 */
package cn.lanmevio.library_photo.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import cn.lanmevio.library_photo.ImagePicker;
import cn.lanmevio.library_photo.R;
import cn.lanmevio.library_photo.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures in a grid; the user checks up to the picker's limit and 完成 hands them back
 * (result code 1004, extra "extra_result_items"). Back returns nothing.
 */
public class ImageGridActivity extends AppCompatActivity {
    private final List<ImageItem> images = new ArrayList<>();
    /**
     * Declared as ArrayList because putExtra needs a Serializable value, and both ArrayList and
     * ImageItem are Serializable.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView completeView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity_image_grid);
        findViewById(R.id.iv_image_grid_back).setOnClickListener(v -> finish());
        completeView = findViewById(R.id.tv_image_grid_complete);
        completeView.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected);
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
            finish();
        });
        // The query runs on the main thread and finishes before the adapter exists, so the grid's
        // first count already covers every picture.
        loadImages();
        adapter = new GridAdapter();
        GridView gridView = findViewById(R.id.gv_image_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        updateComplete();
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor. A null cursor is skipped by the close and by the
        // loop guard, which leaves the grid empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                // Column 0 is DATA, the only column requested.
                item.path = cursor.getString(0);
                images.add(item);
            }
        }
    }

    private void toggle(ImageItem item) {
        int limit = ImagePicker.getInstance().getSelectLimit();
        // ImageItem does not override equals, so remove matches the exact object taken from
        // images. A successful remove is an uncheck, and the limit never blocks it.
        if (!selected.remove(item)) {
            // The limit is read on every tap. With a limit of 9 and 9 already picked, a tenth tap
            // only shows the toast and changes nothing.
            if (selected.size() >= limit) {
                Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateComplete();
    }

    private void updateComplete() {
        // The label is disabled while nothing is picked, so 完成 never returns an empty list. With a
        // limit of 9 it starts as 完成(0/9).
        completeView.setEnabled(!selected.isEmpty());
        completeView.setText("完成(" + selected.size() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.photo_item_image_grid, parent, false);
            ImageItem item = getItem(position);
            // Each bind resets the thumbnail and the checkbox from the current item, so a recycled
            // cell never keeps another picture's check.
            Glide.with(ImageGridActivity.this).load(item.path).into((ImageView) view.findViewById(R.id.iv_image_grid_thumb));
            ((CheckBox) view.findViewById(R.id.cb_image_grid_check)).setChecked(selected.contains(item));
            return view;
        }
    }
}
