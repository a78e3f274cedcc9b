/*
 * Holds the style of one chart column: its x index, label text, text size, and colors for normal
 * and selected text and background, which LineView reads while painting that column. equals and
 * hashCode cover all seven fields, so two labels are equal only when every style value and the
 * text match.
 */
package com.almero.humiditrak.ui.custom.linechart;

import android.graphics.Color;

import java.util.Objects;

public class XLabel {
    private int mXIndex = 0;
    /**
     * Defaults: 25 px black text on a white column that stays white when selected.
     */
    private int mTextSize = 25;
    private String mXVal;
    private int mTextColor = Color.BLACK;

    private int mGridColor = Color.WHITE;
    private int mGridSelectColor = Color.WHITE;


    private int mTextSelectColor = Color.BLACK;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals an XLabel.
        if (obj != null && XLabel.class == obj.getClass()) {
            XLabel entry = (XLabel) obj;
            return mXIndex == entry.mXIndex &&
                    mTextSize == entry.mTextSize &&
                    mTextColor == entry.mTextColor &&
                    mGridColor == entry.mGridColor &&
                    mGridSelectColor == entry.mGridSelectColor &&
                    mTextSelectColor == entry.mTextSelectColor &&
                    Objects.equals(mXVal, entry.mXVal);
        } else {
            return false;
        }
    }

    public int getmGridColor() {
        return mGridColor;
    }

    public int getmGridSelectColor() {
        return mGridSelectColor;
    }

    public int getmTextColor() {
        return mTextColor;
    }

    public int getmTextSelectColor() {
        return mTextSelectColor;
    }

    public int getmTextSize() {
        return mTextSize;
    }

    public int getmXIndex() {
        return mXIndex;
    }

    public String getmXVal() {
        return mXVal;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal labels always produce equal
        // hash codes.
        return Objects.hash(mXIndex, mTextSize, mTextColor, mXVal, mGridColor, mGridSelectColor, mTextSelectColor);
    }

    public void setmGridColor(int mGridColor) {
        this.mGridColor = mGridColor;
    }

    public void setmGridSelectColor(int mGridSelectColor) {
        this.mGridSelectColor = mGridSelectColor;
    }

    public void setmTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
    }

    public void setmTextSelectColor(int mTextSelectColor) {
        this.mTextSelectColor = mTextSelectColor;
    }

    public void setmTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
    }

    public void setmXIndex(int mXIndex) {
        this.mXIndex = mXIndex;
    }

    public void setmXVal(String mXVal) {
        this.mXVal = mXVal;
    }
}
