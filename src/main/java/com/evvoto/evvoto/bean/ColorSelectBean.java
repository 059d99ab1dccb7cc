/*
 * Holds one selectable colour option: two int values for the unselected and selected states, a
 * selected flag, and an optional colour string.
 */
package com.evvoto.evvoto.bean;

public class ColorSelectBean {
    //是否选中，  未选中图片size， 选中图片Size
    private int unSelect;
    private int select;
    private boolean isSelect;
    private String color;

    /**
     * With this constructor, color stays null.
     */
    public ColorSelectBean(int unSelect, int select, boolean isSelect) {
        this.unSelect = unSelect;
        this.select = select;
        this.isSelect = isSelect;
    }

    public ColorSelectBean(int unSelect, int select, String color, boolean isSelect) {
        this.unSelect = unSelect;
        this.select = select;
        this.color = color;
        this.isSelect = isSelect;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getUnSelect() {
        return unSelect;
    }

    public void setUnSelect(int unSelect) {
        this.unSelect = unSelect;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * This boolean overload writes the selected flag, not the int field; calling setSelect with an
     * int picks the other overload.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
