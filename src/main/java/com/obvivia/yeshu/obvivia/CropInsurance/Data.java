/*
 * Wraps the CBInsurance list of one response element; CropInsurance reads it through
 * getData().getCBInsurance().
 */
package com.obvivia.yeshu.obvivia.CropInsurance;

import java.util.ArrayList;

public class Data {


    private ArrayList<CBInsurance> CBInsurance;

    public ArrayList<CBInsurance> getCBInsurance() {
        return CBInsurance;
    }

    public void setCBInsurance(ArrayList<CBInsurance> CBInsurance) {
        this.CBInsurance = CBInsurance;
    }

}
