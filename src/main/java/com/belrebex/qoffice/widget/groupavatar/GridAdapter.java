/*
 * Base adapter for CustomGridList that holds the item list, a back reference to the grid and
 * sizing values, leaving getView and getItemId to subclasses. refresh asks the linked grid to
 * rebuild, so items should be set before calling it.
 */
package com.belrebex.qoffice.widget.groupavatar;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class GridAdapter<T> extends BaseAdapter {
    /**
     * Must be set through setItems before getCount or getItem, which read it directly; the list is
     * kept by reference.
     */
    protected List<T> items;
    /**
     * Set by CustomGridList on setAdapter and on attach, cleared on detach.
     */
    protected CustomGridList gridList;

    protected int spaceX = 0;
    protected int spaceY = 0;
    /**
     * CustomGridList uses itemWidth and itemHeight as pixel sizes for its layout params.
     */
    protected int itemWidth = 180;
    protected int itemHeight = 180;
    protected int numColumns = 3; // 列数
    protected boolean showText;
    protected String label;

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    public void setGridList(CustomGridList gridList) {
        this.gridList = gridList;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Throws when no grid is linked, as before setAdapter or while the grid is detached from its
     * window.
     */
    public void refresh() {
        if (gridList == null) {
            throw new IllegalArgumentException("Apater has not been atatch to any BlockListView");
        }
        gridList.layoutGrid();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Stored for subclasses; CustomGridList spaces its children with its own dimension resource
     * instead.
     */
    public void setSpacing(int x, int y) {
        spaceX = x;
        spaceY = y;
    }

    public int getSpaceX(){
        return spaceX;
    }

    public int getSpaceY(){
        return spaceY;
    }

    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    public int getItemWidth(){
        return itemWidth;
    }

    public int getItemHeight(){
        return itemHeight;
    }

    public void setNumColumns(int columns) {
        numColumns = columns;
    }

    public int getNumColumns() {
        return numColumns;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }
}
