/*
 * Callbacks through which share code reports start, success, failure or cancellation, or hands
 * over an image to keep.
 */
package cn.lanmevio.common.view.share;

import android.graphics.Bitmap;

public interface IShareListener {

    void onShareSuccess();

    void onShareError(String err);

    void onShareCancel();

    void onShareStart();

    void onPictureBackups(Bitmap bitmap);

}
