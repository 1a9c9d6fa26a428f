package com.obvivia.yeshu.obvivia.PDModel;

/**
 * One element of the pesticide crops answer: {"id": "3", "data": Data}. The id is text holding a
 * number, which PesticidesScreenTwo parses and uses as a list index.
 */
public class TestDAO {

    private String id;
    private Data data;

    public String getId() {
        return id;
    }

    public Data getData() {
        return data;
    }
}
