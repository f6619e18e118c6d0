package unnamed;

/**
 * Outcome of a nickname update: success, or failure with code and message.
 */
public interface NicknameView {
    void onUpdateNicknameSuccess();

    void onUpdateNicknameFailure(int code, String msg);
}
