/*
 * Callback that receives the confirmed time text from TimePicker.
 */
package com.belrebex.qoffice.widget.timepicker;

public interface TimePickerListener {
    public void onTimeSelectChanged(String data);
}
