/*
 * Receives DueDiligenceEditPresenter's outcomes: an upload success carries back the grid marker,
 * and a submit failure carries only a message.
 */
package unnamed;

import cn.lanmevio.module_house.bean.PicResultBean;

/**
 * 尽调编辑：图片上传与尽调保存的结果。
 */
public interface DueDiligenceEditView {

    void onUploadPicsSuccess(int picCount, PicResultBean result);

    void onUploadPicsError(int code, String msg);

    void onSubmitSuccess(Object result);

    void onSubmitError(String msg);
}
