package unnamed;

import cn.lanmevio.module_my.bean.ContractRequestDataBean;
import cn.lanmevio.module_my.controller.AddContractActivity;

import java.io.File;
import java.util.List;

/**
 * Takes the contract's pictures once AddContractAdapter has made them ready: uploads them, or
 * submits the contract at once when there are none.
 */
public class ContractPicCallback {
    private final AddContractActivity activity;
    private final ContractRequestDataBean request;

    public ContractPicCallback(AddContractActivity activity, ContractRequestDataBean request) {
        this.activity = activity;
        this.request = request;
    }

    public void onPicturesReady(List<File> files) {
        if (files.isEmpty()) {
            activity.presenter.submitContract(activity, request, false);
        } else {
            activity.presenter.uploadPictures(activity, files, false);
        }
    }

    public void onPicturesFailed(String msg) {
        activity.onUploadFailed(msg);
    }
}
