/*
 * Wraps the list of NSchemes in one response element; NewsFragment reads only the list's first
 * entry.
 */
package com.obvivia.yeshu.obvivia.NewsAndSchemes;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {
    private ArrayList<NSchemes> Nschemes;

    public ArrayList<NSchemes> getNschemes() {
        return Nschemes;
    }

    public void setNschemes(ArrayList<NSchemes> Nschemes) {
        this.Nschemes = Nschemes;
    }

}
