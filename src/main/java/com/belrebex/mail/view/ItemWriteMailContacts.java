/*
 * Builds the recipient row of a mail compose screen: a title, a FlowLayout of recipient chips
 * followed by an AutoCompleteTextView for typing, and an add button that opens contact pickers.
 * Chips and the addresses list are kept in step, so chip i shows addresses.get(i) and the input
 * stays the layout's last child. Each chip carries its address type as its plain tag, which picks
 * its text color, and a tag_del tag while selected for deletion. The text, chip-click, key and
 * focus listeners call back into the package-private fields and methods to add, select and remove
 * chips.
 */
package com.belrebex.mail.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fsck.k9.mail.Address;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.mail.activity.detail.adapter.RecentContactAdapter;
import com.belrebex.mail.share.AddressValidator;
import com.belrebex.mail.core.MailAddressChecker;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.view.FlowLayout;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ItemWriteMailContacts extends LinearLayout implements View.OnClickListener{

    FlowLayout recipientsLayout;
    /**
     * Reset to false after every add, removal and refresh.
     */
    private boolean pendingRemoval; 
    Context context;
    private LayoutInflater inflater;
    private View rootView;
    View addButton;
    AutoCompleteTextView addressInput;
    /**
     * Parallel to the chips in recipientsLayout; every add or removal must change both at the same
     * index.
     */
    ArrayList<Address> addresses = new ArrayList<Address>();
    private LinearLayout item_layout;
    private TextView tv_mail_write_title;
    private int selectType;
    RecentContactAdapter recentContactAdapter;
    
    /**
     * The STATE values equal the matching TYPE values, so a chip's type tag can be passed straight
     * to getStateColor.
     */
    private static final int STATE_VALID = 1;
    private static final int STATE_INVALID = 2;
    private static final int STATE_UNKNOWN = 3;
	private static final int STATE_ERROR = 4; 
	public static final int TYPE_VALID=0x01;
	public static final int TYPE_INVALID=0x02;
	public static final int TYPE_UNKNOWN=0x03;
	/**
	 * When true, getAddressType also rejects addresses that MailAddressChecker reports as
	 * internal.
	 */
	private boolean checkExist=false;
	
    public ItemWriteMailContacts(Context context) {
        this(context, null);
    }

    public ItemWriteMailContacts(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemWriteMailContacts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        findViews();
        setupInput();
    }

	
    private void findViews() {
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.item_write_mail, this);
        recipientsLayout = (FlowLayout) rootView.findViewById(R.id.fl_mail_write_to);
        addButton = rootView.findViewById(R.id.tv_mail_write_add);
        tv_mail_write_title = (TextView) rootView.findViewById(R.id.tv_mail_write_title);
        item_layout = (LinearLayout) rootView.findViewById(R.id.item_layout);
        // Inflated without attaching; setupInput adds it to the layout once the listeners are set.
        addressInput = (AutoCompleteTextView) inflater.inflate(R.layout.item_mail_write_et_to, recipientsLayout, false);
        
    }


    private void setupInput() {
        setListeners();
        // Added before any chip, so chips later inserted at childCount - 1 always land in front of
        // it.
        recipientsLayout.addView(addressInput);
        addressInput.setVisibility(GONE);
        addressInput.setDropDownBackgroundDrawable(null);
        // Anchors the suggestion drop-down to this whole row rather than to the input.
        addressInput.setDropDownAnchor(getId());
        addButton.setVisibility(View.INVISIBLE);
    }
    public void setAddress(Address[] obj){
    	
    	for (Address address : obj) {
            addAddress(address);
        }
    	
    }
    
    public void setAddress(Address obj){
    	addAddress(obj);
    }

    public void setIsCheckExit(boolean exist){
    	this.checkExist=exist;
    }

    /**
     * 获取地址状态颜色
     */
    public int getStateColor(int state){
    	// Any state other than the listed ones falls back to plain blue.
    	int color=0xff0000ff;
    	if(state==STATE_VALID){
    		color=context.getResources().getColor(R.color.text_blue_2268dc);
    	}else if(state==STATE_INVALID||state==STATE_ERROR){
    		color=0xffff0000;
    	}else if(state==STATE_UNKNOWN){
    		color=0xff888888;
    	}
    	return color;
    }
    final void refreshChips() {
        // Skips the trailing input and clears each chip's selection and background; a chip still
        // tagged unknown is re-checked and its tag updated before its color is set.
        for (int i = 0,count=recipientsLayout.getChildCount()-1; i < count; ++i) {
            TextView chip = (TextView) recipientsLayout.getChildAt(i);
            chip.setTag(R.id.tag_del, null);
            chip.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			if((int)chip.getTag()==TYPE_UNKNOWN){
				chip.setTag(getAddressType(addresses.get(i).getAddress()));
			}
            chip.setTextColor(getStateColor((int)chip.getTag()));
        }

        pendingRemoval = false;
        addressInput.setCursorVisible(true);
    }


    private TextView createChip(String text,int state) {
    	
    	if(!TextUtils.isEmpty(text)){
            text = text.replace("'", "").replace("'", "");
    	}
        text=text+"、";
        final TextView recipientEntry = (TextView) inflater.inflate(R.layout.item_mail_write_tv,
                recipientsLayout, false);
        recipientEntry.setTextColor(getStateColor(state));
        recipientEntry.setText(text);
        recipientEntry.setTag(state);
        recipientEntry.setOnClickListener(new ContactChipClickListener(this, recipientEntry));
        return recipientEntry;
    }

    public boolean removeSelectedChip() {
        boolean found = false;

        // Removes only the first marked chip and the address at the same index, relying on chip
        // and list order matching.
        for (int i = 0; i < recipientsLayout.getChildCount() - 1; ++i) {
        	TextView obj = (TextView) recipientsLayout.getChildAt(i);
            Object tag = obj.getTag(R.id.tag_del);
            if (tag == null) {
                continue;
            }

            recipientsLayout.removeView(obj);
            addresses.remove(i);
			if((int)obj.getTag()==TYPE_UNKNOWN){
				pendingRemoval = false;
			}
            found = true;
            break;
        }

        return found;
    }
 /**
  * 校验地址有效性
  */
    int getAddressType(final String addr){
    	// Without checkExist the result depends on syntax alone; with it, a well-formed address
    	// that MailAddressChecker reports as internal is still TYPE_INVALID, and a malformed one
    	// is TYPE_INVALID in both modes.
    	int type=TYPE_INVALID;
    	if(checkExist){
    	   if(AddressValidator.isValidAddress(addr)){
    		   //过滤联系人也在其中的状态
    		   if(!MailAddressChecker.isInternalAddress(addr)){
    			   type=TYPE_VALID;
    		   }else{
    			   type=TYPE_INVALID;
    		   }
    	   }
    	}else{
     	   if(AddressValidator.isValidAddress(addr)){
     		   type=TYPE_VALID;
     	   }else{
     		   type=TYPE_INVALID;
     	   }
    	}
    	return type;
    }
    private void markChipForDelete() {
        // getChildCount() - 2 is the last chip, since the input sits at getChildCount() - 1, so at
        // least one chip must exist.
        TextView chip = (TextView) recipientsLayout.getChildAt(
                recipientsLayout.getChildCount() - 2);
        // Refreshing first keeps the refresh from clearing the mark set just below.
        refreshChips();
        chip.setTag(R.id.tag_del, new Object());
        chip.setBackgroundResource(com.belrebex.uban.R.drawable.mail_del_item_background);
        chip.setTextColor(0xffffffff);
    }

    public void addAddressText(String text) {
        text = text.trim();

        // The new Address has no personal name, and text already held as such an Address is not
        // added twice.
        if (!TextUtils.isEmpty(text) && !addresses.contains(new Address(text, null))) {
        	int tag=getAddressType(text);
        	// Inserting at childCount - 1 places the chip just before the input.
        	recipientsLayout.addView(createChip(text, tag), recipientsLayout.getChildCount() - 1);
            addresses.add(new Address(text, null));
			pendingRemoval = false;
        }
    }

    public boolean containsAddress(String address) {
        for (Address outputAddr : addresses) {
            if (outputAddr.getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }

    public boolean containsAddress(Address address) {
        for (Address outputAddr : addresses) {
            if (outputAddr.getAddress().equals(address.getAddress())) {
                return true;
            }
        }
        return false;
    }

    public void addAddress(Address address) {
        if (address != null && !TextUtils.isEmpty(address.getAddress())) {
            // Duplicates are found by address string alone, so the same mailbox under another
            // personal name is ignored.
            if (!containsAddress(address)) {
            	int tag=getAddressType(address.getAddress());
            	// The chip shows the personal name when there is one, but the type is judged on
            	// the bare address.
            	recipientsLayout.addView(createChip(getDisplayText(address), tag),
                        recipientsLayout.getChildCount() - 1);
                addresses.add(address);
                pendingRemoval = false;
            }
        }
    }

    public void clearAll() {
        addresses.clear();
        int childCount = recipientsLayout.getChildCount();
        if (childCount > 1) {
            for (int i = 0; i < childCount - 1; ++i) {
                // Removes from the last chip backwards so no removal shifts an index still to be
                // removed; with three chips and the input (childCount 4) it removes indices 2, 1,
                // then 0, leaving the input.
                recipientsLayout.removeView(recipientsLayout.getChildAt(childCount - i - 2));
            }
        }
    }

    /**
     * Deletes chips with backspace in two presses: with no chip selected, the first press marks
     * the last chip and hides the cursor, and the next press finds that mark in removeSelectedChip
     * and removes the chip and its address. A chip already selected by a tap goes on the first
     * press; with only the input left nothing happens.
     */
    public void handleBackspace() {
        if (recipientsLayout.getChildCount() > 1) {
            // Check if an item is selected & delete it
            if (removeSelectedChip()) {
                addressInput.setCursorVisible(true);
            } else if (!pendingRemoval) {
                markChipForDelete();
                addressInput.setCursorVisible(false);
            } else {
                recipientsLayout.removeViewAt(recipientsLayout.getChildCount() - 2);
                addresses.remove(addresses.size() - 1);
                pendingRemoval = false;
                addressInput.setCursorVisible(true);
            }
        }
    }


    public List<Address> getAllText() {

        if (addresses == null) {
            return new ArrayList<Address>();
        }

        // Returns the widget's own list, not a copy, so changes made through it bypass the chips.
        return addresses;
    }

    public List<String> getAllTextAddress() {

        List<String> result = new ArrayList<String>();

        if (addresses != null) {
            for (Address obj : addresses) {
                result.add(obj.getAddress());
            }
        }
        return result;
    }

    /**
     * Prefers the personal name and falls back to the bare address when the name is empty; null
     * gives an empty string.
     */
    public String getDisplayText(Address address) {
        if (address == null) {
            return "";
        }
        if (TextUtils.isEmpty(address.getPersonal())) {
            return address.getAddress();
        } else {
            return address.getPersonal();
        }
    }

    public String getFirstText() {

        if (addresses.size() > 0) {
            return getDisplayText(addresses.get(0));
        }

        return "";
    }

    private void setListeners() {
        TextWatcher watcher = new ContactTextWatcher(this);
        OnKeyListener keyListener = new ContactKeyListener(this);
        OnFocusChangeListener focusListener = new ContactFocusListener(this);
        addressInput.setOnKeyListener(keyListener);
        addressInput.addTextChangedListener(watcher);
        addressInput.setOnFocusChangeListener(focusListener);
        // The input, the add button and the row share one click handler, and onClick tells them
        // apart by view id.
        addressInput.setOnClickListener(this);
        addButton.setOnClickListener(this);
        item_layout.setOnClickListener(this);
    }

    public void showInput(){
    	
    	addressInput.setVisibility(VISIBLE);
        // The input starts hidden from setupInput, so it is shown and made focusable before it
        // asks for focus and the keyboard.
        addressInput.setFocusable(true);
        addressInput.setFocusableInTouchMode(true);
        addressInput.requestFocus();
    	AppHelper.showKeyboard(context, addressInput);
    }


	@Override
	public void onClick(View v){
		
		switch (v.getId()) {
		
		case R.id.item_layout:
			showInput();
			refreshChips();
		   break;
		case R.id.tv_mail_write_add:
			// Existing recipients go to the receiver picker as UserVo entries of email and display
			// name; with none the person picker opens. Both casts require the context to be an
			// Activity.
			if(addresses!=null&&addresses.size()>0){
				List<UserVo> vos=new ArrayList<>();
				UserVo vo;
				for (Address address : addresses) {
					 vo=new UserVo();
					 vo.email=address.getAddress();
					 vo.name=getDisplayText(address);
					 vos.add(vo);
				}
				SelectReceiverActivity.start((Activity) context, 13, 500, vos,selectType,false);
			}else{
				SelectPersonActivity.startWithIncludeResult((Activity) context, 13, 500, null, selectType,false);
			}
			refreshChips();
			break;
		default:
			// Covers taps on the input itself, clearing any chip selection.
			refreshChips();
			break;
		}
		
	}
	public void setTitle(String title){
		tv_mail_write_title.setText(title);
	}
	/**
	 * 设置类型
	 * @param tp
	 */
	boolean restrictSelection=false;
	/**
	 * Maps TYPE_VALID, TYPE_INVALID and TYPE_UNKNOWN to the select code the pickers get in
	 * onClick; other values act like TYPE_VALID. Until it is called, selectType stays 0.
	 */
	public void setType(int tp)
	{
		switch (tp) {
			case TYPE_VALID:
				restrictSelection=true;
				selectType =112;
				break;
			case TYPE_INVALID:
				selectType =113;
				break;
			case TYPE_UNKNOWN:
				selectType =114;
				break;
			default:
				restrictSelection=true;
				selectType =112;
				break;
		}
	}
}
