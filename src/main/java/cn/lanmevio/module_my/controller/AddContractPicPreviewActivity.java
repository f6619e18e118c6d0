/*
 * Full-screen pager that shows a list of contract pictures, passed in as a JSON string, and opens
 * at a chosen position. onCreate sets the layout, lets the router fill dataJson and index from the
 * intent, and wires the widgets. It then parses the JSON into beans, gives them to the pager's
 * adapter and jumps to the start page. A page-change listener keeps the current/total counter in
 * step while the user swipes, and the back icon closes the screen.
 */
package cn.lanmevio.module_my.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_fast.widget.ViewPagerFixed;
import cn.lanmevio.module_my.bean.AddContractPicBean;
import cn.lanmevio.module_my.bean.AddContractPicPreviewAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.lanmevio.module_my.R;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/my/AddContractPicPreview")
public class AddContractPicPreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 标题
     */
    public AppCompatImageView backButton;
    public AppCompatTextView currentNumText;
    public AppCompatTextView totalNumText;

    /**
     * 内容区域
     */
    public ViewPagerFixed contentPager;
    public AddContractPicPreviewAdapter adapter;

    /**
     * 数据
     */
    @Autowired(name = "data")
    public String dataJson;
    @Autowired(name = "index")
    public int index;

    public List<AddContractPicBean> pictures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, false);
        setContentView(R.layout.my_activity_add_contract_pic_preview);
        // Injection must run before initData, which reads dataJson and index; the layout is
        // already set, so initView can find the widgets.
        ARouter.getInstance().inject(this);

        initView();
        initData();
    }

    public void initData() {
        // A missing or empty extra leaves the adapter without data and the counters at their
        // layout defaults.
        if(TextUtils.isEmpty(dataJson)) {
            return;
        }

        // Gson turns the JSON array into a list of AddContractPicBean; the JSON text null gives a
        // null list, which is handled below.
        pictures = new Gson().fromJson(dataJson, new TypeToken<List<AddContractPicBean>>(){}.getType());

        if(pictures == null) {
            return;
        }

        if(pictures.size() > 0) {
            // The counter is 1-based: index 2 with five pictures reads "3" and "/5". An empty list
            // skips the counter but still reaches the adapter.
            currentNumText.setText(String.valueOf(index + 1));
            totalNumText.setText("/" + pictures.size());
        }

        adapter.updateView(pictures);
        // Jumps without animation so the first frame already shows the requested picture; this
        // must follow updateView so the pages exist.
        contentPager.setCurrentItem(index, false);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_due_diligence_pic_preview_title_back);
        currentNumText = findViewById(R.id.tv_due_diligence_pic_preview_title_current_num);
        totalNumText = findViewById(R.id.tv_due_diligence_pic_preview_title_all_num);
        contentPager = findViewById(R.id.v_due_diligence_pic_preview_content);

        adapter = new AddContractPicPreviewAdapter(this);
        contentPager.setAdapter(adapter);

        adapter.setOnItemClickListener(new AddContractPicPreviewAdapter.OnItemClickListener() {
            @Override
            public void onLongClickListener(AddContractPicBean picture) {
            }
        });

        // Only the current number changes on a swipe; the total was set once in initData.
        contentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentNumText.setText(String.valueOf(position + 1));
            }
        });
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_due_diligence_pic_preview_title_back) {
            finish();
        }
    }
}
