package com.belrebex.qoffice.biz.main.view;

/**
 * An adapter whose first items can be dragged to other places of a DragGridView.
 */
public interface DragGridBaseAdapter {

    /** How many items, from the first, may be dragged and dropped on. */
    int getDraggableCount();

    /** Moves the item at one position to another, the ones between shifting by one. */
    void reorderItems(int fromPosition, int toPosition);

    /** Leaves the cell at the position empty while its item is dragged; -1 ends the drag. */
    void setHideItem(int hiddenPosition);
}
