/*
 * Holds one scheme record (state, heading, date, content and image reference) behind plain getters
 * and setters. Being Serializable lets it travel as an Intent extra to the detail screen.
 */
package com.obvivia.yeshu.obvivia.NewsAndSchemes;

import java.io.Serializable;

public class Schemes implements Serializable {
    /**
     * The fragment compares this with equals against the spinner text, so it must match a state
     * name exactly.
     */
    private String NState;

    private String Nheading;
    private String Ndate;
    /**
     * Content holds several points separated by '#', which the detail screen splits into bullets.
     */
    private String Ncontent;
    private String NwImage;

    public String getNState() {
        return NState;
    }

    public void setNState(String NState) {
        this.NState = NState;
    }

    public String getNheading() {
        return Nheading;
    }

    public void setNheading(String Nheading) {
        this.Nheading = Nheading;
    }

    public String getNdate() {
        return Ndate;
    }

    public void setNdate(String Ndate) {
        this.Ndate = Ndate;
    }

    public String getNcontent() {
        return Ncontent;
    }

    public void setNcontent(String Ncontent) {
        this.Ncontent = Ncontent;
    }

    public String getNwImage() {
        return NwImage;
    }

    public void setNwImage(String NwImage) {
        this.NwImage = NwImage;
    }
}
