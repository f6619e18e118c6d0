/*
 * Wraps an AlertDialog that asks whether to send a house. builder() must be called first, because
 * it creates the dialog that setHouse, both button setters, show and dismiss use; called earlier,
 * they throw NullPointerException on the null field.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.lanmevio.module_fast.bean.IMHouseBean;

/**
 * Asks whether to send the chosen house to the chat: its title, type, area and price, and two buttons.
 */
public class IMHouseSendDialog {
    private final Activity activity;
    /**
     * Created by builder(); null until then.
     */
    private AlertDialog dialog;

    public IMHouseSendDialog(Activity activity) {
        this.activity = activity;
    }

    public IMHouseSendDialog builder() {
        dialog = new AlertDialog.Builder(activity).setTitle("发送房源").create();
        return this;
    }

    public void setHouse(IMHouseBean house) {
        // The message has three lines: the title; then the type and area separated by two spaces;
        // then "起拍价 " followed by begin_price.
        dialog.setMessage(house.title + "\n" + house.house_type + "  " + house.area + "\n起拍价 " + house.begin_price);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(AlertDialog.BUTTON_NEGATIVE, text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(AlertDialog.BUTTON_POSITIVE, text, listener);
    }

    private void setButton(int which, String text, View.OnClickListener listener) {
        // The dialog's click gives only the button index w. The View listener receives the Button
        // found by that index, and as with any AlertDialog button, the dialog closes after the
        // click.
        dialog.setButton(which, text, (d, w) -> listener.onClick(dialog.getButton(w)));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
