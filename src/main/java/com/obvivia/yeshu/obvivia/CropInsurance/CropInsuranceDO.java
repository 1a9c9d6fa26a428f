package com.obvivia.yeshu.obvivia.CropInsurance;

/**
 * One element of the crop insurance answer: {"data": Data}.
 */
public class CropInsuranceDO {

    private Data data;

    public Data getData() {
        return data;
    }
}
