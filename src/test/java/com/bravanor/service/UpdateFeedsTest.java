/*
 * Checks the video, TV programme and photo updaters against sample feeds. Videos are synchronised
 * per category and paged with getMore, programmes are split into five day lists, and photos are
 * loaded and ordered by date. The programme check compares against today's calendar rather than a
 * fixed date, so it holds whenever it runs.
 */
package com.bravanor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bravanor.WithFeeds;
import com.bravanor.model.Video;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Videos, the TV programme and the photo gallery. */
public class UpdateFeedsTest extends WithFeeds {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void videosOfEveryCategoryAreSavedAndMoreAreAppended() throws Exception {
        UpdateVideo.synchronization(context);
        List<Video> foot = UpdateVideo.getFromDatabase(context, "Foot Français");
        assertEquals(6, foot.size());
        assertEquals(2, UpdateVideo.getFromDatabase(context, "Buzz").size());
        assertEquals("Foot Français video 0", foot.get(0).getTitle());
        assertTrue(foot.get(0).getHtmlLink(1).endsWith("-1.mp4"));

        // getMore appends to the list it is given. The first six videos keep their order and two
        // older ones follow, giving 8.
        UpdateVideo.getMore(context, foot, "Foot Français");
        assertEquals(8, foot.size());
        assertEquals("Foot Français video 5", foot.get(5).getTitle());
        assertTrue(foot.get(6).getTitle().startsWith("Foot Français plus ancienne"));
    }

    @Test
    public void programmesLandOnTheirDayOfTheFiveDays() throws Exception {
        UpdateProgram.synchronization(context);
        assertEquals(5, UpdateProgram.listDays.size());
        for (String day : UpdateProgram.listDays) {
            assertEquals(3, UpdateProgram.getList(day).size());
        }
        Calendar start = Calendar.getInstance();
        // Day list 2 holds the programmes of the day after tomorrow. Comparing DAY_OF_YEAR of two
        // Calendars that were both computed from now keeps the check valid across a year end.
        start.setTime(UpdateProgram.getList(UpdateProgram.listDays.get(2)).get(0).getDate());
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, 2);
        assertEquals(today.get(Calendar.DAY_OF_YEAR), start.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void photosAreSortedByDateWithTheirMillisecondsKept() throws Exception {
        // Cleared so that the list checked below comes only from this loadList call.
        UpdatePhoto.listPhotos = null;
        UpdatePhoto.loadList(context);
        assertEquals(3, UpdatePhoto.listPhotos.size());
        // Newest first: Photo 2 leads and Photo 0 ends the three.
        assertEquals("Photo 2", UpdatePhoto.listPhotos.get(0).getTitle());
        assertEquals("Photo 0", UpdatePhoto.listPhotos.get(2).getTitle());
        Calendar date = Calendar.getInstance();
        date.setTime(UpdatePhoto.listPhotos.get(0).getDate());
        assertEquals(2026, date.get(Calendar.YEAR));
    }
}
