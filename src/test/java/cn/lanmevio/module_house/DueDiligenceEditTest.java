/*
 * Drives the survey entry editor opened from the insider house details while logged in as an
 * insider, and checks what reaches the backend store. setUp snapshots the "surveys" list so
 * tearDown can remove only the entries a test added. Every activity built here, the details screen
 * included, goes into opened, which is passed to InternalHouseDetailsTest.open, so all of them are
 * destroyed together. Pictures go in through pick, which taps a grid's last cell, checks the
 * picker request and answers it with PNG files that image writes. Two tests change a backend
 * record inside try/finally so a save is refused, then put it back.
 */
package cn.lanmevio.module_house;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.module_house.InternalHouseDetailsTest.find;
import static cn.lanmevio.module_house.InternalHouseDetailsTest.finds;
import static cn.lanmevio.module_house.InternalHouseDetailsTest.has;
import static cn.lanmevio.module_house.InternalHouseDetailsTest.open;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.library_photo.ImagePicker;
import cn.lanmevio.library_photo.bean.ImageItem;
import cn.lanmevio.library_photo.ui.ImageGridActivity;
import cn.lanmevio.module_house.controller.DueDiligenceEditActivity;
import cn.lanmevio.module_house.controller.InternalHouseDetailsActivity;

import com.alibaba.android.arouter.core.LostRoutes;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.TempFileUtils;

/** An insider adds or edits a survey entry from the insider details. */
@RunWith(RobolectricTestRunner.class)

public class DueDiligenceEditTest {
    /**
     * Controllers of the details screen and the editor, destroyed in tearDown in the order they
     * were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Compared by content in tearDown, so the seeded entries stay and only new ones are removed.
     */
    private List<JsonObject> surveysBefore;

