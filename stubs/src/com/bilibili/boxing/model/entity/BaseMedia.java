/*
 * Stand-in for Boxing's BaseMedia (not served): a picked file, known by its path.
 */
package com.bilibili.boxing.model.entity;

/**
 * Boxing's is abstract.
 */
public class BaseMedia {
    private final String path;

    public BaseMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
