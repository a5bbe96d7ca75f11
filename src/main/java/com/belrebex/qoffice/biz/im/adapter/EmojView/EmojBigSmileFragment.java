/*
 * Shows one page of a large-sticker set as a 4-by-2 grid of image-and-caption cells, choosing the
 * name and drawable-id arrays by sticker type. newInstance puts the page index, height and type
 * into the arguments and sets the arrays and listener on the instance. onCreate restores these,
 * reloading the arrays if they are gone, and loads md5 arrays for two of the types. The adapter
 * maps each cell to a global sticker index and forwards taps to the listener with the name and md5
 * keys, also logging an analytics event.
 */
package com.belrebex.qoffice.biz.im.adapter.EmojView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.freeza.BaseApplication;
import com.belrebex.qoffice.biz.clouddisk.file.DiskFileUtils;
import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

public class EmojBigSmileFragment extends BaseEmojFragment{

    /**
     * Captions, parallel to smileIds: index k names the sticker drawn by smileIds[k]; onClick also
     * reads it by global index.
     */
    private String[] smileNames;
    private String[] md5Codes;  //bigsmile3和bigsmile4存储smile ID
    private String[] gifMd5Codes; //bigsmile3和bigsmile4存储smile 动画ID

    private int[] smileIds;

    /**
     * Receives picks; it is not kept in the arguments, so it comes only from newInstance or
     * setListener, and onClick does nothing while it is null.
     */
    private OnBigSmileClickListener listener;
    private EmojAdapter.EmojType emojType;
    private int gridHeight;
    /**
     * Cells per page are columns*rows = 8, the same 8 that getPageCount hard-codes.
     */
    private static int columns = 4;
    private static int rows = 2;
    int position;

    private LayoutInflater inflater;

    public void setListener(OnBigSmileClickListener listener) {
        this.listener = listener;
    }
    /**
     * smileNames must be at least as long as smileIds, because getView reads smileNames[pos] after
     * checking only smileIds.length.
     */
    public void setSmiles(String[] smileNames,int[] smileIds)
    {
        this.smileNames=smileNames;
        this.smileIds=smileIds;
    }

    /**
     * Ceiling of smileIds.length / 8: 16 stickers give 2 pages, and 17 give 16/8+1 = 3; smileIds
     * must already be set or this throws a NullPointerException.
     */
    @Override
    public int getPageCount() {
        if (smileIds.length%(8) == 0){
            return smileIds.length/(8);
        }
        return smileIds.length/(8)+1;
    }

    /**
     * Type, page and height go into the arguments so they survive recreation of the fragment; the
     * arrays and listener are set on the instance only.
     */
    public static EmojBigSmileFragment newInstance(EmojAdapter.EmojType emojType, int position, OnBigSmileClickListener listener, int gridHeight){
        EmojBigSmileFragment f =new EmojBigSmileFragment();
        Bundle bundle =new Bundle();
        bundle.putInt("position",position);
        bundle.putInt("height",gridHeight);
        bundle.putSerializable("emojType", emojType);
        switch (emojType) {
            case BIGSMILE:{
                f.setSmiles(BaseApplication.getInstance().getResources().getStringArray(R.array.smile_1_name),EmojiParser.bigSmile1Ids);
            }break;
            case BIGSMILE2:{
                f.setSmiles(BaseApplication.getInstance().getResources().getStringArray(R.array.smile_2_name),EmojiParser.bigSmile2Ids);
            }break;
            case BIGSMILE3:{
                f.setSmiles(BaseApplication.getInstance().getResources().getStringArray(R.array.smile_3_name),EmojiParser.bigSmile3Ids);
            }break;
            case BIGSMILE4:{
                f.setSmiles(BaseApplication.getInstance().getResources().getStringArray(R.array.smile_4_name), EmojiParser.bigSmile4Ids);
            }break;
            default:{

            }break;
        }
        f.setArguments(bundle);
        f.setListener(listener);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position =(Integer)getArguments().get("position");
        emojType =(EmojAdapter.EmojType)getArguments().get("emojType");
        // After the system recreates the fragment through its no-arg constructor, the fields set
        // by newInstance are gone, so the arrays are reloaded from the type kept in the arguments.
        if (smileIds == null && emojType != null) {
            switch (emojType) {
                case BIGSMILE: setSmiles(getResources().getStringArray(R.array.smile_1_name), EmojiParser.bigSmile1Ids); break;
                case BIGSMILE2: setSmiles(getResources().getStringArray(R.array.smile_2_name), EmojiParser.bigSmile2Ids); break;
                case BIGSMILE3: setSmiles(getResources().getStringArray(R.array.smile_3_name), EmojiParser.bigSmile3Ids); break;
                case BIGSMILE4: setSmiles(getResources().getStringArray(R.array.smile_4_name), EmojiParser.bigSmile4Ids); break;
                default: break;
            }
        }
        gridHeight = getArguments().getInt("height");
        // The grid gets the passed height minus a 50dp-based amount from DiskFileUtils.dpToPx;
        // createGridView splits what remains evenly over the rows.
        gridHeight -= DiskFileUtils.dpToPx(getActivity(), 50.0F);
        //引入表情md5信息
        if (emojType == EmojAdapter.EmojType.BIGSMILE3) {
            // Only BIGSMILE3 and BIGSMILE4 get md5 arrays; for the other types both stay null and
            // onClick sends empty keys.
            md5Codes = getActivity().getResources().getStringArray(R.array.smile_1_md5);
            gifMd5Codes = getActivity().getResources().getStringArray(R.array.smile_1_md5_gif);
        } else if (emojType == EmojAdapter.EmojType.BIGSMILE4) {
            md5Codes = getActivity().getResources().getStringArray(R.array.smile_2_md5);
            gifMd5Codes = getActivity().getResources().getStringArray(R.array.smile_2_md5_gif);
        }

    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createGridView(position, getActivity());
    }

