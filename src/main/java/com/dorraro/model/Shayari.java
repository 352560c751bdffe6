/*
 * Mutable holder for one shayari row (database id, title, text and favourite flag), built by Utils
 * from query results and handed to ILoadListener callbacks.
 */
package com.dorraro.model;

public class Shayari {
    public int id = 0;
    public boolean isFavourite;
    public String sayari;
    public String title;

    public Shayari(int id, String title, String sayari, boolean isFavourite) {
        this.id = id;
        this.isFavourite = isFavourite;
        this.title = title;
        this.sayari = sayari;
    }

    /**
     * Utils.getShayari builds every item with this constructor, so listed items have a title equal
     * to their text.
     */
    public Shayari(int id, String sayari, boolean isFavourite) {
        this.id = id;
        this.isFavourite = isFavourite;
        this.title = sayari;
        this.sayari = sayari;
    }
}
