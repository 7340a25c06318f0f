package com.bravanor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    @Test
    public void newsButtonOpensTheArticleList() {
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
        ((Button) activity.findViewById(R.id.buttonNews)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("page", -1));
        assertEquals("article", next.getStringExtra("type"));
    }
}
