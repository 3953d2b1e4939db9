/*
 * Describes one image by name, path, size, width, height, MIME type and add time; ImageFolder
 * keeps a list of these.
 */
package com.melvozo.selector.bean;

import java.io.Serializable;

/**
 * Description:图片实体类
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 当前图片名称
     */
    public String name;

    /**
     * 当前图片路径
     */
    public String path;

    /**
     * 当前图片的大小
     */
    public long size;

    /**
     * 当前图片的宽
     */
    public int width;

    /**
     * 当前图片的高
     */
    public int height;

    /**
     * 当前图片的 mimeType
     */
    public String mimeType;

    /**
     * 当前图片的添加时间
     */
    public long addTime;

    /**
     * Equal when path matches ignoring case and addTime is the same, so one path with two add
     * times counts as two images; null gives false, other types use identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            ImageItem other = (ImageItem) o;
            return this.path.equalsIgnoreCase(other.path) && this.addTime == other.addTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
