package com.belnevio.freeza.widget.adapter;

import android.util.SparseArray;
import android.view.View;

/*****************************
 * a common view holder, caching sub views in the item view's tag
 *
 */
public class ViewHolder {

	/**
	 * @param view itemView
	 * @param id  sub view id
	 * @return  sub view
	 */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View view, int id) {
        // The item view's tag holds the cache, so the tag must not be set to anything else, or
        // this cast fails. An id that is not found stores null and is looked up again on the next
        // call.
        SparseArray<View> views = (SparseArray<View>)view.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            view.setTag(views);
        }
        View childView = views.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            views.put(id, childView);
        }
        return (T) childView;
    }

    public static <T extends View> T get(View view, int id) {
        return findView(view, id);
    }

}
