package com.dravotix.cxj.library.widget.imagepicker.bean;

import java.io.Serializable;

/**
 * One picture of the picker: its path (a file, or an http address) and its type (3 is a video).
 */
public class Image implements Serializable {
    public String path;
    public int type;

    public Image(String path) {
        this.path = path;
    }
}
