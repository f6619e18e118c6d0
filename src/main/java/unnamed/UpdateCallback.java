package unnamed;

import com.ateqi.update.bean.UpdateAppBean;

public interface UpdateCallback {
    void onSuccess(UpdateAppBean bean);

    void onError(String error);
}
