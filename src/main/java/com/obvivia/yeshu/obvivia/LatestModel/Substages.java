/*
 * Holds one substage's name, image and text content as strings; Stages keeps these in an array,
 * and Serializable lets them travel with their parent Crop.
 */
package com.obvivia.yeshu.obvivia.LatestModel;

import java.io.Serializable;

public class Substages implements Serializable {
    private String SbImage;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    private String Content;

    public String getSbName() {
        return SbName;
    }

    public void setSbName(String SbName) {
        this.SbName = SbName;
    }

    public String getSbImage() {
        return SbImage;
    }

    public void setSbImage(String SbImage) {
        this.SbImage = SbImage;
    }

    private String SbName;




}
