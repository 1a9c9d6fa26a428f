package com.obvivia.yeshu.obvivia.model;

/**
 * One row of the language list: the language's display name and whether it starts selected.
 * SingleAdapter keeps the selection itself and reads only the name.
 */
public class ChangeLanModel {

    private String name;
    private boolean selected;

    public ChangeLanModel(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
