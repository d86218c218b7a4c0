/*
 * A plain mutable holder for the values an image sticker is built from: the caller fills it
 * through the setters and reads it through the getters. Unlike TextStickerInfo, it has fields for
 * both a drawable resource id and a bitmap.
 */
package sticker;

import android.graphics.Bitmap;

/**
 * The values an image sticker is created from: its box, its picture and its start settings.
 */
public class StickerInfo {
    /**
     * The left and top positions, in pixels.
     */
    private float xPos;
    private float yPos;
    /**
     * Width and height in pixels.
     */
    private int width;
    private int height;
    private float rotation;
    private int resId;
    /**
     * Held by reference, so setBitmap does not copy the pixels.
     */
    private Bitmap bitmap;
    private String colorType;
    private String type;
    private int alphaProg;
    /**
     * Tilt bar values per axis, named like the getters on MovableStickerView.
     */
    private int xRotateProg;
    private int yRotateProg;
    private int zRotateProg;
    private int scaleProg;

    public float getXPos() {
        return xPos;
    }

    public void setXPos(float xPos) {
        this.xPos = xPos;
    }

    public float getYPos() {
        return yPos;
    }

    public void setYPos(float yPos) {
        this.yPos = yPos;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
    }

    public int getXRotateProg() {
        return xRotateProg;
    }

    public void setXRotateProg(int xRotateProg) {
        this.xRotateProg = xRotateProg;
    }

    public int getYRotateProg() {
        return yRotateProg;
    }

    public void setYRotateProg(int yRotateProg) {
        this.yRotateProg = yRotateProg;
    }

    public int getZRotateProg() {
        return zRotateProg;
    }

    public void setZRotateProg(int zRotateProg) {
        this.zRotateProg = zRotateProg;
    }

    public int getScaleProg() {
        return scaleProg;
    }

    public void setScaleProg(int scaleProg) {
        this.scaleProg = scaleProg;
    }
}
