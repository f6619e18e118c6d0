/*
 * Headless fragment that gets a photo from the camera or the gallery through CropHelper intents.
 * startPhoto finds or adds the fragment under a fixed tag, stores the result listener and shows
 * the menu dialog. Each choice starts an activity with its own request code. onActivityResult
 * passes the result to CropHelper.handleResult, then re-encodes the file at mCropParams.src as
 * JPEG in place and hands it to the listener. The crop settings are held in a static field that
 * every instance shares.
 */
package cn.lanmevio.common.utils.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.lanmevio.common.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 封装了从相机相册中选取图片
 压缩图片大小
 */
public class PhotoUtils extends Fragment {
    /**
     * This field is set only by the Context constructor. The no-arg constructor, which the system
     * uses to recreate the fragment, leaves the previously stored value in place.
     */
    public static CropParams mCropParams;
    public static final String VALUE_STRING_PHOTO_TAG = "photoTag";
    public OnResultListener mOnResultListener;

    public PhotoUtils(){
    }

    public PhotoUtils(Context context){
        mCropParams = new CropParams(context);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 128 (camera) and 129 (album) are the codes started below, and all three listed codes
        // take the same CropHelper path.
        switch (requestCode){
            case 127:
            case 128:
            case 129:
                CropHelper.handleResult(new CropHandler() {
                    @Override
                    public CropParams getCropParams() {
                        return mCropParams;
                    }
                    @Override
                    public Object getTargetContext() {
                        return PhotoUtils.this;
                    }

                    @Override
                    public void onPhotoCropped(Uri uri) {
                        // The file compressed and returned is mCropParams.src, not the uri
                        // argument. A sample size of 1 keeps full resolution, and if the write
                        // fails the listener is not called.
                        String photoPath = mCropParams.src.getPath();
                        if (!compressFile(photoPath, 1)) {
                            return;
                        }
                        File photoFile = new File(photoPath);
                        mOnResultListener.onResult(photoFile);
                    }
                    @Override
                    public void onCropCancel() {
                    }
                    @Override
                    public void onCropFailed(String message) {
                    }
                }, requestCode, resultCode, data);
                break;
        }
    }

    public static void startPhoto(FragmentActivity context, OnResultListener listener){
        FragmentManager ft = context.getSupportFragmentManager();
        PhotoUtils photoUtils;
        Fragment fragment = ft.findFragmentByTag(VALUE_STRING_PHOTO_TAG);
        if(fragment == null){
            photoUtils = new PhotoUtils(context);
            ft.beginTransaction().add(photoUtils, VALUE_STRING_PHOTO_TAG).commit();
            // Running the transaction now attaches the fragment at once, so a later
            // findFragmentByTag returns it instead of adding a second copy.
            ft.executePendingTransactions();
        }else{
            // A reused fragment keeps the existing mCropParams; no new CropParams is created.
            photoUtils = (PhotoUtils) fragment;
        }
        // The listener is replaced on each call, so only the latest caller receives the photo.
        photoUtils.setOnResultListener(listener);
        showPhotoMenuDialog(context, photoUtils);
    }

    //显示选择相机获取相册弹窗
    public static void showPhotoMenuDialog(Context context, PhotoUtils photoUtils){
        PhotoMenuDialog dialog = new PhotoMenuDialog(context,R.style.AlertDialogStyle);
        dialog.setOnOkListener(new PhotoMenuDialog.OnPhotoMenuListener() {
            @Override
            public void onClickCamera() {
                startCamera(context, photoUtils);
            }
            @Override
            public void onClickAlbum() {
                startAlbum(photoUtils);
            }
        });
        dialog.show();
    }

    public static void startCamera(Context context, PhotoUtils photoUtils){
        // The camera is offered only when external storage is mounted. Otherwise a toast is shown
        // and no activity is started.
        if (FileUtils.isSdCardMounted()) {
            photoUtils.startActivityForResult(CropHelper.buildCaptureIntent(mCropParams.uri), 128);
        } else {
            Toast.makeText(context, "没有内存卡", Toast.LENGTH_SHORT).show();
        }
    }

    public static void startAlbum(PhotoUtils photoUtils){
        photoUtils.startActivityForResult(CropHelper.buildCropFromGalleryIntent(mCropParams), 129);
    }

    /**
     * Public wrapper that discards the success flag from compressFile.
     */
    public static void compress(String path, int num){
        compressFile(path, num);
    }

    /**
     * Decodes the file, re-encodes it as JPEG at quality 100 and overwrites the same path. num is
     * the inSampleSize: 2 halves each dimension, so 4000x3000 becomes 2000x1500. Returns false
     * when the file cannot be opened or written.
     */
    private static boolean compressFile(String path, int num){
        File currentFile = new File(path);//当前目录下图片的地址
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = num;
        Bitmap loadedBitmap = BitmapFactory.decodeFile(currentFile.getAbsolutePath(), options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole JPEG is encoded into memory before the file is opened, because the output
        // overwrites the input path.
        loadedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            FileOutputStream fos = new FileOutputStream(new File(path));//保存在相同目录当中
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                // Closing in finally releases the stream even when write or flush throws.
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
    }

    public interface OnResultListener {
        void onResult(File photo);
    }
}
