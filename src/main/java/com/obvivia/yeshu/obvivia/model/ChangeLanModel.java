package com.obvivia.yeshu.obvivia.model;

/**
 * One row of the language list: the language's display name. SingleAdapter keeps the selection
 * itself, so the flag passed in is not kept.
 */
public class ChangeLanModel {

    private String name;

    public ChangeLanModel(String name, boolean selected) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
