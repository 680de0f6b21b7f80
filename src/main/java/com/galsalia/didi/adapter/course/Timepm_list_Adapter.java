package com.galsalia.didi.adapter.course;

import android.content.Context;

import java.util.List;

/**
 * Afternoon slot grid of the time picker. Each label is "HH:mm". When date (yyyy-MM-dd) is today, the slots
 * that have already begun are greyed out and cannot be picked. The row at setThisPosition is
 * highlighted.
 */
public class Timepm_list_Adapter extends Time_list_Adapter {

    public Timepm_list_Adapter(List<String> citylist, Context context, String date) {
        super(citylist, context, date);
    }
}
