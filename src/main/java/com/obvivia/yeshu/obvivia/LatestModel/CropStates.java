package com.obvivia.yeshu.obvivia.LatestModel;

/**
 * One element of the crop stages answer: {"data": Data}.
 */
public class CropStates {

    private Data data;

    public Data getData() {
        return data;
    }
}
