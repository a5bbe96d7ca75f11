/*
 * Builds and runs the content of an alert-style dialog window. Setters store the title, message,
 * icon, buttons and an optional custom view, and installContent inflates R.layout.alert_dialog,
 * pushes those values into it and hides each panel that has nothing to show. Button clicks travel
 * as Messages: setButton wraps a DialogInterface.OnClickListener in a Message aimed at
 * ButtonHandler, and AlertButtonClickListener sends a copy of that Message and then a dismiss
 * message, so the listener runs before the dialog closes. Buttons, the custom view and its padding
 * are read only inside installContent, so they must be set before it; title and message can also
 * change afterwards. AlertParams collects builder settings and copies them in through apply.
 */
package com.belrebex.qoffice.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrebex.uban.R;

import java.lang.ref.WeakReference;

public class AlertController {
  private final Context context;
  /**
   * Package-visible so AlertButtonClickListener can pass it as the object of the dismiss message
   * it posts after every click.
   */
  final DialogInterface dialog;
  private final Window window;

  private CharSequence title;
  private CharSequence message;
  private ListView listView;
  private View customView;

  private boolean hasCustomPadding = false;
  private int viewLeft;
  private int viewTop;
  private int viewRight;
  private int viewBottom;

  /**
   * Package-visible, like the other button views and Messages, so AlertButtonClickListener can
   * match the clicked view and copy the matching Message.
   */
  Button positiveButton;
  private CharSequence positiveText;
  Message positiveMessage;

  Button negativeButton;
  private CharSequence negativeText;
  Message negativeMessage;

  /**
   * Typed as a plain View because the neutral button's label lives in a separate TextView
   * (R.id.neutral_title), which setupButtons fills.
   */
  View neutralButton;
  private CharSequence neutralText;
  Message neutralMessage;

  private ScrollView scrollView;
  private Drawable icon;
  private ImageView iconView;
  private TextView titleView;
  private TextView messageView;

  private boolean centered;
  /**
   * -1 means no icon id was given; setIcon(int) treats 0 as a request to hide the icon.
   */
  private int iconId = -1;

  /**
   * Handles both the button Messages built in setButton and the dismiss message posted after each
   * click.
   */
  Handler buttonHandler;
  View.OnClickListener buttonListener = new AlertButtonClickListener(this);

  /*package*/ static boolean canTextInput(View v) {
    // Recursive depth-first search that returns true as soon as this view or any descendant
    // reports itself as a text editor. Children are visited from last to first; for a layout
    // holding a TextView then an EditText, the EditText at index 1 is checked first and ends the
    // search.
    if (v.onCheckIsTextEditor()) {
      return true;
    }

    if (!(v instanceof ViewGroup)) {
      return false;
    }

    ViewGroup vg = (ViewGroup) v;
    int i = vg.getChildCount();
    while (i > 0) {
      i--;
      v = vg.getChildAt(i);
      if (canTextInput(v)) {
        return true;
      }
    }

    return false;
  }

  public AlertController(Context context, DialogInterface di, Window window) {
    this.context = context;
    this.dialog = di;
    this.window = window;
    buttonHandler = new ButtonHandler(di);
  }

