/*
 * Checks UpdateArticle against fixed sample feeds. Each test runs synchronization for a type
 * (laune, article, favorite or notification), sometimes followed by saveDatabase and
 * getFromDatabase or by getMore. It then reads the result either from the static list returned by
 * getList or from the database. The counts and titles asserted here depend on the sample feed
 * files. The tests share UpdateArticle's static state, which is why the last one clears
 * listArticles itself.
 */
package com.bravanor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bravanor.WithFeeds;
import com.bravanor.model.Article;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UpdateArticleTest extends WithFeeds {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void laUneIsSyncedSavedAndLoadedNewestFirst() throws Exception {
        UpdateArticle.synchronization(context, "laune", "Tous Sports", true);
        UpdateArticle.saveDatabase(context, "laune", "Tous Sports");
        List<Article> loaded = UpdateArticle.getFromDatabase(context, "laune", "Tous Sports");
        // The sample laune feed holds ten items, and the loaded list must come back newest first,
        // so item 0 is dated after item 9.
        assertEquals(10, loaded.size());
        assertEquals("Le PSG enchaine", loaded.get(0).getTitle());
        assertTrue(loaded.get(0).getPubDate().after(loaded.get(9).getPubDate()));
        assertEquals("laune", loaded.get(0).getType());
    }

    @Test
    public void loadingAnEmptyDatabaseSyncsTheFeed() throws Exception {
        // With null as the list argument and nothing stored yet, loadList has to sync the feed, so
        // getList afterwards holds the feed's ten items.
        UpdateArticle.loadList(context, "laune", null, "Tous Sports");
        assertEquals(10, UpdateArticle.getList("laune").size());
    }

    @Test
    public void itemsWithoutADateAreKeptAndSortedLast() throws Exception {
        // The three items have no pubDate element, an empty one and a real one. None may be
        // dropped, the dated one sorts first, and the two undated ones compare as equal.
        withLaUneItems("<item><title>Sans date</title><link>http://www.sport.fr/a.html</link></item>"
                + "<item><title>Date vide</title><pubDate></pubDate><link>http://www.sport.fr/b.html</link></item>"
                + "<item><title>Datée</title><pubDate>Sat Dec 12 08:00:00 +0100 2026</pubDate><link>http://www.sport.fr/c.html</link></item>",
                () -> UpdateArticle.synchronization(context, "laune", "Tous Sports", true));
        List<Article> list = UpdateArticle.getList("laune");
        assertEquals(3, list.size());
        assertEquals("Datée", list.get(0).getTitle());
        assertEquals(0, list.get(1).compareTo(list.get(2)));
    }

    @Test
    public void articlesOfANamedSportAreKeptApartFromTheOthers() throws Exception {
        // Rugby articles are saved under their own flux, so a Football query on the same article
        // type finds none.
        UpdateArticle.synchronization(context, "article", "Rugby", true);
        UpdateArticle.saveDatabase(context, "article", "Rugby");
        List<Article> rugby = UpdateArticle.getFromDatabase(context, "article", "Rugby");
        assertEquals(2, rugby.size());
        assertEquals("Rugby", rugby.get(0).getFlux());
        assertEquals(0, UpdateArticle.getFromDatabase(context, "article", "Football").size());
    }

    @Test
    public void favoritesGatherEveryChosenSport() throws Exception {
        // The second call passes false, so the articles of sport 3 join those of sport 1 instead
        // of replacing them. The count of 4 covers both.
        UpdateArticle.synchronization(context, "favorite", "1", true);
        UpdateArticle.synchronization(context, "favorite", "3", false);
        UpdateArticle.saveDatabase(context, "favorite", null);
        List<Article> loaded = UpdateArticle.getFromDatabase(context, "favorite", null);
        assertEquals(4, loaded.size());
        assertEquals("true", loaded.get(0).getFavorite());
    }

    @Test
    public void getMoreAppendsTheNextPage() throws Exception {
        UpdateArticle.synchronization(context, "article", "Tous Sports", true);
        // Page 1 adds two older articles after the synchronised ones, giving 12 with the older
        // items at the end.
        UpdateArticle.getMore(context, "article", null, "Tous Sports", 1);
        List<Article> list = UpdateArticle.getList("article");
        assertEquals(12, list.size());
        assertTrue(list.get(11).getTitle().startsWith("Actualité plus ancienne"));
    }

    @Test
    public void notificationIsTheNewestAlert() throws Exception {
        // getNotification returns the newest alert and also stores the feed's two alerts under the
        // notification type.
        Article alert = UpdateArticle.getNotification(context);
        assertEquals("Alerte : but de Paris", alert.getTitle());
        assertEquals(2, UpdateArticle.getFromDatabase(context, "notification", null).size());
    }

    @Test
    public void aMissingPageOrAnUnknownSportAddsNothing() throws Exception {
        // Page 5 has no feed file, so Football keeps its two articles. Pétanque has no feed, so
        // with listArticles cleared first, getList stays null.
        UpdateArticle.synchronization(context, "article", "Football", true);
        UpdateArticle.getMore(context, "article", null, "Football", 5);
        assertEquals(2, UpdateArticle.getList("article").size());
        UpdateArticle.listArticles = null;
        UpdateArticle.synchronization(context, "article", "Pétanque", true);
        assertNull(UpdateArticle.getList("article"));
    }
}
