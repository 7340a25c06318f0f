/*
 * Drives two dialogs in Robolectric. It checks the about dialog's credit line, and that each
 * follow button starts a view intent for its link constant. It also checks that the date slider
 * shown by ContentDialogActivity opens on the picked day and writes the new day back to the
 * activity when validated. Controls inside the slider are found by their label through a recursive
 * search of its window.
 */
package com.bravanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bravanor.constants.Constants;
import com.bravanor.dateslider.DateSlider;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The about dialog and the date slider. */
public class DialogsTest extends WithFeeds {

    @Test
    public void aboutShowsWhoDevelopedItAndOpensTheFollowLinks() throws Exception {
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
        AboutDialogFragment about = AboutDialogFragment.newInstance();
        // The fragment is shown through the activity's support fragment manager. settle then lets
        // the pending transaction run, so getView no longer returns null.
        about.show(activity.getSupportFragmentManager(), "about");
        settle();
        assertEquals("Application développée par l'équipe BravaNor.", ((TextView) about.getView().findViewById(R.id.developby)).getText());
        about.getView().findViewById(R.id.followbuttonGplus).performClick();
        // getNextStartedActivity hands back started intents in start order, so the two follow
        // buttons must be checked in the order they were clicked.
        Intent gplus = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gplus.getAction());
        assertEquals(Constants.GOOGLE_PLUS, gplus.getDataString());
        about.getView().findViewById(R.id.followbuttonTwitter).performClick();
        assertEquals(Constants.TWITTER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals the label exactly.
     * Children are visited in index order and the first match wins. When nothing matches it
     * returns null, so a changed label makes the caller's click fail with a null pointer.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dateSliderOpensOnThePickedDateAndStoresTheNewOne() throws Exception {
        ContentDialogActivity activity = Robolectric.buildActivity(ContentDialogActivity.class).setup().get();
        Calendar picked = Calendar.getInstance();
        picked.set(2026, Calendar.MARCH, 10);
        activity.setDatePicked(picked.getTime());
        // Dialog id 0 must produce the DateSlider, since the latest dialog is cast to that type.
        activity.showDialog(0);
        DateSlider slider = (DateSlider) ShadowDialog.getLatestDialog();
        assertEquals(10, slider.getTime().get(Calendar.DAY_OF_MONTH));

        View root = slider.getWindow().getDecorView();
        // Starting on day 10, two presses of the forward arrow give 12 in the same month, which is
        // the day the stored date must show once Valider is pressed.
        button(root, ">").performClick();
        button(root, ">").performClick();
        button(root, "Valider").performClick();
        Calendar stored = Calendar.getInstance();
        stored.setTime(activity.getDatePicked());
        assertEquals(12, stored.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, stored.get(Calendar.MONTH));
        assertFalse(slider.isShowing());
    }
}
