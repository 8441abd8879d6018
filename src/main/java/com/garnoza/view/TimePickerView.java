/*
 * Shows year, month and day NumberPickers inside the base picker's content container and reports
 * the chosen date at 00:00 when confirmed. Whenever the year or month changes, the day picker's
 * maximum is recomputed, so the day range follows month length and leap years. getSelected builds
 * the chosen year and month on day 1, and the submit handler then sets the day from npDay. Cancel
 * and submit both dismiss the panel.
 */
package com.garnoza.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.garnoza.R;

import java.util.Calendar;
import java.util.Date;

/**
 * - @describe:年月日选择面板，确定时回调所选日期（当天0点）
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private NumberPicker npYear;
    private NumberPicker npMonth;
    private NumberPicker npDay;

    /**
     * @param date 初始日期，为null时取今天
     */
    public TimePickerView(Context context, Type type, Date date, final OnTimeSelectListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_picker, contentContainer);
        // With no date given, the calendar keeps the current time, so the pickers start on today.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        npYear = initPicker(view, R.id.np_year, 1970, 2100, calendar.get(Calendar.YEAR));
        npMonth = initPicker(view, R.id.np_month, 1, 12, calendar.get(Calendar.MONTH) + 1);
        // The first day range comes from the starting month, for example 28 or 29 for February
        // depending on the year.
        npDay = initPicker(view, R.id.np_day, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // One listener serves both pickers because it reads both current values through
        // getSelected instead of using newVal.
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                npDay.setMaxValue(getSelected().getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        npYear.setOnValueChangedListener(monthChanged);
        npMonth.setOnValueChangedListener(monthChanged);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selected = getSelected();
                // The day is set on a calendar already cleared to 00:00. For example, month 3 and
                // day 15 give the 15th of March at midnight.
                selected.set(Calendar.DAY_OF_MONTH, npDay.getValue());
                listener.onTimeSelect(selected.getTime());
                dismiss();
            }
        });
    }

    private NumberPicker initPicker(View view, int id, int min, int max, int value) {
        NumberPicker picker = (NumberPicker) view.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    /**
     * 所选年月的1号0点
     */
    private Calendar getSelected() {
        // clear() zeroes the hour, minute, second and millisecond, which getInstance would
        // otherwise fill from the current time. The month is shifted back to Calendar's 0-based
        // numbering, so picker value 1 becomes 0.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        return calendar;
    }

    /**
     * With wrapping on, scrolling past the last value returns to the first, for example month 12
     * to 1. The year does not move when the month wraps.
     */
    public void setCyclic(boolean cyclic) {
        npYear.setWrapSelectorWheel(cyclic);
        npMonth.setWrapSelectorWheel(cyclic);
        npDay.setWrapSelectorWheel(cyclic);
    }
}
