/*
 * Opens the VR tour, two web video pages, the native video player, the office document viewer and
 * the PDF preview, mostly through their ARouter paths, and inspects them with Robolectric shadows.
 * Loaded URLs are read back with getLastLoadedUrl. The WebView's download listener and chrome
 * client are called directly to act as the page would. The PDF test serves a two-page document
 * from a local JDK HttpServer, so the preview downloads real bytes, and a second route covers the
 * failure path. tearDown closes every screen HouseSubScreens opened.
 */
package cn.lanmevio.module_fast;

import static cn.lanmevio.hhfp.AppDriver.backend;
import static cn.lanmevio.hhfp.AppDriver.idleUntil;
import static cn.lanmevio.hhfp.AppDriver.nextStarted;
import static cn.lanmevio.module_fast.HouseSubScreens.assertDial;
import static cn.lanmevio.module_fast.HouseSubScreens.details;
import static cn.lanmevio.module_fast.HouseSubScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;

import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.module_fast.controller.HouseDetailsActivity;
import cn.lanmevio.module_fast.controller.HouseVRActivity;
import cn.lanmevio.module_fast.controller.PdfPreviewActivity;
import cn.lanmevio.module_fast.controller.VideoActivity;
import cn.lanmevio.module_fast.controller.WebOfficePreviewActivity;
import cn.lanmevio.module_fast.controller.WebVideo2Activity;
import cn.lanmevio.module_fast.controller.WebVideoActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The VR tour, the video pages and the document and PDF previews, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class HouseMediaTest {

    @Before
    public void setUp() {
        backend();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        HouseSubScreens.closeAll();
    }

    @Test
    public void vrTourFromTheDetailsBannerLoadsTheLinkSharesAndCalls() {
        HouseDetailsActivity details = details(1001);
        // Page 0 of the picture banner starts the VR tour, whose title must match the details'
        // house title.
        details.pictureBannerView.pageClickListener.onPageClick(0);
        HouseVRActivity vr = next(null);

        assertEquals(details.houseDetails.title, vr.titleView.getText().toString());
        assertEquals("https://vr.example/house/1001", shadowOf(vr.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, vr.agentLayout.getVisibility());
        assertEquals("王晓明", vr.agentNameView.getText().toString());

        vr.shareButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        vr.agentPhoneButton.performClick();
        // The dialled string ends with the house id 1001 after a comma.
        assertDial(vr, "tel:400-000-0000,1001");
    }

    @Test
    public void videoPagesLoadTheVideoAndGoFullScreen() {
        ARouter.getInstance().build("/fast/WebVideo").withString("url", "https://video.example/house/1001.mp4").navigation();
        WebVideoActivity page = next(null);
        assertEquals("https://video.example/house/1001.mp4", shadowOf(page.webView).getLastLoadedUrl());
        // a download goes to the browser
        shadowOf(page.webView).getDownloadListener().onDownloadStart("https://video.example/house/1001.mp4", "", "", "video/mp4", 0);
        Intent browser = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        ARouter.getInstance().build("/fast/WebVideo2").withString("url", "https://video.example/house/1002.mp4").navigation();
        WebVideo2Activity page2 = next(null);
        assertEquals("https://video.example/house/1002.mp4", shadowOf(page2.webView).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(page2.webView).getWebChromeClient();
        View player = new View(page2);
        // Showing a custom view brings in the full-screen container and hides the WebView; hiding
        // it reverses both, which the next four asserts check.
        chrome.onShowCustomView(player, () -> { });
        assertEquals(View.VISIBLE, page2.fullscreenContainer.getVisibility());
        assertEquals(View.GONE, page2.webView.getVisibility());
        chrome.onHideCustomView();
        assertEquals(View.GONE, page2.fullscreenContainer.getVisibility());
        assertEquals(View.VISIBLE, page2.webView.getVisibility());

        // The intent carries no extras, so the address checked below is one the activity sets
        // itself; completion is announced with a toast.
        VideoActivity video = HouseSubScreens.open(new Intent(page2, VideoActivity.class));
        assertEquals("https://media.example/video/manual/rights2020121601.mp4", shadowOf(video.videoView).getVideoURIString());
        shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals("播放完成了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void officeDocumentOpensInTheOnlineViewer() {
        ARouter.getInstance().build("/fast/WebOfficePreview").withString("url", "https://files.example/assets/notice.docx").navigation();
        WebOfficePreviewActivity office = next(null);
        assertEquals("文档", office.titleView.getText().toString());
        // The document URL is URL-encoded into the src query of the Office online viewer: each :
        // becomes %3A and each / becomes %2F.
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=https%3A%2F%2Ffiles.example%2Fassets%2Fnotice.docx",
                shadowOf(office.webView).getLastLoadedUrl());
    }

    @Test
    public void pdfIsDownloadedAndShowsItsPagesOrTheErrorToast() throws Exception {
        // A minimal PDF whose page tree lists two page objects with /Count 2, matching the two
        // pages the adapter must report. ISO-8859-1 maps each character to one byte, so the length
        // sent equals the bytes written.
        byte[] pdf = ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1);
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer files = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Only this path is served; the missing.pdf request matches no context, so the JDK server
        // answers 404.
        files.createContext("/assets/notice.pdf", ex -> {
            ex.sendResponseHeaders(200, pdf.length);
            ex.getResponseBody().write(pdf);
            ex.close();
        });
        files.start();
        try {
            String base = "http://localhost:" + files.getAddress().getPort();
            ARouter.getInstance().build("/fast/pdfPreview").withString("url", base + "/assets/notice.pdf").navigation();
            PdfPreviewActivity preview = next(null);
            idleUntil(() -> preview.pdfAdapter != null);
            assertEquals(2, preview.pdfAdapter.getCount());
            assertEquals(View.GONE, preview.progressBar.getVisibility());
            // On success, the pager sits as the first child of the content layout and the progress
            // bar is hidden.
            assertEquals(preview.pdfViewPager, preview.contentLayout.getChildAt(0));

            ARouter.getInstance().build("/fast/pdfPreview").withString("url", base + "/assets/missing.pdf").navigation();
            PdfPreviewActivity missing = next(null);
            // The failed download reports through a toast that arrives after the activity opens,
            // so it is waited for; the adapter stays null.
            idleUntil(() -> "数据加载错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, missing.progressBar.getVisibility());
            assertEquals(null, missing.pdfAdapter);
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means open
            // exchanges get no time to finish.
            files.stop(0);
        }
    }
}
