/*
 * Describes one crop with strings for its id, name, image and a date, an array of Stages, and an
 * isChecked flag. Being Serializable along with its stages and substages, an instance can travel
 * in an Intent extra or a Bundle.
 */
package com.obvivia.yeshu.obvivia.LatestModel;

import java.io.Serializable;

public class Crop implements Serializable {

    private String CropId;

    private String dateOfField;

    public String getDateOfField() {
        return dateOfField;
    }

    public void setDateOfField(String dateOfField) {
        this.dateOfField = dateOfField;
    }

    public Stages[] getStages() {
        return Stages;
    }

    public void setStages(Stages[] stages) {
        // The left side is the field named Stages; the array is stored as given, not copied.
        Stages = stages;
    }

    private Stages[] Stages;

    public String getCropname() {
        return Cropname;
    }

    public String getCropId() {
        return CropId;
    }

    public void setCropId(String CropId) {
        this.CropId = CropId;
    }

    public void setCropname(String Cropname) {
        this.Cropname = Cropname;
    }

    private String Cropname;

    public String getCropimage() {
        return Cropimage;
    }

    public void setCropimage(String Cropimage) {
        this.Cropimage = Cropimage;
    }

    private String Cropimage;

    /**
     * Starts false for each new crop; only setChecked changes it.
     */
    private boolean isChecked=false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


}
