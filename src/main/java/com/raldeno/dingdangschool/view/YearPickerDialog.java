/*
 * A date picker dialog that titles itself with the chosen year and reports every change as it
 * happens.
 */
package com.raldeno.dingdangschool.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * The entry-year picker: MonPickerDialog's shape, with the year alone in the title.
 */
public class YearPickerDialog extends DatePickerDialog
{
    DataYearResult result;

    public YearPickerDialog(Context context, int year, int monthOfYear, int dayOfMonth, DataYearResult result)
    {
        // No OnDateSetListener is given, so choices reach the caller only through result.
        super(context, null, year, monthOfYear, dayOfMonth);
        this.setTitle(year + "年");
        this.result = result;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day)
    {
        super.onDateChanged(view, year, month, day);
        this.setTitle(year + "年");
        // Called on every wheel move, not on confirm. The month is 0-based as DatePicker gives it,
        // and result must not be null.
        result.dataChangeCallBack(year, month, day);
    }

    public static abstract class DataYearResult
    {
        public abstract void dataChangeCallBack(int year, int month, int day);
    }
}
