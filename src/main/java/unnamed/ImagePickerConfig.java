package unnamed;

import cn.lanmevio.library_photo.ImagePicker;

/**
 * Settings of the shared picture picker.
 */
public class ImagePickerConfig {

    /** How many pictures the picker lets the user select. */
    public static void init(int maxCount) {
        ImagePicker.getInstance().setSelectLimit(maxCount);
    }
}
