/*
 * Mutable holder for one home menu entry: two integer values named image and icon, a display name
 * and a show flag. All fields are public and can also be reached through the getters and setters.
 */
package cn.lanmevio.module_home.bean;

public class HomeHouseTitleListBean {

    public int image;
    public String name;
    public int icon;
    public boolean isShow;

    /**
     * Arguments are stored as given with no checks, so a null name stays null.
     */
    public HomeHouseTitleListBean(int image, String name, int icon,boolean isShow) {
        this.image = image;
        this.name = name;
        this.icon = icon;
        this.isShow = isShow;
    }

    public int getIcon() {
        return icon;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
