/*
 * Bottom-anchored dialog offering camera, album and cancel. The constructor inflates the menu
 * layout, routes the three clicks to this dialog, then sizes the window to full width along the
 * bottom edge. Camera and album clicks call the listener set through setOnOkListener and then
 * dismiss. Cancel only dismisses.
 */
package cn.lanmevio.common.utils.photo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lanmevio.common.R;

//底部弹出选择相机相册菜单
public class PhotoMenuDialog extends Dialog implements View.OnClickListener {
    public Context mContext;
    public OnPhotoMenuListener mOnPhotoMenuListener;

    public PhotoMenuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
        setting();
    }

    private void init(){
        View view = View.inflate(mContext, R.layout.view_photo_bottom_menu, null);
        TextView cameraView = view.findViewById(R.id.tv_photo_menu_camera);
        TextView albumView = view.findViewById(R.id.tv_photo_menu_album);
        TextView cancelView = view.findViewById(R.id.tv_photo_menu_cancel);
        cameraView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        setContentView(view);
    }

    private void setting(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle); // 添加动画
        // Full width with wrap-content height makes the menu span the screen bottom at its natural
        // height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_photo_menu_camera){
            // The listener must be set before the first click. If it is null, this throws
            // NullPointerException and the dialog stays open.
            mOnPhotoMenuListener.onClickCamera();
            this.dismiss();
        }else if(id == R.id.tv_photo_menu_album){
            mOnPhotoMenuListener.onClickAlbum();
            this.dismiss();
        }else if(id == R.id.tv_photo_menu_cancel){
            // Cancel does not notify the listener.
            this.dismiss();
        }
    }

    public void setOnOkListener(OnPhotoMenuListener listener) {
        this.mOnPhotoMenuListener = listener;
    }

    public interface OnPhotoMenuListener {
        void onClickCamera();
        void onClickAlbum();
    }
}
