/*
 * A date picker dialog whose title follows the selected date and which reports each change to a
 * DataResult callback.
 */
package com.raldeno.dingdangschool.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class MonPickerDialog extends DatePickerDialog 
{
    DataResult result;

    public MonPickerDialog(Context context, int year, int monthOfYear, int dayOfMonth, DataResult result)
    {
        // Null is passed as the date-set listener, so confirming the dialog reports nothing; only
        // onDateChanged calls result, which must therefore be non-null.
        super(context, null, year, monthOfYear, dayOfMonth);
        // Months are zero-based, so 1 is added for the title: a monthOfYear of 0 shows month 1.
        // The callback still receives the zero-based month.
        this.setTitle(new StringBuilder().append(year).append("年").append(monthOfYear+1).append("月").append(dayOfMonth).append("日").toString());
        this.result = result;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day)
    {
        super.onDateChanged(view, year, month, day);
        this.setTitle(new StringBuilder().append(year).append("年").append(month+1).append("月").append(day).append("日").toString());
        result.dataChangeCallBack(year, month, day);
    }

    public static abstract class DataResult
    {
        public abstract void dataChangeCallBack(int year, int month, int day);
    }
}
