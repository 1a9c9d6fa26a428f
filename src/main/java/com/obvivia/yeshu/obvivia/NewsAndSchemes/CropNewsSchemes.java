package com.obvivia.yeshu.obvivia.NewsAndSchemes;

/**
 * One element of the news and schemes answer: {"data": Data}.
 */
public class CropNewsSchemes {

    private Data data;

    public Data getData() {
        return data;
    }
}
