package com.obvivia.yeshu.obvivia.model;

/**
 * One dashboard tile. imgPath holds a drawable id as text, e.g. String.valueOf(R.drawable.x),
 * which DashboardAdapter turns back into an int for Glide.
 */
public class DashboardModel {

    private String title;
    private String imgPath;

    public DashboardModel(String title, String imgPath) {
        this.title = title;
        this.imgPath = imgPath;
    }

    public String getTitle() {
        return title;
    }

    public String getImgPath() {
        return imgPath;
    }
}
