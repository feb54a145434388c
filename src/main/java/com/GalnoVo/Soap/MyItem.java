/*
 * Bean for one reserve item, holding its id, title and author; the stub's bean deserializer fills
 * it through these setters from each myItem element of a classItems reply.
 */
package com.GalnoVo.Soap;

/**
 * A reserve item of a course.
 */
public class MyItem implements java.io.Serializable {
    private int itemID;
    private String title;
    private String author;

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