  /**
   * Installs the content in the window.
   */
  public void installContent() {
    // requestFeature has to come before setContentView, and setupPanels needs the inflated layout
    // to find its views, so these steps must keep this order.
    window.requestFeature(Window.FEATURE_NO_TITLE);
    // Without a text input in the custom view, keep the window from taking the soft keyboard
    if (customView == null || !canTextInput(customView)) {
      window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
    window.setContentView(R.layout.alert_dialog);
    setupPanels();
  }

  public void setTitle(CharSequence title) {
    this.title = title;
    // Before installContent titleView is null, so the text is only stored and applied later by
    // setupTitle; afterwards the view updates at once.
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  public void setMessage(CharSequence message) {
    this.message = message;
    // Same pattern as setTitle: stored for setupMessage, or written straight to the view once it
    // exists.
    if (messageView != null) {
      messageView.setText(message);
    }
  }

  /**
   * Set the view resource to display in the dialog.
   */
  public void setView(View view) {
    this.customView = view;
    // Clears padding from an earlier five-argument call, so setupPanels leaves the custom frame's
    // padding as inflated.
    hasCustomPadding = false;
  }

  /**
   * Set the view to display in the dialog along with the spacing around that
   * view
   */
  public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
                      int viewSpacingBottom) {
    this.customView = view;
    hasCustomPadding = true;
    viewLeft = viewSpacingLeft;
    viewTop = viewSpacingTop;
    viewRight = viewSpacingRight;
    viewBottom = viewSpacingBottom;
  }

  /**
   * Sets a click listener or a message to be sent when the button is clicked.
   * You only need to pass one of {@code listener} or {@code msg}.
   *
   * @param whichButton
   *          Which button, can be one of
   *          {@link DialogInterface#BUTTON_POSITIVE},
   *          {@link DialogInterface#BUTTON_NEGATIVE}, or
   *          {@link DialogInterface#BUTTON_NEUTRAL}
   * @param text
   *          The text to display in positive button.
   * @param listener
   *          The {@link DialogInterface.OnClickListener} to use.
   * @param msg
   *          The {@link Message} to be sent when clicked.
   */
  public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {

    // An explicit msg wins; otherwise the listener becomes a Message whose what is the button
    // constant and whose obj is the listener, which ButtonHandler unpacks. With both null the
    // stored Message is null and a click only dismisses the dialog.
    if (msg == null && listener != null) {
      msg = buttonHandler.obtainMessage(whichButton, listener);
    }

    // Any value other than the three DialogInterface button constants throws. The text is read
    // only by setupButtons, so calls after installContent change nothing on screen.
    switch (whichButton) {

      case DialogInterface.BUTTON_POSITIVE:
        positiveText = text;
        positiveMessage = msg;
        break;

      case DialogInterface.BUTTON_NEGATIVE:
        negativeText = text;
        negativeMessage = msg;
        break;

      case DialogInterface.BUTTON_NEUTRAL:
        neutralText = text;
        neutralMessage = msg;
        break;

      default:
        throw new IllegalArgumentException("Button does not exist");
    }
  }

  /**
   * Set resId to 0 if you don't want an icon.
   *
   * @param resId
   *          the resourceId of the drawable to use as the icon or 0 if you
   *          don't want an icon.
   */
  public void setIcon(int resId) {
    iconId = resId;
    if (iconView != null) {
      // Positive ids load the image, 0 hides the icon view, and negative values such as the
      // default -1 leave it unchanged; each case applies only while an icon view is attached.
      if (resId > 0) {
        iconView.setImageResource(iconId);
      } else if (resId == 0) {
        iconView.setVisibility(View.GONE);
      }
    }
  }

  public void setIcon(Drawable icon) {
    this.icon = icon;
    // A null drawable is stored but does not clear an image already shown.
    if ((iconView != null) && (this.icon != null)) {
      iconView.setImageDrawable(icon);
    }
  }

  public void setCentered(boolean centered) {
    this.centered = centered;
  }

  public ListView getListView() {
    return listView;
  }

  public boolean handleKeyDown(int keyCode, KeyEvent event) {
    // Lets the dialog forward keys to the message scroll view so keys can scroll long text;
    // keyCode is not consulted, and the result is false before installContent, while scrollView is
    // still null.
    return (scrollView != null && scrollView.executeKeyEvent(event));
  }

  public boolean handleKeyUp(int keyCode, KeyEvent event) {
    return (scrollView != null && scrollView.executeKeyEvent(event));
  }

  private void setupPanels() {

    LinearLayout contentPanel = (LinearLayout) window.findViewById(R.id.contentPanel);

    // setupMessage runs first because it may hide the whole content panel; the results of
    // setupButtons and setupTitle feed the visibility decisions below.
    setupMessage(contentPanel);
    boolean hasButtons = setupButtons();

    boolean hasTitle = setupTitle();

    View buttonPanel = window.findViewById(R.id.buttonPanel);
    if (!hasButtons) {
      buttonPanel.setVisibility(View.GONE);
    }

    FrameLayout customPanel = (FrameLayout) window.findViewById(R.id.customPanel);
    if (customView != null) {
      FrameLayout custom = (FrameLayout) window.findViewById(R.id.customContent);
      // The custom view fills the customContent frame; it is added only here, so a view set after
      // installContent is never shown.
      custom.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
      if (hasCustomPadding) {
        custom.setPadding(viewLeft, viewTop, viewRight, viewBottom);
      }

    } else {
      customPanel.setVisibility(View.GONE);
    }

    // Only when title, custom view and message are all absent are the bottom divider and top
    // spacer hidden, leaving just the buttons.
    if (!hasTitle && customView == null && message == null) {
      View divider = window.findViewById(R.id.bottom_divider_line);
      divider.setVisibility(View.GONE);
      View topSpace = window.findViewById(R.id.top_space);
      topSpace.setVisibility(View.GONE);
    }
  }

  private boolean setupTitle() {
    boolean hasTitle = false;
    titleView = (TextView) window.findViewById(R.id.alert_title);
    if (title != null) {
      titleView.setText(title);
      hasTitle = true;
    } else {
      titleView.setVisibility(View.GONE);
    }
    return hasTitle;
  }

  private void setupMessage(LinearLayout contentPanel) {
    // setFocusable(false) keeps the scroll view out of focus navigation; key scrolling still works
    // through handleKeyDown and handleKeyUp.
    scrollView = (ScrollView) window.findViewById(R.id.scrollView);
    scrollView.setFocusable(false);
    messageView = (TextView) window.findViewById(R.id.alert_message);
    if (messageView != null) {
      if (message != null) {
        messageView.setText(message);
      } else {
        // With no message the text view is taken out of the scroll view and the whole content
        // panel is hidden, so it takes no space.
        messageView.setVisibility(View.GONE);
        scrollView.removeView(messageView);

        contentPanel.setVisibility(View.GONE);
      }
    }
  }

  private boolean setupButtons() {
    // One bit per visible button: positive 1, negative 2, neutral 4. For example positive and
    // negative together give 3.
    int BIT_BUTTON_POSITIVE = 1;
    int BIT_BUTTON_NEGATIVE = 2;
    int BIT_BUTTON_NEUTRAL = 4;
    int whichButtons = 0;
    positiveButton = (Button) window.findViewById(R.id.alert_positivebutton);
    // The shared listener is attached even to buttons that end up hidden.
    positiveButton.setOnClickListener(buttonListener);
    // TextUtils.isEmpty treats null and "" alike, so a button given the text "" stays hidden even
    // if it has a listener.
    if (TextUtils.isEmpty(positiveText)) {
      positiveButton.setVisibility(View.GONE);

    } else {
      positiveButton.setText(positiveText);
      positiveButton.setVisibility(View.VISIBLE);
      whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
    }

    negativeButton = (Button) window.findViewById(R.id.alert_negativebutton);
    negativeButton.setOnClickListener(buttonListener);
    if (TextUtils.isEmpty(negativeText)) {
      negativeButton.setVisibility(View.GONE);
    } else {
      negativeButton.setText(negativeText);
      negativeButton.setVisibility(View.VISIBLE);
      whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
    }

    neutralButton = window.findViewById(R.id.alert_neutralbutton);
    neutralButton.setOnClickListener(buttonListener);
    if (TextUtils.isEmpty(neutralText)) {
      neutralButton.setVisibility(View.GONE);
    } else {
      TextView neutralTitle = (TextView) window.findViewById(R.id.neutral_title);
      neutralTitle.setText(neutralText);
      neutralButton.setVisibility(View.VISIBLE);
      whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
    }
    // Exactly one of positive or negative (1 or 2) leaves nothing to divide, so the divider goes;
    // neutral alone (4) hides the positive/negative row; 0 hides the panel. Mixed values such as
    // 3, 5, 6 or 7 match no branch and keep the full layout.
    if (whichButtons == BIT_BUTTON_POSITIVE || whichButtons == BIT_BUTTON_NEGATIVE) {
      View buttonDivider = window.findViewById(R.id.button_divider);
      buttonDivider.setVisibility(View.GONE);
    } else if (whichButtons == BIT_BUTTON_NEUTRAL) {
      View buttonLayout = window.findViewById(R.id.button_layout);
      buttonLayout.setVisibility(View.GONE);
    } else if (whichButtons == 0) {
      View buttonPanel = window.findViewById(R.id.buttonPanel);
      buttonPanel.setVisibility(View.GONE);
    }
    // Tells setupPanels whether any button is visible.
    return (whichButtons != 0 ? true : false);
  }

  private static final class ButtonHandler extends Handler {
    // Button clicks have Message.what as the BUTTON_POSITIVE/NEGATIVE/NEUTRAL constant
    private static final int MSG_DISMISS_DIALOG = 1;

    /**
     * Held weakly, so a listener may receive null as the dialog if it has been collected by the
     * time the message is handled.
     */
    private WeakReference<DialogInterface> dialogRef;

    public ButtonHandler(DialogInterface dialog) {
      dialogRef = new WeakReference<DialogInterface>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
      // DialogInterface button constants are negative (-1, -2, -3), so they never collide with
      // MSG_DISMISS_DIALOG = 1.
      switch (msg.what) {

        case DialogInterface.BUTTON_POSITIVE:
        case DialogInterface.BUTTON_NEGATIVE:
        case DialogInterface.BUTTON_NEUTRAL:
          ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
          break;

        // Here obj is the dialog passed by AlertButtonClickListener, not the weak reference.
        case MSG_DISMISS_DIALOG:
          ((DialogInterface) msg.obj).dismiss();
      }
    }
  }

  /**
   * Holder for builder settings. apply copies only the title, icon, message, buttons, centering
   * flag and view into a controller; AlertDialog2.Builder.create reads the cancel, touch-outside
   * and key settings itself.
   */
  public static class AlertParams {
    public final Context context;
    public final LayoutInflater inflater;

    public Drawable icon;
    /**
     * -1 means unset; apply passes any value of 0 or above on to setIcon(int).
     */
    public int iconId = -1;
    public CharSequence title;
    public CharSequence message;
    public View customView;
    public View view;
    public boolean forceInverseBackground;
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemsListener;
    public Cursor cursor;
    public String labelColumn;
    public String isCheckedColumn;
    public boolean isMultiChoice;
    public boolean isSingleChoice;
    public int checkedItem = -1;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public boolean cancelable;
    public DialogInterface.OnCancelListener cancelListener;
    public boolean canceledOnTouchOutside;
    public DialogInterface.OnKeyListener keyListener;
    public int viewLeft;
    public int viewTop;
    public int viewRight;
    public int viewBottom;
    public boolean viewSpacingSpecified = false;
    public boolean[] checkedItems;

    public OnListViewReadyListener prepareListViewListener;
    public boolean recycleOnMeasure = true;

    /**
     * Callback that receives the dialog's list view.
     */
    public interface OnListViewReadyListener {
      void onListViewReady(ListView parent);
    }

    public AdapterView.OnItemSelectedListener itemSelectedListener;

    /**
     * Constructor using a context for this builder and the
     * {@link AlertDialog2} it creates.
     */
    public AlertParams(Context context) {
      this.context = context;
      // Dialogs built from these params can be cancelled, also by an outside touch, unless the
      // builder turns this off.
      cancelable = true;
      canceledOnTouchOutside = true;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Apply the supplied AlertParams to the AlertController
     */
    public void apply(AlertController dialog) {
      if (title != null) {
        dialog.setTitle(title);
      }
      if (icon != null) {
        dialog.setIcon(icon);
      }
      // The drawable is applied first and the id second, so when both are set a positive id
      // replaces the drawable and 0 hides the icon.
      if (iconId >= 0) {
        dialog.setIcon(iconId);
      }
      if (message != null) {
        dialog.setMessage(message);
      }
      // A null text skips the button entirely; an empty text still registers it, but setupButtons
      // then hides it. A null listener gives a button that only dismisses.
      if (positiveText != null) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null);
      }
      if (negativeText != null) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null);
      }
      if (neutralText != null) {
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener, null);
      }
      if (forceInverseBackground) {
        // forceInverseBackground maps onto the controller's centered flag.
        dialog.setCentered(true);
      }
      if (view != null) {
        // The five-argument setView turns custom padding on; the one-argument form turns it off.
        if (viewSpacingSpecified) {
          dialog.setView(view, viewLeft, viewTop, viewRight, viewBottom);
        } else {
          dialog.setView(view);
        }
      }
    }
  }

}
