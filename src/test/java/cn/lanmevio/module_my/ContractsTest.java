/*
 * Robolectric tests for an employee's contract screens, run after logging in as an employee and
 * installing LostRoutes. These cover the contract list with its three counters, search and paging,
 * a contract's details with its pictures, subjects and other info, refusal of another employee's
 * contract, and the picture preview. Every screen comes from open, which either navigates a route
 * or, given none, takes the next activity that an earlier screen started.
 */
package cn.lanmevio.module_my;

import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static com.lanmevio.im.MessagesFixture.click;
import static com.lanmevio.im.MessagesFixture.column;
import static com.lanmevio.im.MessagesFixture.login;
import static com.lanmevio.im.MessagesFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.module_my.controller.AddContractPicPreviewActivity;
import cn.lanmevio.module_my.controller.ContractDetailsActivity;
import cn.lanmevio.module_my.controller.ContractManageActivity;

import com.alibaba.android.arouter.core.LostRoutes;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmevio.im.MessagesFixture;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The employee's contracts: the list with its counts, search and pages, and a contract's details. */
@RunWith(RobolectricTestRunner.class)
public class ContractsTest {

    @Before
    public void setUp() {
        MessagesFixture.reset();
        LostRoutes.install();
        login("13800000002");
    }

    @After
    public void tearDown() {
        MessagesFixture.reset();
    }

    @Test
    public void theContractListCountsSearchesAndPages() {
        // Passing null as from makes nextStarted look for the activity the route started rather
        // than one started by a screen.
        ContractManageActivity manage = open(ARouter.getInstance().build("/my/ContractManage"), null);
        RecyclerView list = manage.findViewById(R.id.rv_contract_manage_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Each of the three state counters reads 4.
        assertEquals("4", text(manage.getWindow().getDecorView(), R.id.tv_contract_manage_wait_number));
        assertEquals("4", text(manage.getWindow().getDecorView(), R.id.tv_contract_manage_no_complete_number));
        assertEquals("4", text(manage.getWindow().getDecorView(), R.id.tv_contract_manage_complete_number));
        // newest first; another employee's contract is not listed
        assertEquals("HT20260012", text(list.getChildAt(0), R.id.tv_contract_manage_item_number));
        assertEquals("完成", text(list.getChildAt(0), R.id.tv_contract_manage_item_state));

        manage.refreshLayout.autoLoadMore();
        // Loading more appends the last 2 contracts: 10 + 2 = 12.
        idleUntil(() -> list.getAdapter().getItemCount() == 12);

        EditText search = manage.findViewById(R.id.et_contract_manage_search_edit);
        search.setText("陈");
        // The keyboard's search action runs the search just as the button does, and the button
        // then reads cancel.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("取消", text(manage.getWindow().getDecorView(), R.id.tv_contract_manage_search_ok));
        // Cancel clears the search text and restores the 10-row first page.
        click(manage.findViewById(R.id.tv_contract_manage_search_ok));
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("", search.getText().toString());

        search.setText("没有这份合同");
        // With new text the button searches again; no match shows the empty layout and hides the
        // list.
        click(manage.findViewById(R.id.tv_contract_manage_search_ok));
        idleUntil(() -> manage.findViewById(R.id.ll_contract_manage_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aRowOpensTheContractWithItsPicturesSubjectsAndOtherInfo() {
        ContractManageActivity manage = open(ARouter.getInstance().build("/my/ContractManage"), null);
        RecyclerView list = manage.findViewById(R.id.rv_contract_manage_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        EditText search = manage.findViewById(R.id.et_contract_manage_search_edit);
        // Searching by customer name narrows the list to that customer's single contract before
        // the row is tapped.
        search.setText("王建国");
        click(manage.findViewById(R.id.tv_contract_manage_search_ok));
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        click(list.getChildAt(0));

        // A null route means nothing is navigated, so open waits for the activity that the row tap
        // started from manage.
        ContractDetailsActivity details = open(null, manage);
        assertEquals("HT20260001", text(details.getWindow().getDecorView(), R.id.tv_contract_details_title));
        RecyclerView base = details.findViewById(R.id.rv_contract_details_base);
        // The base section has 6 rows; row 2 holds 2 pictures, and row 3 holds the signing state.
        idleUntil(() -> base.getAdapter().getItemCount() == 6);
        assertEquals("合同编号", text(base.getChildAt(0), R.id.tv_contract_details_item_name));
        assertEquals("王建国", text(base.getChildAt(1), R.id.tv_contract_details_item_value));
        assertEquals("签约状态", text(base.getChildAt(3), R.id.tv_contract_details_item_name));
        ViewGroup pictures = base.getChildAt(2).findViewById(R.id.ll_contract_details_item_pictures);
        assertEquals(2, pictures.getChildCount());

        RecyclerView subjects = details.findViewById(R.id.rv_contract_details_subject);
        assertEquals(2, subjects.getAdapter().getItemCount());
        assertEquals("标的物2", text(subjects.getChildAt(1), R.id.tv_contract_subject_item_title));
        // The second subject lists 3 rows of its own.
        assertTrue(((ViewGroup) subjects.getChildAt(1).findViewById(R.id.ll_contract_subject_item_rows)).getChildCount() == 3);
        RecyclerView other = details.findViewById(R.id.rv_contract_details_other);
        assertEquals(Arrays.asList("履约方式", "备注"), column(other, R.id.tv_contract_details_item_name));
    }

    @Test
    public void anotherEmployeesContractIsRefused() {
        // Contract 9100 belongs to another employee: a toast reports it, and the base list stays
        // empty.
        ContractDetailsActivity details = open(ARouter.getInstance().build("/my/ContractDetails")
                .withString("id", "9100").withString("contractNumber", "HT20269100"), null);
        idleUntil(() -> "合同不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.rv_contract_details_base)).getAdapter().getItemCount());
    }

    @Test
    public void thePicturePreviewOpensOnTheChosenPictureAndCountsTheSwipes() {
        // The pictures mix pic_url and url keys, and the preview still counts all 3.
        String pictures = "[{\"id\":1,\"pic_url\":\"http://localhost/p/1.jpg\"},{\"id\":2,\"url\":\"http://localhost/p/2.jpg\"},"
                + "{\"id\":3,\"pic_url\":\"http://localhost/p/3.jpg\"}]";
        AddContractPicPreviewActivity preview = open(ARouter.getInstance().build("/my/AddContractPicPreview")
                .withString("data", pictures).withInt("index", 1), null);
        ViewPager pager = preview.findViewById(R.id.v_due_diligence_pic_preview_content);
        // The pager opens on index 1, while the title counts from 1, showing 2 of /3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        View root = preview.getWindow().getDecorView();
        assertEquals("2", text(root, R.id.tv_due_diligence_pic_preview_title_current_num));
        assertEquals("/3", text(root, R.id.tv_due_diligence_pic_preview_title_all_num));
        // Swiping to index 2 updates the title to 3 at once, without waiting.
        pager.setCurrentItem(2);
        assertEquals("3", text(root, R.id.tv_due_diligence_pic_preview_title_current_num));
        click(preview.findViewById(R.id.iv_due_diligence_pic_preview_title_back));
        assertTrue(preview.isFinishing());
    }

    /** The screen the route (or, with none, the last screen opened from `from`) starts. */
    private static <T extends Activity> T open(com.alibaba.android.arouter.facade.Postcard route, Activity from) {
        if (route != null) route.navigation();
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = nextStarted(from)) != null);
        return MessagesFixture.open(intent[0]);
    }
}
