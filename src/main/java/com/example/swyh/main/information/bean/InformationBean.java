package com.example.swyh.main.information.bean;

/**
 * One news item: image and describe are resource ids, number is how many have read it.
 */
public class InformationBean {

    /**
     * Drawable resource id for the item's picture.
     */
    private int image;
    private String title;
    /**
     * A string resource id, not text; the adapter passes it to setText(int).
     */
    private int describe;
    private int number;

    public InformationBean(int image, String title, int describe, int number) {
        this.image = image;
        this.title = title;
        this.describe = describe;
        this.number = number;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getDescribe() {
        return describe;
    }

    public int getNumber() {
        return number;
    }
}
