/*
 * Holds one image as a string, given at construction and replaceable through setImage.
 */
package com.obvivia.yeshu.obvivia.PD;

public class Slide {
    private String Image;

    public Slide(String image) {
        Image = image;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
