/*
 * Activity that only inflates its layout when created, plus a sample share routine. shareDemo
 * fills a ShareContentBean with fixed title, image, link and description values, then passes it to
 * a ShareDialog together with a listener that reports the outcome as a short toast.
 */
package cn.lanmevio.module_my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanmevio.common.view.share.IShareListener;
import cn.lanmevio.common.view.share.ShareDialog;
import cn.lanmevio.common.view.share.model.ShareContentBean;

public class MyActivity extends AppCompatActivity {
    public void shareDemo() {
        final ShareContentBean bean = new ShareContentBean();
        bean.title = "title";
        bean.shareImg = "https://gss0.bdstatic.com/-4o3dSag_xI4khGkpoWK1HF6hhy/baike/c0%3Dbaike150%2C5%2C5%2C150%2C50/sign=b7a5df5a875494ee932f074b4c9c8b9b/241f95cad1c8a7868d6c14eb6c09c93d71cf5094.jpg";
        bean.shareUrl = "https://www.baidu.com";
        bean.description = "分享请求";
        // The dialog uses this activity as its context and the DialogTheme style. initShare gets
        // the bean and the listener in one call, so every callback below refers to this one
        // dialog.
        final ShareDialog shareDialog = new ShareDialog(this, R.style.DialogTheme);
        shareDialog.initShare(bean, new IShareListener() {
            @Override
            public void onShareStart() {

            }

            @Override
            public void onShareCancel() {
                Toast.makeText(MyActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareError(String error) {
                Toast.makeText(MyActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            // On success the listener shows a toast and then closes the dialog. Cancel and error
            // only show a toast and leave the dialog open.
            @Override
            public void onShareSuccess() {


                Toast.makeText(MyActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

                if (shareDialog == null) {
                    return;
                }
                shareDialog.dismiss();
            }

            @Override
            public void onPictureBackups(Bitmap bitmap) {

            }
        });
    }

    /**
     * Only sets the layout; no share starts from here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_my);

    }
}
