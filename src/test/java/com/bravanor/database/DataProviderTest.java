/*
 * Exercises DataProvider through the application's ContentResolver. It covers table URIs and id
 * URIs for insert, query, update and delete, and the incident id URI that selects by match rather
 * than by row. It also covers the IllegalArgumentException thrown for an unknown path, or for an
 * id URI where the operation has no case.
 */
package com.bravanor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bravanor.model.Incident;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Counts the rows for a URI and an optional selection, passing null selection args when none
     * are given. The cursor is closed through try-with-resources.
     */
    private int count(Uri uri, String selection, String... args) {
        try (Cursor c = resolver.query(uri, null, selection, args.length == 0 ? null : args, null)) {
            return c.getCount();
        }
    }

    @Test
    public void insertQueryUpdateDeleteByUri() {
        ContentValues values = new ContentValues();
        values.put("title", "Photo");
        values.put("date", 1000L);
        Uri inserted = resolver.insert(DataProvider.URI_PHOTO, values);
        long id = Long.parseLong(inserted.getLastPathSegment());
        // The same values are inserted twice, so the table holds two rows titled Photo, and only
        // the first id is kept.
        resolver.insert(DataProvider.URI_PHOTO, values);

        Uri one = ContentUris.withAppendedId(DataProvider.URI_PHOTO, id);
        assertEquals(one, inserted);
        assertEquals(2, count(DataProvider.URI_PHOTO, null));
        assertEquals(1, count(one, null));

        values.put("title", "Autre");
        // The id URI limits the update to that row, so one row changes and the other keeps Photo.
        assertEquals(1, resolver.update(one, values, null, null));
        assertEquals(1, count(DataProvider.URI_PHOTO, "title = ?", "Autre"));

        // Although the selection matches both titles, the id URI restricts the delete to one row.
        // The table URI then deletes the remaining one.
        assertEquals(1, resolver.delete(one, "title = ? or title = ?", new String[] { "Autre", "Photo" }));
        assertEquals(1, resolver.delete(DataProvider.URI_PHOTO, null, null));
        assertEquals(0, count(DataProvider.URI_PHOTO, null));
    }

    @Test
    public void incidentIdUriSelectsByMatchForQueryAndDelete() {
        resolver.insert(DataProvider.URI_INCIDENT, DataProvider.addIncident(new Incident(7, "Goal", null, "A", null, "10'", 1)));
        resolver.insert(DataProvider.URI_INCIDENT, DataProvider.addIncident(new Incident(7, "Card", "Red", "B", null, "20'", 2)));
        resolver.insert(DataProvider.URI_INCIDENT, DataProvider.addIncident(new Incident(8, "Goal", null, "C", null, "30'", 1)));

        // For incidents, the number after the path is a match id, so two of the three inserted
        // rows belong to match 7. A selection is combined with it, leaving the single card.
        Uri match7 = Uri.withAppendedPath(DataProvider.URI_INCIDENT, "7");
        assertEquals(2, count(match7, null));
        assertEquals(1, count(match7, "type = ?", "Card"));
        // Deleting by match 7 removes both of its rows and leaves the row for match 8.
        assertEquals(2, resolver.delete(match7, null, null));
        assertEquals(1, count(DataProvider.URI_INCIDENT, null));
    }

    @Test
    public void unknownOrIdUrisAreRefusedWhereTheyHaveNoCase() {
        // No case matches a ranking path, and the article id URI has no insert case, so both calls
        // must throw IllegalArgumentException.
        Uri ranking = Uri.parse("content://com.bravanor/ranking");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(ranking, null, null, null, null));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(ContentUris.withAppendedId(DataProvider.URI_ARTICLE, 1), new ContentValues()));
    }
}
