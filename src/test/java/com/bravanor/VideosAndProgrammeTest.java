/*
 * Opens ContentActivity on the video, player and programme pages and checks their lists once
 * background loading settles. It covers the video category pager with its appended older videos,
 * and a tapped video playing in the player behind a progress dialog until it is prepared. It also
 * covers the five-day programme pager with its details dialog and calendar intent, the programme
 * adapter's type filter, section headers and greyed finished entries, and the programme days kept
 * through a recreate. Statics in UpdateVideo and UpdateProgram carry the tapped item from the list
 * to the player or the dialog.
 */
package com.bravanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bravanor.matchstv.FragmentListProgram;
import com.bravanor.matchstv.MatchDetailsDialogFragment;
import com.bravanor.matchstv.ProgramListAdapter;
import com.bravanor.model.Program;
import com.bravanor.service.UpdateProgram;
import com.bravanor.service.UpdateVideo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Videos, the video player and the TV programme. */
public class VideosAndProgrammeTest extends WithFeeds {

    /**
     * Sets up the activity on the given page and settles, so the feeds it requests are loaded
     * before the caller reads its views.
     */
    private static ContentActivity open(int page) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("page", page);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void videoPagesListEachCategoryAppendMoreAndPlayOnTap() throws Exception {
        ContentActivity activity = open(1);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Page 1 has ten category pages. Their fragments come from VideoFragmentAdapter's static
        // list, with index 0 holding the first category.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals("Foot Français", pager.getAdapter().getPageTitle(0));
        FragmentListVideos foot = VideoFragmentAdapter.listFragments.get(0);
        ListView list = foot.getListView();
        // all six rows fit on the screen, so the end of the list is reached and the next ones come
        assertEquals(8, list.getAdapter().getCount());
        // Items 0 to 5 are the first load and items 6 onward are the older ones appended after it,
        // giving 6 + 2 = 8 rows.
        assertEquals("Foot Français video 5", ((com.bravanor.model.Video) list.getAdapter().getItem(5)).getTitle());
        assertEquals("Foot Français plus ancienne 0", ((com.bravanor.model.Video) list.getAdapter().getItem(6)).getTitle());

        // Tapping row 1 stores that video in UpdateVideo.currentVideo and starts page 6, which
        // plays from that static.
        list.performItemClick(null, 1, 1);
        assertEquals(6, shadowOf(activity).getNextStartedActivity().getIntExtra("page", -1));
        assertEquals("Foot Français video 1", UpdateVideo.currentVideo.getTitle());

        ContentActivity player = open(6);
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        assertEquals(UpdateVideo.currentVideo.getLink1(), shadowOf(video).getVideoPath());
        assertTrue(((TextView) player.findViewById(R.id.videoTitle)).getText().toString().startsWith("Foot Français video 1 ("));
        assertEquals("Les images : Foot Français video 1", ((TextView) player.findViewById(R.id.videoDescription)).getText());
        // The latest dialog is the progress dialog the player shows while the video loads. Calling
        // the recorded prepared listener must dismiss it.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertFalse(progress.isShowing());
    }

