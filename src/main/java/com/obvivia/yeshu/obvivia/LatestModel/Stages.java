/*
 * Describes one growing stage of a crop: its name, its image, a day count and an array of
 * Substages, all Serializable so that a Crop can carry them.
 */
package com.obvivia.yeshu.obvivia.LatestModel;

import java.io.Serializable;

public class Stages implements Serializable {

    private String Stagename;

    public String getStagename() {
        return Stagename;
    }

    public void setStagename(String Stagename) {
        this.Stagename = Stagename;
    }

    public String getStageimage() {
        return Stageimage;
    }

    public void setStageimage(String Stageimage) {
        this.Stageimage = Stageimage;
    }

    /**
     * The day count is a String, so callers must parse it before doing any arithmetic.
     */
    public String getNoofdays() {
        return Noofdays;
    }

    public void setNoofdays(String Noofdays) {
        this.Noofdays = Noofdays;
    }

    private String Stageimage;

    private String Noofdays;


    private Substages[] Substages;

    public Substages[] getSubstages() {
        return Substages;
    }

    public void setSubstages(Substages[] Substages) {
        this.Substages = Substages;
    }

}
