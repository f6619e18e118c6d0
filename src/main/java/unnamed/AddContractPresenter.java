/*
 * Sends the requests behind the add-contract screen and hands each answer to an AddContractView.
 * The requests cover the option menu, a house looked up by its number, the pictures and the final
 * submit. Each method builds an HttpBaseParamsMap for one ContractApiService path, puts its fields
 * and signs it. It then passes the API call, which gets that same path again, to subscribe with an
 * HttpSubscriber whose onSuccess and onFail reach the view only when getView() is not null.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.AddContractMenuBean;
import cn.lanmevio.module_my.bean.ContractHouseInfoBean;
import cn.lanmevio.module_my.bean.ContractPicResultBean;
import cn.lanmevio.module_my.bean.ContractRequestDataBean;
import cn.lanmevio.module_my.bean.SendAddContractBean;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增合同: the option lists, the house by its number, the pictures' upload and the submit.
 */
public class AddContractPresenter extends BasePresenter<AddContractView> {

    /**
     * The menu request carries no field besides the path; a failure reaches the view through the
     * general onError with the server's code and message.
     */
    public void loadMenu(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ContractApiService.LOAD_MENU_PATH);
        params.sign();
        subscribe(createApi(ContractApiService.class).loadMenu(ContractApiService.LOAD_MENU_PATH, params),
                new HttpSubscriber<AddContractMenuBean>(context, showLoading) {
                    @Override
                    public void onSuccess(AddContractMenuBean bean) {
                        if (getView() != null) {
                            getView().onMenuLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * A null houseNumber is sent as an empty string rather than left out, and failures go to
     * onHouseInfoError, a callback of their own, not onError.
     */
    public void loadHouseInfo(Context context, String houseNumber, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ContractApiService.LOAD_HOUSE_INFO_PATH);
        params.put("house_number", houseNumber == null ? "" : houseNumber);
        params.sign();
        subscribe(createApi(ContractApiService.class).loadHouseInfo(ContractApiService.LOAD_HOUSE_INFO_PATH, params),
                new HttpSubscriber<ContractHouseInfoBean>(context, showLoading) {
                    @Override
                    public void onSuccess(ContractHouseInfoBean bean) {
                        if (getView() != null) {
                            getView().onHouseInfoLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onHouseInfoError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * The files are read when the request runs, off the main thread.
     */
    public void uploadPictures(Context context, List<File> files, boolean showLoading) {
        // fromCallable runs this block only when subscribe subscribes, so reading the files,
        // encoding and signing all happen inside the stream; any exception thrown here becomes an
        // error event for the HttpSubscriber instead of being thrown from uploadPictures.
        Flowable<HttpBaseParamsMap> request = Flowable.fromCallable(() -> {
            List<Map<String, String>> pictures = new ArrayList<>();
            for (File file : files) {
                // Each file becomes one map with its file name and its bytes in base64; NO_WRAP
                // keeps line breaks out of the encoded text.
                Map<String, String> picture = new HashMap<>();
                picture.put("name", file.getName());
                picture.put("data", Base64.encodeToString(TempFileUtils.readBytes(file), Base64.NO_WRAP));
                pictures.add(picture);
            }
            HttpBaseParamsMap params = new HttpBaseParamsMap(context, ContractApiService.UPLOAD_PICTURES_PATH);
            // The whole list goes as one JSON string: two files give an array of two objects, each
            // with a name and a data key, and an empty files list gives [].
            params.put("pictures", new Gson().toJson(pictures));
            params.sign();
            return params;
        });
        // flatMap turns the single signed map into the upload call, so the network request starts
        // only after the callable has finished without error.
        subscribe(request.flatMap(params -> createApi(ContractApiService.class).uploadPictures(ContractApiService.UPLOAD_PICTURES_PATH, params)),
                new HttpSubscriber<ContractPicResultBean>(context, showLoading) {
                    @Override
                    public void onSuccess(ContractPicResultBean bean) {
                        if (getView() != null) {
                            getView().onPicUploaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        // onUploadFailed takes only the message, so errcode is not passed on to
                        // the screen here.
                        if (getView() != null) {
                            getView().onUploadFailed(errmsg);
                        }
                    }
                });
    }

    /**
     * Sends the contract form in one request. Email and agent become "" when null, and only the
     * agent's id is sent. The subject list and picture ids go as JSON strings: a null picIdList is
     * sent as [], and ids 12 and 15 as [12,15]. A failure calls onErrorAndDismiss, apart from the
     * onError used by the menu.
     */
    public void submitContract(Context context, ContractRequestDataBean data, boolean showLoading) {
        Gson gson = new Gson();
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ContractApiService.SUBMIT_CONTRACT_PATH);
        params.put("customer_id", data.customerId);
        params.put("numbering", data.addContractNumber);
        params.put("email", data.addContractEmail == null ? "" : data.addContractEmail);
        params.put("party_name", data.addContractCustomerName);
        params.put("party_code", data.addContractCustomerId);
        params.put("party_address", data.addContractAddress);
        params.put("subject_list", gson.toJson(data.addContractSubjectMatterList));
        params.put("agent_id", data.addCustomerAgentMenuBean == null ? "" : data.addCustomerAgentMenuBean.id);
        params.put("sort", data.sort);
        params.put("pic_ids", gson.toJson(data.picIdList == null ? new ArrayList<Long>() : data.picIdList));
        params.sign();
        subscribe(createApi(ContractApiService.class).submitContract(ContractApiService.SUBMIT_CONTRACT_PATH, params),
                new HttpSubscriber<SendAddContractBean>(context, showLoading) {
                    @Override
                    public void onSuccess(SendAddContractBean bean) {
                        if (getView() != null) {
                            getView().onSubmitSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onErrorAndDismiss(errcode, errmsg);
                        }
                    }
                });
    }
}
