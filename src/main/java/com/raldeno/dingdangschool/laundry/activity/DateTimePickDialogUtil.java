/*
 * Builds, on each call, a dialog that stacks a date picker over a 24-hour time picker, both seeded
 * from calendarUi. Confirming writes the picks back into calendarUi, so the next dialog and
 * getCalendarUi reflect the last choice; cancelling changes nothing.
 */
package com.raldeno.dingdangschool.laundry.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 取衣时间选择：日期加时分，确定后写入时间文字并通知LdFillinforActivity
 */
public class DateTimePickDialogUtil {
	private LdFillinforActivity activity;
	private String initDateTime;
	/**
	 * Starts at the moment of construction; the set call in onClick leaves its seconds and
	 * milliseconds at that starting value.
	 */
	private Calendar calendarUi = Calendar.getInstance();

	public DateTimePickDialogUtil(LdFillinforActivity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public void dateTimePicKDialog(final TextView inputDate) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		final TimePicker timePicker = new TimePicker(activity);
		datePicker.init(calendarUi.get(Calendar.YEAR), calendarUi.get(Calendar.MONTH), calendarUi.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendarUi.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendarUi.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);
		new AlertDialog.Builder(activity)
				.setTitle(TextUtils.isEmpty(initDateTime) ? "选择取衣时间" : initDateTime)
				.setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						calendarUi.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						// Pattern: four-digit year, two-digit month and day, two spaces, the short
						// weekday in the default locale in parentheses, then the 24-hour time.
						inputDate.setText(new SimpleDateFormat("yyyy年MM月dd日  (E)HH:mm").format(calendarUi.getTime()));
						activity.setGettimeLayout(true);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	public Calendar getCalendarUi() {
		return calendarUi;
	}
}
