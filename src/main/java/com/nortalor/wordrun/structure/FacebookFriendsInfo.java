package com.nortalor.wordrun.structure;

/**
 * One Facebook friend in the invite and ask/gift lists: id, first name, picture URL, and whether
 * the friend is ticked in the list.
 */
public class FacebookFriendsInfo {

    private String id;
    private String name;
    private String picUrl;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
