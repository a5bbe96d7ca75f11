/*
 * Backs a list of uploaded card images. Each row shows the card picture, a status label coloured
 * by upload or recognition state, and the date, all taken from one BCradInfo in the supplied list.
 * Tapping a row's picture opens a CardDialog preview sized to the screen width, and its confirm
 * and cancel buttons close it. setCards only replaces the list reference and does not refresh the
 * view by itself.
 */
package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.database.generator.BCradInfo;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.qoffice.biz.rolodex.widget.CardDialog;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.List;

public class CardAdapter extends BaseAdapter {
	private List<BCradInfo> cards;
	Context context;

	public CardAdapter(List<BCradInfo> cards, Context context) {
		this.cards = cards;
		this.context = context;
	}

	public void setCards(List<BCradInfo> cards) {
		this.cards = cards;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return cards != null ? cards.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cards != null ? cards.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell cards apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Rows are recycled: a layout is inflated only when the list view offers no old row, and
		// the fields below are rebound for the new card.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_upload_crad, null);
		}

		// info is final so the click listener can capture it; each bind attaches a fresh listener,
		// replacing the one left by the row's previous card.
		final BCradInfo info = cards.get(position);
		SimpleDraweeView cardPicImg = (SimpleDraweeView) ViewHolder.get(view, R.id.card_pic);
		cardPicImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPreview(context, info);
			}
		});

		TextView statusText = (TextView) ViewHolder.get(view, R.id.status);
		TextView dateText = (TextView) ViewHolder.get(view, R.id.date);

		// Stored status strings are compared with CardStatus names. upload and upload_succeed use
		// the normal status colour; the two failed states use the link colour.
		if (info.getStatus().equals(com.belrebex.qoffice.biz.rolodex.model.CardStatus.upload.toString())) {
			statusText.setText(R.string.card_upload);
			statusText.setTextColor(context.getResources().getColor(R.color.card_status));
		} else if (info.getStatus().equals(com.belrebex.qoffice.biz.rolodex.model.CardStatus.upload_succeed.toString())) {
			statusText.setText(R.string.card_identified);
			statusText.setTextColor(context.getResources().getColor(R.color.card_status));
		} else if (info.getStatus().equals(com.belrebex.qoffice.biz.rolodex.model.CardStatus.identified_failed.toString())) {
			statusText.setText(R.string.card_identified_failed);
			statusText.setTextColor(context.getResources().getColor(R.color.s_text_link_color));
		} else if (info.getStatus().equals(com.belrebex.qoffice.biz.rolodex.model.CardStatus.upload_failed.toString())) {
			statusText.setTextColor(context.getResources().getColor(R.color.s_text_link_color));
			statusText.setText(R.string.card_upload_failed);
		}

		dateText.setText(info.getDate());

		// Shows the cached local file when it exists, otherwise the ecid value parsed as an image
		// URI.
		CardUtils.showImageWithFallback(info.getPicPath(), info.getEcid(), "/2/", cardPicImg);

		return view;
	}

	/**
	 * Shows the dialog first, then sets the image aspect ratio to the screen width passed through
	 * AppHelper.pxToDp divided by 250; if that returns 360, the ratio is 1.44.
	 */
	public void showPreview(final Context context, BCradInfo info) {
		final CardDialog preview = new CardDialog(context, "Preview");
		preview.show();

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		preview.cardPicView.setAspectRatio(AppHelper.pxToDp(context, screenWidth) / 250f);
		// The preview falls back to the account value as its URI, while a row falls back to ecid.
		CardUtils.showImageWithFallback(info.getPicPath(), info.getAccount(), "/0/", preview.cardPicView);
		// Delete does nothing here; confirm and cancel both only dismiss the dialog.
		preview.setListener(new CardDialog.CardDialogListener() {
			@Override
			public void onDelete() {
			}

			@Override
			public void onConfirm() {
				preview.dismiss();
			}

			@Override
			public void onCancel() {
				preview.dismiss();
			}
		});
	}
}
