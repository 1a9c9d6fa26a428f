/*
 * Serializable holder for a list of Buyandsell category entries, read and replaced only through
 * its getter and setter.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable {

    private ArrayList<Buyandsell> Buyandsell;

    public ArrayList<Buyandsell> getBuyandsell() {
        return Buyandsell;
    }

    public void setBuyandsell(ArrayList<Buyandsell> buyandsell) {
        this.Buyandsell = buyandsell;
    }

}
