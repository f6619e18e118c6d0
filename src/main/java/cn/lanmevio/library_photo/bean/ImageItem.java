package cn.lanmevio.library_photo.bean;

import java.io.Serializable;

/**
 * A picture on the device (or, for pictures already uploaded, its url), as the picker hands it on.
 */
public class ImageItem implements Serializable {
    public String path;
}
