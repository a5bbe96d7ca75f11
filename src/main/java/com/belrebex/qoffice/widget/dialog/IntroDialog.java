/*
 * An intro dialog built on FirstInDialog that shows an image, a title and a detail text in its own
 * inflated content. Text and resource images are applied at once, while an image URI is only
 * stored and loaded in onCreate.
 */
package com.belrebex.qoffice.widget.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.uban.R;

public class IntroDialog extends FirstInDialog {

    SimpleDraweeView imageView;
    TextView titleView, detailView;
    private String imageUri;

    public IntroDialog(Context context, FirstInConfirmCallback confirmCallback) {
        super(context, confirmCallback);
        View contentView = View.inflate(context, R.layout.dialog_item_intro, null);
        imageView = (SimpleDraweeView) contentView.findViewById(R.id.intro_image);
        titleView = (TextView) contentView.findViewById(R.id.intro_title);
        detailView = (TextView) contentView.findViewById(R.id.intro_detail);
        setContent(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a URI set before the first show is used. A URI set before showing replaces any
        // image from setImageRes.
        if (!TextUtils.isEmpty(imageUri)) {
            imageView.setImageURI(Uri.parse(imageUri));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * Applied at once, since imageView exists from the constructor on.
     */
    public void setImageRes(int imageRes) {
        imageView.setImageResource(imageRes);
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setTitleText(String title) {
        // Null or empty text is ignored and the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setDetailText(String detail) {
        // Same rule as the title: empty input keeps the layout's text.
        if (!TextUtils.isEmpty(detail)) {
            detailView.setText(detail);
        }
    }

}
