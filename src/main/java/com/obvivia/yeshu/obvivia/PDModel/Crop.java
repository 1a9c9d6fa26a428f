/*
 * Serializable holder for one crop that Gson reads from JSON. The name and image come from the
 * keys "Crop Name" and "Crop Image", and the array comes from the key "Screen3". Screen3 is also
 * Serializable, so a whole crop can be put into an Intent or Bundle.
 */
package com.obvivia.yeshu.obvivia.PDModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Crop implements Serializable {
    @SerializedName("Crop Name")
    private String CropName;
    @SerializedName("Crop Image")
    private String CropImage;
    private Screen3[] Screen3;

    public String getCropName ()
    {
        return CropName;
    }

    public void setCropName (String CropName)
    {
        this.CropName = CropName;
    }

    public String getCropImage ()
    {
        return CropImage;
    }

    public void setCropImage (String CropImage)
    {
        this.CropImage = CropImage;
    }

    public Screen3[] getScreen3 ()
    {
        return Screen3;
    }

    public void setScreen3 (Screen3[] Screen3)
    {
        this.Screen3 = Screen3;
    }
}
