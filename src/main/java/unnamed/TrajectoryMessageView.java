package unnamed;

import cn.lanmevio.module_my.bean.TrajectoryMessageBean;

/**
 * 轨迹消息 (TrajectoryMessageFragment).
 */
public interface TrajectoryMessageView {
    void onMessageListSuccess(TrajectoryMessageBean data);

    void onMessageListFailed(int code, String message);

    void onMessageRead(String id);

    void onReadMessageFailed(int code, String message);

    void toHouseDetail(long houseId);

    void onHouseDetailFailed(int code, String message);

    void toBadAssetsDetail(long id, String idCode);

    void onBadAssetsDetailFailed(int code, String message);

    void toNewHouseDetail(long houseId, String idCode);

    void onNewHouseDetailFailed(int code, String message);
}
