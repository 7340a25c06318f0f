/*
 * Keeps a date chosen in a slider dialog and ends with a slide animation. onCreateDialog presets
 * the dialog to the last picked date, and the listener stores the new choice through
 * setDatePicked, so reopening starts from it.
 */
package com.bravanor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.bravanor.dateslider.DateSlider;
import com.bravanor.dateslider.DefaultDateSlider;

import java.util.Calendar;
import java.util.Date;

public class ContentDialogActivity extends ContentActivity {

    /**
     * Set to the activity itself in onCreate, and the dialog is built with it.
     */
    public Context mContext;
    /**
     * Stays null until a date is confirmed; until then onCreateDialog uses the current time.
     */
    private Date datePicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
    }

    @Override
    public void setProgressBar(Boolean refresh) {

        // Both the framework and support indicators follow the flag.
        setProgressBarIndeterminateVisibility(refresh);
        setSupportProgressBarIndeterminateVisibility(refresh);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void finishActivity() {
        finish();
        // Called right after finish so the exit uses the left-to-right slide.
        overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
    }


    private DateSlider.OnDateSetListener mDateSetListener = new DateSlider.OnDateSetListener() {
        @Override
        public void onDateSet(DateSlider view, Calendar selectedDate) {

            Date date = selectedDate.getTime();
            setDatePicked(date);
            if (fragment != null) {
            }
        }
    };


    @Override
    public Dialog onCreateDialog(int id) {

        Calendar c = Calendar.getInstance();
        if (datePicked != null)
            c.setTime(datePicked);

        DefaultDateSlider cal = new DefaultDateSlider(mContext, mDateSetListener, c);
        return cal;
    }

    public Date getDatePicked() {
        return datePicked;
    }

    public void setDatePicked(Date datePicked) {
        this.datePicked = datePicked;
    }
}
