package com.solrivio.hapscanscanner.process.model;

/** One entry of the filter strip: a Styler.Mode value with its contrast and brightness. */
public class FilterModel {
    public String name;
    public float contrast;
    public int brightness;
    private final int mode;

    public FilterModel(String name, int mode, float contrast, int brightness) {
        this.name = name;
        this.mode = mode;
        this.contrast = contrast;
        this.brightness = brightness;
    }

    public int getMode() {
        return mode;
    }
}
