/*
 * Callbacks that IMChatPresenter fills: quick phrases, history pages, the go-ahead to call, send
 * results and four error forms.
 */
package unnamed;

import com.lanmevio.im.bean.IMHistoryChatBean;
import com.lanmevio.im.bean.SendResultBean;

import java.util.List;

/**
 * 聊天 (IMChatActivity).
 */
public interface IMChatView {
    void setCommonWords(List<String> commonWords);

    void onHistoryLoaded(IMHistoryChatBean data);

    void showLoadError(int errorCode, String errorMessage);

    void callPhone();

    void showToast(int errorCode, String errorMessage);

    void onSendResult(SendResultBean data, String identify);

    /**
     * errorMessage is either the bare identify (code 1005) or a JSON string with Identify and msg.
     */
    void onSendFailed(int errorCode, String errorMessage);

    void showSendError(int errorCode, String errorMessage);
}
