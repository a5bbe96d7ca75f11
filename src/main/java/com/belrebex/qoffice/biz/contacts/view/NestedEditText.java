/*
 * An EditText whose input connection reports each delete key press to a registered listener.
 * onCreateInputConnection wraps the connection from EditText in DeleteAwareInputConnection, which
 * calls the listener on a KEYCODE_DEL down event and then forwards the event, so the text is still
 * edited. Only deletions sent as key events through sendKeyEvent are reported.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class NestedEditText extends EditText {

    private OnKeyDeleteListener deleteListener;

    private class DeleteAwareInputConnection extends InputConnectionWrapper {

        public DeleteAwareInputConnection(InputConnection originalInputConnection, boolean mutable) {
            super(originalInputConnection, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // The listener is called without a null check, so setKeyCodeDelListenner must run
            // before the first delete key arrives. Matching only ACTION_DOWN gives one call per
            // press.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                deleteListener.onKeyDelete();
            }
            return super.sendKeyEvent(event);
        }

    }

    public NestedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NestedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection connection = super.onCreateInputConnection(outAttrs);
        return new DeleteAwareInputConnection(connection, true);
    }

    public interface OnKeyDeleteListener {
        void onKeyDelete();
    }

    public void setKeyCodeDelListenner(OnKeyDeleteListener onKeyDeleteListener) {
        deleteListener = onKeyDeleteListener;
    }
}
