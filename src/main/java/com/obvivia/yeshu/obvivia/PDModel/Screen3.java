/*
 * Serializable record of one diagnosis entry for a crop, held as nine plain strings with getters
 * and setters. Gson fills it by matching JSON keys to field names, so the capitalised field names
 * are the keys the data must carry.
 */
package com.obvivia.yeshu.obvivia.PDModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Screen3 implements Serializable {
    /**
     * The annotation names the same key as the field, so the JSON key stays "Diagnosis" even if
     * the field is renamed.
     */
    @SerializedName("Diagnosis")
    private String Diagnosis;
    /**
     * These fields have no annotation, so with default Gson settings they map to keys spelled
     * exactly as the field names, case included.
     */
    private String Physical;
    private String Type;
    private String Chemical;
    private String PestorDisease;
    private String Lifecycle;
    /**
     * Images is a single String rather than an array, so Gson accepts only one JSON string value
     * for it.
     */
    private String Images;
    private String Biological;
    private String Cultural;



    public String getDiagnosis() {
        return Diagnosis;
    }

    public void setDiagnosis(String Diagnosis) {
        this.Diagnosis = Diagnosis;
    }

    public String getPhysical() {
        return Physical;
    }

    public void setPhysical(String Physical) {
        this.Physical = Physical;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getChemical() {
        return Chemical;
    }

    public void setChemical(String Chemical) {
        this.Chemical = Chemical;
    }

    public String getPestorDisease() {
        return PestorDisease;
    }

    public void setPestorDisease(String PestorDisease) {
        this.PestorDisease = PestorDisease;
    }

    public String getLifecycle() {
        return Lifecycle;
    }

    public void setLifecycle(String Lifecycle) {
        this.Lifecycle = Lifecycle;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String Images) {
        this.Images = Images;
    }

    public String getBiological() {
        return Biological;
    }

    public void setBiological(String Biological) {
        this.Biological = Biological;
    }

    public String getCultural() {
        return Cultural;
    }

    public void setCultural(String Cultural) {
        this.Cultural = Cultural;
    }
}
