/*
 * A home menu item built in code. Every value is given to the constructor, and the bean has
 * neither setters nor a no-argument constructor, so its fields stay as created. The int image is a
 * resource id, while img and href are strings.
 */
package com.daltavia.zsxt.bean;

/**
 * One home menu item; image is a local drawable used when img (a URL) is empty.
 */
public class HotGridBean {

    private String id;
    private int image;
    private String title;
    private String img;
    private String href;
    private int shareStatus;

    public HotGridBean(String id, int image, String title, String img, String href, int shareStatus) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.img = img;
        this.href = href;
        this.shareStatus = shareStatus;
    }

    public String getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getHref() {
        return href;
    }

    public int getShareStatus() {
        return shareStatus;
    }
}
