package cn.lanmevio.library_photo;

/**
 * The picker shared by every screen that picks pictures: how many ImageGridActivity lets the user
 * check. A screen sets the limit before each launch.
 */
public class ImagePicker {
    /** The result code that ImageGridActivity returns with the picked pictures. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** The extra holding the picked pictures, an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();
    private int selectLimit = 9;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }
}
