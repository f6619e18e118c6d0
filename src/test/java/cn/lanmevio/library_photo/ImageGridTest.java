/*
 * Checks the picture grid against a MediaStore provider that always returns three paths. The
 * complete button starts disabled, and checking a third picture past the limit of two is refused
 * with a toast. Completing finishes the screen with result code 1004 and puts the checked items
 * under extra_result_items.
 */
package cn.lanmevio.library_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import cn.lanmevio.library_photo.bean.ImageItem;
import cn.lanmevio.library_photo.ui.ImageGridActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The picture grid: the device's pictures, checked up to the picker's limit, handed back. */
@RunWith(RobolectricTestRunner.class)
public class ImageGridTest {

    @Test
    @SuppressWarnings("unchecked")
    public void picksUpToTheLimitAndHandsThemBack() {
        // Registering under MediaStore's authority makes the grid's query reach this provider.
        // Each query returns a, b and c in that order, whatever its selection or sort order.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                for (String name : new String[]{"a", "b", "c"}) cursor.addRow(new Object[]{"/sdcard/DCIM/" + name + ".jpg"});
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // The limit is set on the picker's shared instance before the activity is built.
        ImagePicker.getInstance().setSelectLimit(2);
        ActivityController<ImageGridActivity> controller = Robolectric.buildActivity(ImageGridActivity.class).setup();
        ImageGridActivity grid = controller.get();
        GridView gridView = grid.findViewById(R.id.gv_image_grid);
        assertEquals(3, gridView.getAdapter().getCount());
        assertFalse(grid.findViewById(R.id.tv_image_grid_complete).isEnabled());

        // Clicks a, b and c in turn: the first two are checked, and the third is refused because
        // two are already checked.
        for (int i = 0; i < 3; i++) gridView.performItemClick(null, i, i);
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        // Tapping a again unchecks it, leaving b. Then c fits under the limit, so the checked
        // order is b, c, the order asserted below.
        gridView.performItemClick(null, 0, 0);
        gridView.performItemClick(null, 2, 2);
        grid.findViewById(R.id.tv_image_grid_complete).performClick();

        assertTrue(grid.isFinishing());
        assertEquals(1004, shadowOf(grid).getResultCode());
        ArrayList<ImageItem> picked = (ArrayList<ImageItem>) shadowOf(grid).getResultIntent()
                .getSerializableExtra("extra_result_items");
        assertEquals(2, picked.size());
        assertEquals("/sdcard/DCIM/b.jpg", picked.get(0).path);
        assertEquals("/sdcard/DCIM/c.jpg", picked.get(1).path);
        // The activity is taken through the rest of its lifecycle at the end.
        controller.pause().stop().destroy();
    }
}
