/*
 * Lets the user pick local files to upload and returns their absolute paths to the caller. A
 * ViewPager holds two pages, device storage at position 0 and memory card at position 1, kept in
 * step with a radio group. Each page has its own stack of parent directory fragments and its own
 * cached title. Picks live in selectedFiles keyed by absolute path. toggleSelection updates that
 * map, refreshes the visible page and enables the save button. FragmentEvent type 4 moves a page
 * one directory deeper, back moves it up, and save ends with RESULT_OK and the paths under
 * EXTRA_PATHS.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrebex.framework.event.FragmentEvent;
import com.belrebex.qoffice.biz.clouddisk.fragment.UploadSelectDirFragment;
import com.belrebex.qoffice.biz.contacts.adapter.FragmentViewPagerAdapter;
import com.belrebex.uban.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Upload select file
 */
public class DiskUploadSelectActivity extends MBaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Plain launch without a request code; the callers that read the chosen paths use the
     * startForResult variants.
     */
    public static void start(Activity mContext) {

        Intent intent = new Intent(mContext, DiskUploadSelectActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Request code used by both result-returning launchers; the receiving onActivityResult should
     * match it and then read EXTRA_PATHS.
     */
    public static final int REQUEST_CODE = 1000;
    public static final String EXTRA_PATHS = "paths";

    public static void startForResult(Activity mContext) {
        Intent intent = new Intent(mContext, DiskUploadSelectActivity.class);
        mContext.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Launching through the fragment sends the result to that fragment's onActivityResult; the
     * activity argument is used only to build the intent.
     */
    public static void startForResultFromFragment(Activity activity, Fragment fragment) {
        Intent intent = new Intent(activity, DiskUploadSelectActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    private RadioGroup radioGroup;
    private RadioButton allRadio, selectedRadio;
    private Button saveButton;
    private TextView titleView;
    private FragmentManager fragmentManager;

    private ViewPager viewPager;
    private FragmentViewPagerAdapter pagerAdapter;
    private LinearLayout radioLayout;
    /**
     * Keyed by absolute path, so one file can be selected only once, and toggling it a second time
     * removes it.
     */
    private HashMap<String, File> selectedFiles;
    /**
     * Pages backing pagerAdapter, where the list index equals the pager position. toggleSelection
     * casts the current entry to UploadSelectDirFragment, so every page must be that type.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Cached title per page so that switching pages restores the name of the directory last shown
     * there; empty means the page's root string is used.
     */
    private String memoryCardTitle;
    private String equipmentTitle;

    /**
     * Always true here, so both pages are created and the radio row stays visible.
     */
    private boolean memoryCardEnabled = true;

    /**
     * One stack per page so that back on one page never disturbs the directory position of the
     * other.
     */
    private Stack<UploadSelectDirFragment> equipmentStack = new Stack<UploadSelectDirFragment>();
    private Stack<UploadSelectDirFragment> memoryCardStack = new Stack<UploadSelectDirFragment>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_select);
        selectedFiles = new HashMap<String, File>();
        fragmentManager = getSupportFragmentManager();
        titleView = (TextView) this.findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(DiskUploadSelectActivity.this);

        initViews(memoryCardEnabled);

    }


    private void initViews(boolean memoryCardEnabled) {
        radioLayout = (LinearLayout) findViewById(R.id.layout_radioButton);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        allRadio = (RadioButton) findViewById(R.id.rb_all);
        selectedRadio = (RadioButton) findViewById(R.id.rb_selected);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        saveButton = (Button) findViewById(R.id.picture_selector_save);
        saveButton.setOnClickListener(this);
        // Stays disabled until toggleSelection records at least one file.
        saveButton.setEnabled(false);

        // Device-storage page at position 0, created with no path and the value 2.
        fragments.add(UploadSelectDirFragment.newInstance(null, 2));

        // With the memory card disabled only one page exists, so the radio row that switches pages
        // is hidden.
        if (memoryCardEnabled) {
            fragments.add(UploadSelectDirFragment.newInstance(null, 1));
        } else {
            radioLayout.setVisibility(View.GONE);
        }
        pagerAdapter = new FragmentViewPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {

        // Position 0 is device storage and any other position is the memory card. Each case first
        // fills in the default title when none has been cached, then checks the matching radio
        // button and shows the title.
        switch (position) {
            case 0:
                if (TextUtils.isEmpty(equipmentTitle)) {
                    equipmentTitle = getString(R.string.disk_equipment);
                }
                allRadio.setChecked(true);
                titleView.setText(equipmentTitle);
                break;
            default:
                if (TextUtils.isEmpty(memoryCardTitle)) {
                    memoryCardTitle = getString(R.string.disk_memory_card);
                }
                selectedRadio.setChecked(true);
                titleView.setText(memoryCardTitle);
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Radio buttons move the pager and onPageSelected checks the matching button, so the two
     * controls follow each other whichever one the user touches.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_all:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_selected:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.picture_selector_save:
                // Sized to the map, so toArray fills this array in place. The order follows
                // HashMap iteration, not the order of selection. Example: two picked files produce
                // an array of length 2.
                String[] files = new String[selectedFiles.size()];
                ArrayList<String> pathes = new ArrayList<String>();
                for (Map.Entry<String, File> entry : selectedFiles.entrySet()) {
                    pathes.add(entry.getKey());
                }
                pathes.toArray(files);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_PATHS, files);
                // The caller receives RESULT_OK with the path array; leaving by back sends no
                // paths.
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    /**
     * Matching is by absolute path, so two File objects for the same path count as one selection.
     */
    public boolean isSelected(File file) {
        return selectedFiles.get(file.getAbsolutePath()) != null;
    }

    /**
     * Flips the file's membership, asks the visible page to resolveContext, then relabels the
     * button. Example: with 3 files picked, the label is disk_upload formatted with 3 and the
     * button is enabled; at 0 it shows disk_upload2 and is disabled.
     */
    public void toggleSelection(File file) {

        if (selectedFiles.get(file.getAbsolutePath()) == null) {
            selectedFiles.put(file.getAbsolutePath(), file);
        } else {
            selectedFiles.remove(file.getAbsolutePath());
        }

        int position = viewPager.getCurrentItem();
        UploadSelectDirFragment fragment = (UploadSelectDirFragment) fragments.get(position);
        fragment.resolveContext();
        if (selectedFiles.size() > 0) {
            saveButton.setText(getString(R.string.disk_upload, selectedFiles.size()));
            saveButton.setEnabled(true);
        } else {
            saveButton.setText(getString(R.string.disk_upload2));
            saveButton.setEnabled(false);
        }
    }


    @Override
    public void onBackPressed() {
        // Only positions 0 and 1 are handled; at a page's root, where its stack is empty, back
        // closes the activity.
        int position = viewPager.getCurrentItem();
        switch (position) {
            case 0:
                if (!equipmentStack.isEmpty()) {
                    popDirectory(equipmentStack, position);
                } else {
                    super.onBackPressed();
                }
                break;
            case 1:
                if (!memoryCardStack.isEmpty()) {
                    popDirectory(memoryCardStack, position);
                } else {
                    super.onBackPressed();
                }
                break;
        }
    }

    /**
     * Type 4 pushes a level on the stack of whichever page is visible, so the event must come from
     * the current page.
     */
    public void onEventMainThread(FragmentEvent event) {

        // type 4: a directory was entered in the upload selector
        if (event.type == 4) {
            int position = viewPager.getCurrentItem();
            switch (position) {
                case 0:
                    pushDirectory(equipmentStack, event, position);
                    break;
                case 1:
                    pushDirectory(memoryCardStack, event, position);
                    break;
            }
        }
    }

    /**
     * Builds a fragment for the sender's current path and pushes the sender so back can restore
     * it. If the sender reports a current file, its name becomes the title and that page's cached
     * title. The new fragment then replaces the one at this pager position.
     */
    private void pushDirectory(Stack<UploadSelectDirFragment> stack, FragmentEvent event, int position) {
        UploadSelectDirFragment fragment = UploadSelectDirFragment.newInstance(event.fragment.getCurrentPath(), position);
        stack.push(event.fragment);

        File file = event.fragment.getCurrentFile();
        if (file != null) {
            titleView.setText(file.getName());
            if (position == 0) {
                equipmentTitle = file.getName();
            } else {
                memoryCardTitle = file.getName();
            }
        }
        pagerAdapter.replaceFragment(fragment, position);
    }

    /**
     * Restores the top fragment of the page's stack. While levels remain below it, the title is
     * the restored fragment's file name; once the stack is empty, the page's root string is shown.
     * The cached title is copied from the view either way. Example: after two pushes the first
     * back leaves one entry and shows a file name, and the second back shows the root title.
     */
    private void popDirectory(Stack<UploadSelectDirFragment> stack, int type) {
        UploadSelectDirFragment fragment = stack.pop();
        File file = fragment.getCurrentFile();
        if (stack.size() > 0) {
            titleView.setText(file.getName());
        } else {
            if (type == 0) {
                titleView.setText(R.string.disk_equipment);
            } else {
                titleView.setText(R.string.disk_memory_card);
            }
        }
        if (type == 0) {
            equipmentTitle = titleView.getText().toString();
        } else {
            memoryCardTitle = titleView.getText().toString();
        }
        pagerAdapter.replaceFragment(fragment, type);
    }
}
