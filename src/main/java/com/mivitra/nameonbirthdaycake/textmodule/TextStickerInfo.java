/*
 * Mutable holder for one text sticker's state. TextStickerView keeps the very instance it is
 * given, so its setters and getTextInfo write into the caller's object. The bar fields hold slider
 * values rather than angles; the view turns them into degrees and a curve as shown in setTextInfo.
 */
package com.mivitra.nameonbirthdaycake.textmodule;

/**
 * The values of a text sticker: its box, its text and look, and its 3D and curve bar values.
 */
public class TextStickerInfo {
    /**
     * The view's left and top, as passed to setX and setY, in the parent's pixels.
     */
    private float xPos;
    private float yPos;
    /**
     * Layout width and height in pixels. The drawn text box is inset from these by the handle
     * radius on every side.
     */
    private int width;
    private int height;
    private String text;
    private String fontName;
    /**
     * A packed ARGB colour.
     */
    private int textColor;
    /**
     * A percentage from 0 to 100, turned into 0 to 255 when drawn; for example, 50 gives 127.
     */
    private int textAlpha;
    private int shadowColor;
    /**
     * Used as the shadow's blur radius with no offset, so the shadow is a glow around the glyphs.
     */
    private int shadowProg;
    /**
     * The alpha of this colour is multiplied by bgAlpha over 255 when drawn.
     */
    private int bgColor;
    private String bgDrawable;
    /**
     * A factor from 0 to 255, unlike textAlpha, which runs from 0 to 100.
     */
    private int bgAlpha;
    /**
     * Degrees, as applied to the view with setRotation.
     */
    private float rotation;
    /**
     * The x and y tilts in degrees are 45 minus these values, so 45 leaves the text flat.
     */
    private int xRotateProg;
    private int yRotateProg;
    /**
     * The z tilt is 180 minus this value, so 180 leaves the text unturned.
     */
    private int zRotateProg;
    /**
     * 0 draws straight. Otherwise the curve is 250 minus this value: below 250 bows the middle up,
     * above 250 bows it down. For example, 125 gives a curve of 125 and a sag of a quarter of the
     * box height.
     */
    private int curveRotateProg;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowProg() {
        return shadowProg;
    }

    public void setShadowProg(int shadowProg) {
        this.shadowProg = shadowProg;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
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

    public int getCurveRotateProg() {
        return curveRotateProg;
    }

    public void setCurveRotateProg(int curveRotateProg) {
        this.curveRotateProg = curveRotateProg;
    }
}
