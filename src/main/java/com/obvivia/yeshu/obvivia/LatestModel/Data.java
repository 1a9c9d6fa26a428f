/*
 * Wraps a Serializable list of Crop entries.
 */
package com.obvivia.yeshu.obvivia.LatestModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {


    private ArrayList<Crop> Crop;

    public ArrayList<Crop> getCrop() {
        return Crop;
    }

    public void setCrop(ArrayList<Crop> Crop) {
        this.Crop = Crop;
    }

    @Override
    public String toString() {
        // Crop has no toString of its own, so its entries print as a class name and a hash.
        return "Data{" +
                "Crop=" + Crop +
                '}';
    }
}
