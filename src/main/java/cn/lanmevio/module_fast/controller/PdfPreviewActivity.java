/*
 * Downloads a PDF from the injected url and shows its pages in a pager once the download
 * completes. onCreate injects url and binds the back button, content layout and progress bar. It
 * then creates a RemotePDFViewPager with this activity as its download listener. The pager stays
 * detached until onSuccess builds a PDFPagerAdapter and swaps the pager into the content layout.
 * onFailure only hides the progress bar and shows a long toast.
 */
package cn.lanmevio.module_fast.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

import cn.lanmevio.module_fast.R;
import androidx.annotation.Nullable;
import es.voghdev.pdfviewpager.library.util.FileUtil;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/fast/pdfPreview")
public class PdfPreviewActivity extends BaseActivity implements DownloadFile.Listener, View.OnClickListener
{
    public AppCompatImageView backButton;
    public RelativeLayout contentLayout;
    public ProgressBar progressBar;

    public RemotePDFViewPager pdfViewPager;
    public PDFPagerAdapter pdfAdapter;

    @Autowired
    public String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_00000000, true);
        setContentView(R.layout.fast_activity_pdf_preview);
        // url must be injected before initPdfView, because the pager is built from it.
        ARouter.getInstance().inject(this);
        initView();
        initPdfView();
    }

    public void initView()
    {
        backButton = findViewById(R.id.iv_pdf_preview_title_view_back);
        contentLayout = findViewById(R.id.rl_pdf_preview_content_layout);
        progressBar = findViewById(R.id.pb_pdf_preview_bar);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.iv_pdf_preview_title_view_back)
        {
            finish();
        }
    }

    public void initPdfView()
    {
        pdfViewPager = new RemotePDFViewPager(this, url, this);
        pdfViewPager.setId(R.id.v_pdf_preview_content);
    }

    @Override
    public void onProgressUpdate(int currentPage, int totalPage)
    {
    }

    @Override
    public void onFailure(Exception Error)
    {
        // Hidden on failure as well as on success, so the bar does not stay up after the download
        // ends either way.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, "数据加载错误", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String filePath, String fileName)
    {
        progressBar.setVisibility(View.GONE);
        // The adapter is built from the name extracted from the local filePath, not from the
        // remote url.
        pdfAdapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(filePath));
        pdfViewPager.setAdapter(pdfAdapter);

        attachPdfView();
    }

    private void attachPdfView()
    {
        // Clears the content layout's children before adding the pager at full width and
        // wrap-content height, so the pager ends up as its only child.
        contentLayout.removeAllViewsInLayout();
        contentLayout.addView(pdfViewPager, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The adapter exists only after a successful download, so it is closed only in that case.
        if (pdfAdapter != null)
        {
            pdfAdapter.close();
        }
    }
}