    /**
     * Each cell is a quarter of the screen width wide and gridHeight/rows tall: a 1080px-wide
     * screen with 500px usable gives 270x250 cells, and the adapter applies that size to every
     * cell.
     */
    public GridView createGridView(int position, Context context){
        inflater = LayoutInflater.from(context);
        context.getResources().getDimensionPixelSize(R.dimen.big_smile_spacing);
        int itemWidth=context.getResources().getDisplayMetrics().widthPixels/columns;
        int itemHeight=context.getResources().getDimensionPixelSize(R.dimen.smile_height)/rows;
        itemHeight = gridHeight / rows;

        GridView gridView=new GridView(context);
        gridView.setGravity(Gravity.CENTER);
        gridView.setColumnWidth(itemWidth);
        gridView.setNumColumns(columns);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setSelected(false);
        gridView.setClickable(true);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setScrollContainer(false);
        gridView.setSelector(android.R.color.transparent);

        // The adapter reads the fragment's arrays and the inflater, so it must be built after
        // onCreate and after inflater is set above.
        BigSmileAdapter adapter=new BigSmileAdapter(itemWidth,itemHeight);
        adapter.position=position;
        gridView.setAdapter(adapter);
        gridView.setNumColumns(columns);
        return gridView;
    }

    /**
     * Adapter for one page: always 8 cells, each showing the sticker at page*8+cell when it
     * exists, and itself the click handler for every icon.
     */
    protected class BigSmileAdapter extends BaseAdapter implements View.OnClickListener{
        private int position;
        private int itemWidth;
        private int itemHeight;

        public BigSmileAdapter(int itemWidth,int itemHeight){
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            BigSmileViewHolder holder;
            if (convertView==null){
                holder = new BigSmileViewHolder();
                convertView = inflater.inflate(R.layout.adapter_gridview_item, null, false);

                holder.icon =(ImageView) convertView.findViewById(R.id.big_smile_IV);
                holder.label =(TextView)convertView.findViewById(R.id.big_smile_TV);
                convertView.setTag(holder);
            }
            else{
                holder=(BigSmileViewHolder)convertView.getTag();
            }
            holder.icon.setOnClickListener(this);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,itemHeight));
            // Global index across pages, e.g. page 1, cell 3 gives 8*1+3 = 11.
            int pos=rows * columns * position + i;

            // Cells past the end of the set on the last page skip this block, but their icon is
            // still tagged with the index, which onClick rejects.
            if(pos<smileIds.length) {
                holder.icon.setImageResource(smileIds[pos]);
                holder.icon.setTag(R.id.action_bar, smileIds[pos]);
                holder.label.setText(smileNames[pos]);
            }
            // The plain tag carries the global index to onClick; the keyed tag above holds the
            // drawable id.
            holder.icon.setTag(pos);
            return convertView;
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

            if (listener != null){
                int i= (Integer) v.getTag();

                String key = "";
                if (md5Codes != null && i < md5Codes.length) {
                    // These arrays are read only for indices within their length.
                    key = md5Codes[i];
                }

                String gifKey = "";
                if (gifMd5Codes != null && i < gifMd5Codes.length) {
                    gifKey = gifMd5Codes[i];
                }

                // Indices past the set, which come from empty cells on the last page, are ignored.
                if (i>=0&&i<smileNames.length)
                {
                    listener.onEmojiPicked(smileNames[i], key, gifKey);
                    // Analytics events are numbered from 1: global index 0 sends the suffix _1,
                    // and index 11 sends _12.
                    i = i + 1;
                    switch (emojType) {
                        case BIGSMILE:{
                            MobclickAgent.onEvent(getActivity(), "emoticons_man_" + i);
                        }break;
                        case BIGSMILE2:{
                            MobclickAgent.onEvent(getActivity(), "emoticons_woman_" + i);
                        }break;
                        case BIGSMILE3:{
                            MobclickAgent.onEvent(getActivity(), "emoticons_boy_" + i);
                        }break;
                        case BIGSMILE4:{
                            MobclickAgent.onEvent(getActivity(), "emoticons_youmeng_" + i);
                        }break;
                        default:{
                        }break;
                    }
                }
            }
        }

        class BigSmileViewHolder{
            ImageView icon;
            TextView label;
        }
    }










    /**
     * Callback for a picked sticker; md5 and gifMd5 are empty strings when the type has no md5
     * arrays or the index lies beyond them.
     */
    public interface OnBigSmileClickListener{
        void onEmojiPicked(String name, String md5, String gifMd5);
    }
}
