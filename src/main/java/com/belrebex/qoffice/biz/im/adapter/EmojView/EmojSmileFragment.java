/*
 * Shows one page of the small emoji set as a 7-by-4 grid whose last cell is a delete key, so each
 * page holds 27 emoji. The ids come from EmojiParser in the constructor, and the names are looked
 * up by id. onCreate reads the page index and height from the arguments. The adapter maps each
 * cell to a global emoji index, and a tap sends either the emoji name or a delete event to the
 * listener, with an analytics event for emoji taps.
 */
package com.belrebex.qoffice.biz.im.adapter.EmojView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

public class EmojSmileFragment extends BaseEmojFragment{

    /**
     * Names parallel to smileIds, filled by loadSmileNames from EmojiParser.smileNameMap by
     * drawable id.
     */
    private String[] smileNames;

    /**
     * Set in the constructor, so it survives recreation of the fragment, unlike the listener.
     */
    private int[] smileIds ;
    private OnSmileClickListener listener;
    private int columns = 7;
    private int rows = 4;
    private int screenWidth;
    private int gridHeight;

    /**
     * The page index and height travel in the arguments; the listener is set directly on the
     * instance.
     */
    public static EmojSmileFragment newInstance(int position, OnSmileClickListener listener, int gridHeight){
        EmojSmileFragment f =new EmojSmileFragment();
        Bundle bundle =new Bundle();
        bundle.putInt("position",position);
        bundle.putInt("height",gridHeight);
        f.setArguments(bundle);
        f.setListener(listener);
        return f;
    }
    int position;

    public EmojSmileFragment() {
        super();
        smileIds=EmojiParser.smileIds;
    }

    /**
     * Builds a new array sized to smileIds and fills it in id order, so smileNames[k] names
     * smileIds[k]; it runs in both onCreate and createGridView.
     */
    public void loadSmileNames()
    {
        this.smileNames=new String[smileIds.length];
        int i=0;
        for (int id:smileIds)
            smileNames[i++]= EmojiParser.smileNameMap.get(id);
    }

    /*设置页面点击监听器*/
    public void setListener(OnSmileClickListener listener){
        this.listener=listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position =(Integer)getArguments().get("position");
        gridHeight = getArguments().getInt("height");
        // The grid gets the passed height minus a 50dp-based amount from DiskFileUtils.dpToPx;
        // createGridView divides that over the 4 rows.
        gridHeight -= DiskFileUtils.dpToPx(getActivity(), 50.0F);
        loadSmileNames();
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createGridView(position, getActivity());
    }

    /**
     * Traced for 100 emoji: 100/28 = 3, then (3+1+100)/28 = 3, plus 1 gives 4 pages, which is 4*27
     * = 108 emoji slots.
     */
    @Override
    public int getPageCount() {
        return (smileIds.length/(columns*rows)+1+smileIds.length)/(columns*rows)+1;
    }

    public GridView createGridView(int position, Context context){

        loadSmileNames();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int itemWidth = screenWidth / columns;
        int itemHeight =  gridHeight / rows;

        GridView gridView=new GridView(context);
        gridView.setGravity(Gravity.CENTER);
        gridView.setColumnWidth(itemWidth);
        gridView.setNumColumns(columns);
        gridView.setSelected(false);
        gridView.setClickable(true);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setScrollContainer(false);
        gridView.setSelector(android.R.color.transparent);

        SmileAdapter adapter=new SmileAdapter(itemWidth,itemHeight, context);
        adapter.position=position;
        gridView.setAdapter(adapter);
        gridView.setNumColumns(columns);
        return gridView;
    }

    protected class SmileAdapter extends BaseAdapter implements View.OnClickListener{
        private int position;
        private int itemWidth;
        private int itemHeight;
        private Context context;

        public SmileAdapter(int itemWidth,int itemHeight, Context context){
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
            this.context=context;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ImageView iv= (ImageView) convertView;
            if (convertView==null){
                iv=new ImageView(context);
            }
            iv.setClickable(false);
            iv.setFocusable(false);
            iv.setFocusableInTouchMode(false);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            // Cell 27 is the delete key on every page, whatever the page index.
            if (i==rows*columns-1)
            {
                iv.setImageResource(R.drawable.smile_delete);
            }
            else
            {

                // 每页显示columns*rows-1个表情，最后一格为删除键
                // 第position页第i格的表情下标为position*(columns*rows-1)+i
                int pos=rows * columns *position +i-position;
                // On the last page, cells past the set get no name tag here, and onClick ignores
                // cells whose name tag is empty.
                if(pos<smileIds.length) {
                    iv.setImageResource(smileIds[pos]);
                    iv.setTag(R.id.action_bar,smileNames[pos]);
                }


            }
            // The plain tag is the cell index within the page, not the global index; onClick
            // rebuilds the global index from it.
            iv.setTag(i);
            iv.setOnClickListener(this);

            iv.setLayoutParams(new AbsListView.LayoutParams(itemWidth,itemHeight));
            iv.setLayoutParams(new AbsListView.LayoutParams(itemWidth,itemHeight));
            return iv;
        }

        @Override
        public int getCount() {
            return columns*rows;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int i= (Integer) v.getTag();
                if (i==rows*columns-1)
                    listener.onDeleteClicked();
                else {
                    String s = (String) v.getTag(R.id.action_bar);
                    // Empty or missing name tags, which come from cells past the end of the set,
                    // are ignored.
                    if (!TextUtils.isEmpty(s)) {
                        // This is the 1-based global emoji index: page 1, cell 0 gives 0+1+28-1 =
                        // 28, the 28th emoji.
                        int pageIndex = i + 1 + rows * columns * position - position;
                        MobclickAgent.onEvent(getActivity(), "emoticons_emoji_" + pageIndex);
                        listener.onSmileClicked(s);
                    }
                }
            }
        }
    }

    /**
     * A tap reports the emoji's name text, or a delete request when it comes from the last cell.
     */
    public interface OnSmileClickListener{
        void onSmileClicked(String text);
        void onDeleteClicked();
    }
}
