/*
 * Describes one image folder: its image list, cover image, name and path, and implements
 * Serializable so it can go through Java serialization.
 */
package com.melvozo.selector.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:图片文件夹实体类
 */
public class ImageFolder implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 当前文件夹下的图片集合
     */
    public ArrayList<ImageItem> images;
    /**
     * 第一张图片封面
     */
    public ImageItem cover;

    /**
     * 当前文件夹名称
     */
    public String name;

    /**
     * 当前文件夹路径
     */
    public String path;

    /**
     * Two folders are equal when path and name both match ignoring case; null gives false, and any
     * other type prints the cast failure and falls back to identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            ImageFolder other = (ImageFolder) o;
            return this.path.equalsIgnoreCase(other.path)
                    && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

}
