/*
 * Holds a list of crops in the field Crop, which default Gson settings fill from a "Crop" key.
 */
package com.obvivia.yeshu.obvivia.PDModel;

import java.util.ArrayList;

public class Data {
    private ArrayList<Crop> Crop;

    public ArrayList<Crop> getCrop ()
    {
        return Crop;
    }

    public void setCrop (ArrayList<Crop> Crop)
    {
        this.Crop = Crop;
    }
}
