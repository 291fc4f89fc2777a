package com.dorreren.radioparameter.bean;

/**
 * One share target: its name and the drawable id of its icon.
 */
public class ShareResBean {

    private final String name;
    private final int drawableId;

    public ShareResBean(String name, int drawableId) {
        this.name = name;
        this.drawableId = drawableId;
    }

    public String getName() {
        return name;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
