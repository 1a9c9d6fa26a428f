/*
 * Holds one news item as strings: state, date, heading, content and image. NewsFragment groups
 * items by NState for its spinner and sends a chosen item to NewsSchemesContentActivity as a
 * Serializable extra. NewsAdapter shows the heading and loads the image.
 */
package com.obvivia.yeshu.obvivia.NewsAndSchemes;

import java.io.Serializable;

public class News implements Serializable {

    private String NState;

    public String getNState() {
        return NState;
    }

    public void setNState(String NState) {
        this.NState = NState;
    }

    public String getNdate() {
        return Ndate;
    }

    public void setNdate(String Ndate) {
        this.Ndate = Ndate;
    }

    private String Ndate;

    public String getNheading() {
        return Nheading;
    }

    public void setNheading(String Nheading) {
        this.Nheading = Nheading;
    }

    public String getNcontent() {
        return Ncontent;
    }

    public void setNcontent(String Ncontent) {
        this.Ncontent = Ncontent;
    }

    private String Nheading;

    private String Ncontent;

    private String NwImage;

    public String getNwImage() {
        return NwImage;
    }

    public void setNwImage(String NwImage) {
        this.NwImage = NwImage;
    }

}
