/*
 * Groups a list of News and a list of Schemes; NewsFragment takes the News list from the first
 * NSchemes entry to fill its screen.
 */
package com.obvivia.yeshu.obvivia.NewsAndSchemes;

import java.io.Serializable;
import java.util.ArrayList;

public class NSchemes implements Serializable {

    private ArrayList<News> News;

    public ArrayList<News> getNews() {
        return News;
    }

    public void setNews(ArrayList<News> News) {
        this.News = News;
    }

    public ArrayList<Schemes> getSchemes() {
        return Schemes;
    }

    public void setSchemes(ArrayList<Schemes> Schemes) {
        this.Schemes = Schemes;
    }

    private ArrayList<Schemes> Schemes;

}
