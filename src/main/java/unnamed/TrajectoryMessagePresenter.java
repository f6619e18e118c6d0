package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.TrajectoryMessageBean;

/**
 * 轨迹消息: the employee's browsing-track messages page by page, mark read, and the page a
 * message points at (a house only while it is on the shelf).
 */
public class TrajectoryMessagePresenter extends NoticePresenter<TrajectoryMessageView> {

    public void getMessageList(Context context, int page, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, MessageApiService.NOTICE_TRAJECTORY_LIST_PATH);
        params.put("page", page);
        params.sign();
        subscribe(createApi(MessageApiService.class).fetchTrajectoryMessages(MessageApiService.NOTICE_TRAJECTORY_LIST_PATH, params),
                new HttpSubscriber<TrajectoryMessageBean>(context, showLoading) {
                    @Override
                    public void onSuccess(TrajectoryMessageBean bean) {
                        if (getView() != null) {
                            getView().onMessageListSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onMessageListFailed(errcode, errmsg);
                        }
                    }
                });
    }

    public void readMessage(Context context, String noticeId, boolean showLoading) {
        markNoticeRead(context, noticeId, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String id) {
                getView().onMessageRead(id);
            }

            @Override
            public void onError(int code, String message) {
                getView().onReadMessageFailed(code, message);
            }
        });
    }

    public void getHouseDetail(Context context, long houseId, boolean showLoading) {
        checkHouseOnShelf(context, houseId, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String id) {
                getView().toHouseDetail(houseId);
            }

            @Override
            public void onError(int code, String message) {
                getView().onHouseDetailFailed(code, message);
            }
        });
    }

    public void getBadAssetsDetail(Context context, long id, String idCode, boolean showLoading) {
        if (getView() != null) {
            getView().toBadAssetsDetail(id, idCode);
        }
    }

    public void getNewHouseDetail(Context context, long id, String idCode, boolean showLoading) {
        if (getView() != null) {
            getView().toNewHouseDetail(id, idCode);
        }
    }
}
