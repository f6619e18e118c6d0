/*
 * Loads and saves a follow-up on an auction deal: the follow-up's details, the option menus, the
 * effect list and its validation, the picture upload and the final submit. Each method signs an
 * HttpBaseParamsMap for one DealApiService path and calls the API with that same path. It forwards
 * the result or failure to the AddFollowUpView if getView() is not null. Null ids and text are
 * sent as empty strings, through the inline checks and idOf.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.AddFollowUpDetailsBean;
import cn.lanmevio.module_my.bean.AddFollowUpMenuBean;
import cn.lanmevio.module_my.bean.AddFollowUpSubmitBean;
import cn.lanmevio.module_my.bean.AddSingleMenuBean;
import cn.lanmevio.module_my.bean.AuctionDealFollowUpBean;
import cn.lanmevio.module_my.bean.EffectListBean;
import cn.lanmevio.module_my.bean.EffectValidateBean;
import cn.lanmevio.module_my.bean.FollowUpPicResultBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Writing or editing a deal follow-up. A failed upload reports onSubmitError and a refused save
 * onSaveError: both close the screen's loading dialog.
 */
public class AddFollowUpPresenter extends BasePresenter<AddFollowUpView> {

    /**
     * Both ids are sent as "" when null; the details go to showFollowUpDetails and failures to
     * onDetailError.
     */
    public void loadDetail(Context context, String followId, String auctionDealId, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, DealApiService.FOLLOW_DETAIL_PATH);
        params.put("follow_id", followId == null ? "" : followId);
        params.put("id", auctionDealId == null ? "" : auctionDealId);
        params.sign();
        subscribe(createApi(DealApiService.class).loadFollowDetail(DealApiService.FOLLOW_DETAIL_PATH, params),
                new HttpSubscriber<AddFollowUpDetailsBean>(context, showLoading) {
                    @Override
                    public void onSuccess(AddFollowUpDetailsBean bean) {
                        if (getView() != null) {
                            getView().showFollowUpDetails(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onDetailError(errcode, errmsg);
                        }
                    }
                });
    }

    public void loadMenus(Context context, String auctionDealId, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, DealApiService.FOLLOW_MENUS_PATH);
        params.put("id", auctionDealId == null ? "" : auctionDealId);
        params.sign();
        subscribe(createApi(DealApiService.class).loadFollowMenus(DealApiService.FOLLOW_MENUS_PATH, params),
                new HttpSubscriber<AddFollowUpMenuBean>(context, showLoading) {
                    @Override
                    public void onSuccess(AddFollowUpMenuBean bean) {
                        if (getView() != null) {
                            getView().showMenus(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onMenuError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * Failures share onMenuError with loadMenus, so the screen treats a failed effect list like a
     * failed menu.
     */
    public void loadEffectList(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, DealApiService.EFFECT_LIST_PATH);
        params.sign();
        subscribe(createApi(DealApiService.class).loadEffectList(DealApiService.EFFECT_LIST_PATH, params),
                new HttpSubscriber<EffectListBean>(context, showLoading) {
                    @Override
                    public void onSuccess(EffectListBean bean) {
                        if (getView() != null) {
                            getView().showEffectList(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onMenuError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * The remind ids go as one comma-joined string, so "3" and "7" give "3,7" and null gives "".
     * requestCode comes back unchanged in showEffectValidate, which lets a caller tell which
     * validation the answer belongs to.
     */
    public void validate(Context context, List<String> remindIds, int requestCode, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, DealApiService.EFFECT_VALIDATE_PATH);
        params.put("remind_ids", remindIds == null ? "" : TextUtils.join(",", remindIds));
        params.sign();
        subscribe(createApi(DealApiService.class).validateEffect(DealApiService.EFFECT_VALIDATE_PATH, params),
                new HttpSubscriber<EffectValidateBean>(context, showLoading) {
                    @Override
                    public void onSuccess(EffectValidateBean bean) {
                        if (getView() != null) {
                            getView().showEffectValidate(bean, requestCode);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onValidateError(errcode, errmsg);
                        }
                    }
                });
    }

    /** The pictures go up in base64, comma-joined, in the form field pics. */
    public void upload(Context context, List<File> files, boolean showLoading) {
        // Reads every file on the calling thread before any request is made, one base64 string per
        // file, joined with commas. The standard base64 alphabet has no comma and NO_WRAP adds no
        // line breaks, so each comma marks a boundary between files. Three files give "A,B,C",
        // each letter standing for one file's encoding.
        StringBuilder pics = new StringBuilder();
        try {
            for (File file : files) {
                if (pics.length() > 0) {
                    pics.append(',');
                }
                pics.append(Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
            }
        } catch (IOException e) {
            // If any file cannot be read, nothing is uploaded. The view gets onSubmitError with
            // code 1006 and a fixed message, the same callback as a failed upload, and the method
            // returns.
            if (getView() != null) {
                getView().onSubmitError(1006, "读取图片失败");
            }
            return;
        }
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, DealApiService.FOLLOW_UPLOAD_PATH);
        params.put("pics", pics.toString());
        params.sign();
        subscribe(createApi(DealApiService.class).uploadFollowPics(DealApiService.FOLLOW_UPLOAD_PATH, params),
                new HttpSubscriber<FollowUpPicResultBean>(context, showLoading) {
                    @Override
                    public void onSuccess(FollowUpPicResultBean bean) {
                        if (getView() != null) {
                            getView().showPicResult(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onSubmitError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * Sends the whole follow-up form. Menu choices go as ids through idOf, text and time as
     * strings, and the remind and picture ids as comma-joined strings; every null becomes "".
     */
    public void submit(Context context, String followId, String auctionDealId, AddFollowUpSubmitBean bean, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, DealApiService.FOLLOW_SUBMIT_PATH);
        params.put("follow_id", followId == null ? "" : followId);
        params.put("id", auctionDealId == null ? "" : auctionDealId);
        params.put("sales_line_step_id", idOf(bean.type));
        params.put("type_dict_id", idOf(bean.mode));
        params.put("content_type", idOf(bean.content));
        params.put("content", bean.contentText == null ? "" : bean.contentText);
        params.put("contact_id", idOf(bean.contacts));
        // The pattern keeps minutes but drops seconds and zone; SimpleDateFormat writes the time
        // in the device's default time zone.
        params.put("follow_time", bean.time == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(bean.time));
        String remindIds = bean.getRemindIds();
        params.put("remind_ids", remindIds == null ? "" : remindIds);
        params.put("pic_ids", bean.picIds == null ? "" : TextUtils.join(",", bean.picIds));
        params.sign();
        subscribe(createApi(DealApiService.class).submitFollow(DealApiService.FOLLOW_SUBMIT_PATH, params),
                new HttpSubscriber<AuctionDealFollowUpBean.ListBean>(context, showLoading) {
                    @Override
                    public void onSuccess(AuctionDealFollowUpBean.ListBean data) {
                        if (getView() != null) {
                            // The success flag passed here is true; a refused save goes to
                            // onSaveError instead.
                            getView().showSaveResult(true, data);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onSaveError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * Gives "" when nothing is chosen or the choice has no id, the same rule as id() in the
     * customer form.
     */
    private static String idOf(AddSingleMenuBean item) {
        return item == null || item.id == null ? "" : item.id;
    }
}
