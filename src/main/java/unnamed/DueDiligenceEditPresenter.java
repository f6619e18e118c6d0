package unnamed;

import android.content.Context;
import android.util.Base64;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_house.bean.PicResultBean;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 尽调编辑：上传图片，保存尽调。
 */
public class DueDiligenceEditPresenter extends BasePresenter<DueDiligenceEditView> {

    /**
     * The pictures go up as a JSON list of base64 strings in the form field pics; the reply holds
     * their ids. picCount (the grid marker) comes back with the result.
     */
    public void uploadPics(Context context, int picCount, List<File> files, boolean showLoading) {
        List<String> pics = new ArrayList<>();
        try {
            for (File file : files) {
                pics.add(Base64.encodeToString(UserCenterPresenter.readBytes(file), Base64.NO_WRAP));
            }
        } catch (IOException e) {
            if (getView() != null) {
                getView().onUploadPicsError(1006, "读取图片失败");
            }
            return;
        }
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, InsiderApiService.surveyUploadPics);
        params.put("pics", new Gson().toJson(pics));
        params.sign();
        subscribe(createApi(InsiderApiService.class).uploadSurveyPics(InsiderApiService.surveyUploadPics, params),
                new HttpSubscriber<PicResultBean>(context, showLoading) {
                    @Override
                    public void onSuccess(PicResultBean bean) {
                        if (getView() != null) {
                            getView().onUploadPicsSuccess(picCount, bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onUploadPicsError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * picIds is the JSON list of {id, type} of the uploaded pictures, or null.
     */
    public void saveDueDiligence(Context context, long parentId, long houseId, int type, String content,
                                 String picIds, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, InsiderApiService.surveySave);
        params.put("parent_id", parentId);
        params.put("house_id", houseId);
        params.put("type", type);
        params.put("content", content);
        if (picIds != null) {
            params.put("pic_ids", picIds);
        }
        params.sign();
        subscribe(createApi(InsiderApiService.class).saveSurvey(InsiderApiService.surveySave, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object result) {
                        if (getView() != null) {
                            getView().onSubmitSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onSubmitError(errmsg);
                        }
                    }
                });
    }
}