    @Test
    public void programmeShowsFiveDaysFromTodayAndOpensDetails() throws Exception {
        ContentActivity activity = open(3);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Page titles are French weekday names with the first letter upper-cased, and the first
        // page is today.
        String today = new SimpleDateFormat("EEEE", Locale.FRANCE).format(new Date());
        assertEquals(today.substring(0, 1).toUpperCase() + today.substring(1), pager.getAdapter().getPageTitle(0));
        Calendar start = Calendar.getInstance();
        // Index 1 of UpdateProgram.listDays holds programmes dated tomorrow, so the five pages run
        // from today onward.
        start.setTime(UpdateProgram.getList(UpdateProgram.listDays.get(1)).get(0).getDate());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), start.get(Calendar.DAY_OF_YEAR));

        // The loop keeps the last FragmentListProgram the fragment manager returns, and that day
        // must list three programmes.
        FragmentListProgram day = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentListProgram) {
                day = (FragmentListProgram) f;
            }
        }
        assertEquals(3, day.getListView().getAdapter().getCount());
        // Tapping row 1 sets UpdateProgram.currentProgram and shows the details fragment under the
        // tag dialog.
        day.getListView().performItemClick(null, 1, 1);
        settle();
        Program program = UpdateProgram.currentProgram;
        MatchDetailsDialogFragment details = (MatchDetailsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(program.getTitle(), ((TextView) details.getView().findViewById(R.id.list_program_title)).getText());
        details.getView().findViewById(R.id.add_to_calendar).performClick();
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        // The calendar entry ends 90 minutes (5,400,000 ms) after the programme starts. Its title
        // is the programme title followed by the channel in brackets.
        assertEquals(program.getDate().getTime() + 90 * 60 * 1000, calendar.getLongExtra("endTime", 0));
        assertEquals(program.getTitle() + " (" + program.getTv() + ")", calendar.getStringExtra("title"));
    }

    /**
     * Builds a programme that starts hoursFromNow hours from now, negative for the past, with the
     * offset computed in long milliseconds. Its last argument is the type plus the hours, for
     * example direct-5, which tells the entries apart.
     */
    private static Program program(String type, int hoursFromNow) {
        return new Program("Canal", null, new Date(System.currentTimeMillis() + hoursFromNow * 3600_000L), null, null, type,
                null, "Ligue 1", "http://www.tvguide.example/img/football.png", type + hoursFromNow);
    }

    @Test
    public void programmeListFiltersByTypeAndHeadsEachTypeAndGreysFinishedOnes() throws Exception {
        ContentActivity activity = open(-1);
        List<Program> data = Arrays.asList(program("direct", -5), program("direct", 2), program("différé", 3), program("rediffusion", 4));
        // Filter 1 keeps only the two direct entries out of the four, while filter 0 keeps all of
        // them.
        ProgramListAdapter directs = new ProgramListAdapter(activity, data, 1, false);
        assertEquals(2, directs.getCount());

        ProgramListAdapter all = new ProgramListAdapter(activity, data, 0, false);
        View first = all.getView(0, null, null);
        View second = all.getView(1, null, null);
        View third = all.getView(2, null, null);
        // A section header shows only on the first entry of each type. The second direct entry has
        // its header gone, and the third entry, the first différé, shows its own.
        assertEquals("Directs", ((TextView) first.findViewById(R.id.list_section)).getText());
        assertEquals(View.GONE, second.findViewById(R.id.list_section).getVisibility());
        assertEquals("Différés", ((TextView) third.findViewById(R.id.list_section)).getText());
        // The direct entry that started five hours ago is greyed as finished, and the one starting
        // in two hours is not.
        assertEquals(View.VISIBLE, first.findViewById(R.id.logo_grey).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.logo_grey).getVisibility());

        // a football match (its sport is its logo) lasts 105 minutes: not over after 100
        Program football = new Program("Canal", null, new Date(System.currentTimeMillis() - 100 * 60_000L), null, null, "direct",
                null, "Ligue 1", "http://www.tvguide.example/img/football.png", "en cours");
        View playing = new ProgramListAdapter(activity, Arrays.asList(football), 0, false).getView(0, null, null);
        assertEquals(View.GONE, playing.findViewById(R.id.logo_grey).getVisibility());
    }

    @Test
    public void programmeDaysAreKeptThroughARotation() throws Exception {
        // Clearing the static lastUpdate keeps a value left over from another test out of this
        // run.
        UpdateProgram.lastUpdate = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("page", 3);
        ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        settle();
        // recreate destroys and rebuilds the activity as a rotation does. Each day fragment found
        // afterwards must still list its three programmes, and at least one must exist.
        controller.recreate();
        settle();
        int days = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentListProgram) {
                assertEquals(3, ((FragmentListProgram) f).getListView().getAdapter().getCount());
                days++;
            }
        }
        assertTrue(days > 0);
        // Pressing back on the recreated activity must finish it.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