    @Before
    public void setUp() {
        backend();
        // Installed before any route is followed; edit maps a started class back to its route
        // through LostRoutes.pathOf.
        LostRoutes.install();
        ShadowToast.reset();
        surveysBefore = backend().store().list("surveys");
        // The insider account, the same one InternalHouseDetailsTest uses for the insider cases.
        login("13800000002");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        for (JsonObject s : backend().store().list("surveys")) {
            // Entries a test saved are taken out again, so the section counts in other tests keep
            // their seeded values.
            if (!surveysBefore.contains(s)) backend().store().remove("surveys", s);
        }
        // Leaves the next test logged out until it logs in itself.
        UserUtils.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anEntryWithPicturesInBothGridsOfTheLocationIsSavedAndTheListReloadsWithIt() throws IOException {
        InternalHouseDetailsActivity screen = open(1001, opened);
        idleUntil(() -> has(screen.surveyContentView, "七、所在位置  ＋添加"));
        click(find(screen.surveyContentView, "七、所在位置  ＋添加"));
        Intent toEdit = nextStarted(screen);
        // A parent_id of 0 marks a top-level entry; the saved entry is asserted below to have
        // level 1.
        assertEquals(0, toEdit.getLongExtra("parent_id", -1));
        DueDiligenceEditActivity edit = edit(toEdit);

        assertEquals("所在位置", edit.titleView.getText().toString());
        assertEquals("所在位置描述", edit.descriptionTitleView.getText().toString());
        assertEquals("请说明房屋所在楼层及小区内的位置", edit.contentHintView.getText().toString());
        assertEquals("楼层位置", edit.picTitleView.getText().toString());
        assertEquals("小区位置", edit.picTitleView2.getText().toString());
        assertEquals(View.VISIBLE, edit.picRecycler2.getVisibility());

        edit.contentEdit.setText("位于12层，小区东北角");
        // Typing hides the hint that sits over the empty text field.
        assertEquals(View.GONE, edit.contentHintView.getVisibility());
        // The first grid is asked for with request code 1 and the second with 2, each with a limit
        // of 9.
        pick(edit, edit.picRecycler, 1, 9, image("a.png"), image("b.png"));
        pick(edit, edit.picRecycler2, 2, 9, image("c.png"));
        assertEquals(2, edit.picAdapter.getPicCount());
        assertEquals(1, edit.picAdapter2.getPicCount());

        click(edit.saveButton);
        idleUntil(edit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The result carries 7, the number of the 所在位置 section.
        assertEquals(7, shadowOf(edit).getResultIntent().getIntExtra("type", 0));
        JsonObject stored = backend().store().find("surveys", "content", "位于12层，小区东北角");
        assertEquals(1001, stored.get("house_id").getAsInt());
        assertEquals(1, stored.get("level").getAsInt());
        List<Integer> picTypes = new ArrayList<>();
        for (JsonElement p : stored.getAsJsonArray("pics")) {
            picTypes.add(p.getAsJsonObject().get("type").getAsInt());
            assertTrue(p.getAsJsonObject().get("pic_url").getAsString().startsWith("data:image/"));
        }
        // Pictures of the first grid are stored with type 1 and those of the second with type 2,
        // each as a data URI, so two and one give 1, 1, 2.
        assertEquals(List.of(1, 1, 2), picTypes);
        // The temporary files made while saving are gone once the save is done.
        assertEquals(0, TempFileUtils.getTempDir().list().length);

        // Robolectric does not hand a finished activity's result back by itself, so it is
        // delivered to the details screen here, which then reloads the list.
        shadowOf(screen).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idleUntil(() -> has(screen.surveyContentView, "位于12层，小区东北角"));
        assertTrue(has(screen.surveyContentView, "图片3张"));
        // The section summary moves from no entries to one entry, done.
        idleUntil(() -> has(screen.surveyAllView, "七、所在位置（1） 已完成"));
    }

    @Test
    public void editOfAnEntryOfATextOnlyTypeNeedsTextAndAddsItUnderTheEntry() {
        InternalHouseDetailsActivity screen = open(1001, opened);
        idleUntil(() -> has(screen.surveyContentView, "原业主仍在居住，同意配合腾退"));
        // the first 编辑 is that of the 占用情况 entry (no 欠费情况 entry for this house)
        click(finds(screen.surveyContentView, "编辑").get(0));
        Intent toEdit = nextStarted(screen);
        assertEquals(5003, toEdit.getLongExtra("parent_id", 0));
        DueDiligenceEditActivity edit = edit(toEdit);
        assertEquals("占用情况描述", edit.descriptionTitleView.getText().toString());
        // A text-only section hides both the picture header and the grid.
        assertEquals(View.GONE, edit.picTitleLayout.getVisibility());
        assertEquals(View.GONE, edit.picRecycler.getVisibility());

        click(edit.saveButton);
        assertEquals("请输入尽调内容", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // A refused empty save must not add anything to the store.
        assertEquals(surveysBefore.size(), backend().store().list("surveys").size());

        edit.contentEdit.setText("补充：约定交房后30日内腾退");
        click(edit.saveButton);
        idleUntil(edit::isFinishing);
        JsonObject stored = backend().store().find("surveys", "content", "补充：约定交房后30日内腾退");
        assertEquals(5003, stored.get("parent_id").getAsInt());
        // An entry added under another entry is stored at level 2, with the logged-in account's
        // agent info attached.
        assertEquals(2, stored.get("level").getAsInt());
        assertEquals("李经理", stored.getAsJsonObject("agent_info").get("full_name").getAsString());

        shadowOf(screen).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idleUntil(() -> has(screen.surveyContentView, "补充：约定交房后30日内腾退"));
        assertTrue(has(screen.surveyContentView, "原业主仍在居住，同意配合腾退"));
    }

    @Test
    public void aSingleGridEntryNeedsTextOrAPictureAndNothingIsStoredWhenTheUploadIsRefused() throws IOException {
        InternalHouseDetailsActivity screen = open(1001, opened);
        idleUntil(() -> has(screen.surveyContentView, "八、实勘讨论  ＋添加"));
        click(find(screen.surveyContentView, "八、实勘讨论  ＋添加"));
        DueDiligenceEditActivity edit = edit(nextStarted(screen));
        assertEquals("实勘图片", edit.picTitleView.getText().toString());
        // A single-grid section hides the second grid, and its pictures are asked for with request
        // code 0.
        assertEquals(View.GONE, edit.picRecycler2.getVisibility());
        click(edit.hintButton);
        assertTrue(has(edit.hintPopupWindow.getContentView(), "\n请描述实地勘察的房屋现状\n"));

        click(edit.saveButton);
        assertEquals("请输入尽调内容或上传图片", ShadowToast.getTextOfLatestToast());

        // the picker is asked for what is left of the 9; a deleted picture leaves the grid
        pick(edit, edit.picRecycler, 0, 9, image("a.png"), image("b.png"));
        // After the first pick the grid has to be laid out again so its new cells exist as
        // children.
        layout(edit.picRecycler);
        click(find(edit.picRecycler.getChildAt(0), "删除"));
        assertEquals(1, edit.picAdapter.getPicCount());
        // One picture is left after the delete, so the picker is asked for the remaining 8 of 9.
        pick(edit, edit.picRecycler, 0, 8, image("c.png"));

        // the user is no insider any more when saving
        JsonObject user = backend().store().find("users", "phone", "13800000002");
        // find returns the stored object itself, so changing it here changes what the backend sees
        // on the next request.
        user.addProperty("is_inside_detail", 0);
        int pics = backend().store().list("survey_pics").size();
        try {
            click(edit.saveButton);
            // The save button is disabled while a save is in flight; waiting for it to come back
            // means the refusal has been handled.
            idleUntil(() -> edit.saveButton.isEnabled());
        } finally {
            user.addProperty("is_inside_detail", 1);
        }
        assertEquals("无权查看内部单", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(2, edit.picAdapter.getPicCount());
        // The survey_pics count is unchanged, so no picture row was stored for the refused save.
        assertEquals(pics, backend().store().list("survey_pics").size());
        assertEquals(surveysBefore.size(), backend().store().list("surveys").size());
    }

    @Test
    public void aSaveRefusedOnceIsRetriedWithEachPictureOnce() throws IOException {
        InternalHouseDetailsActivity screen = open(1001, opened);
        idleUntil(() -> has(screen.surveyContentView, "八、实勘讨论  ＋添加"));
        click(find(screen.surveyContentView, "八、实勘讨论  ＋添加"));
        DueDiligenceEditActivity edit = edit(nextStarted(screen));
        edit.contentEdit.setText("门窗完好，水电正常");
        pick(edit, edit.picRecycler, 0, 9, image("a.png"), image("b.png"));

        // the house is away from the backend for a moment: the pictures go up, the save is refused
        JsonObject house = backend().store().find("houses", "id", "1001");
        // Moving the house id away makes the backend answer 房源不存在 while the pictures themselves
        // still upload.
        house.addProperty("id", -1001);
        try {
            click(edit.saveButton);
            idleUntil(() -> "房源不存在".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            house.addProperty("id", 1001);
        }
        idleUntil(() -> edit.saveButton.isEnabled());
        click(edit.saveButton);
        idleUntil(edit::isFinishing);
        JsonObject stored = backend().store().find("surveys", "content", "门窗完好，水电正常");
        // Two pictures, not four, are stored after the retry, so pictures uploaded on the refused
        // attempt are not sent a second time.
        assertEquals(2, stored.getAsJsonArray("pics").size());
    }

    private DueDiligenceEditActivity edit(Intent toEdit) {
        // Checks that the tap followed the editor's route before building the editor from the same
        // intent.
        assertEquals("/fast/DueDiligenceEdit", LostRoutes.pathOf(toEdit.getComponent().getClassName()));
        ActivityController<DueDiligenceEditActivity> c = Robolectric.buildActivity(DueDiligenceEditActivity.class, toEdit).setup();
        opened.add(c);
        return c.get();
    }

    /** Taps the grid's add cell and answers the picker it opens with the files. */
    private static void pick(DueDiligenceEditActivity edit, RecyclerView grid, int requestCode, int limit, File... files) {
        // A RecyclerView has no child views under Robolectric until it is measured and laid out;
        // the last child is the add cell.
        layout(grid);
        click(grid.getChildAt(grid.getChildCount() - 1));
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(requestCode, asked.requestCode);
        // The picker's limit is what the grid still has room for, out of 9.
        assertEquals(limit, ImagePicker.getInstance().getSelectLimit());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File f : files) {
            ImageItem item = new ImageItem();
            item.path = f.getAbsolutePath();
            items.add(item);
        }
        // ShadowActivity matches the answer to the pending request by the picker's component, so a
        // bare intent for ImageGridActivity is enough; 1004 is the result code and the chosen
        // files go under extra_result_items.
        shadowOf(edit).receiveResult(new Intent(edit, ImageGridActivity.class), 1004, new Intent().putExtra("extra_result_items", items));
    }

    private static void layout(RecyclerView grid) {
        // Zero measure specs are unspecified ones; the layout then gives a 1080 by 1000 area, room
        // for the cells the tests tap.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1000);
    }

    private static File image(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A real 40 by 30 RGB PNG with one coloured pixel, so code that decodes or compresses the
        // picture gets a valid image; a later call with the same name overwrites the file.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(5, 5, 0xFF3366);
        ImageIO.write(img, "png", f);
        assertNotNull(f);
        return f;
    }
}
