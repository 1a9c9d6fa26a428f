package com.obvivia.yeshu.obvivia.model;

import java.util.List;

/**
 * Gson model of the data.gov.in market price answer. Only its "records" list is read.
 */
public class Mandi {

    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }
}
