/*
 * Checks that each XtreamApi call used here parses into the model classes, running every call
 * synchronously with execute against a server that XtreamStandIn starts from stubs/catalogue.json
 * before each test and stops after it. Each assertEquals joins several fields into one
 * space-separated string, so one failure shows all of them. Each test also checks a rejected
 * request, reading only its status code because Retrofit leaves the body null for a non-2xx
 * answer.
 */
package com.net.bdstreamztvtwo.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.net.bdstreamztvtwo.data.model.MovieCredits;
import com.net.bdstreamztvtwo.data.model.MovieDetails;
import com.net.bdstreamztvtwo.data.model.StreamInfo;
import com.net.bdstreamztvtwo.data.model.TvShowDetails;
import com.net.bdstreamztvtwo.data.model.UserInfo;
import com.net.bdstreamztvtwo.data.model.VideoList;
import com.net.bdstreamztvtwo.data.model.VodInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.nio.file.Paths;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import xtream.XtreamStandIn;

// The calls as the README shows them, against the stand-in and its sample catalogue.
public class XtreamApiTest {
    private static final String FORM = "application/x-www-form-urlencoded";
    private XtreamStandIn server;
    private XtreamApi api;

    @Before
    public void setUp() throws Exception {
        server = new XtreamStandIn(Paths.get("stubs/catalogue.json"));
        // Built the same way as ChannelLoader builds its client, so the parsing tested here is the
        // app's.
        api = new Retrofit.Builder().baseUrl(server.url()).addConverterFactory(GsonConverterFactory.create()).build().create(XtreamApi.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void playerApiCallsReturnTheAccountsData() throws Exception {
        // login returns the whole UserInfo; getUserInfo unwraps its user_info object.
        UserInfo.User user = api.login(FORM, "demo", "demo-pass").execute().body().getUserInfo();
        // The expiry comes back as text and auth as the int 1.
        assertEquals("demo Active 1893456000 1", user.getUsername() + " " + user.getStatus() + " " + user.getExpDate() + " " + user.getAuth());
        VodInfo vod = api.getVodInfo(FORM, "demo", "demo-pass", "get_vod_info", 502).execute().body();
        assertEquals("Laugh Lines A comedian's first tour. 2021-09-03 502 mkv", vod.getInfo().getName() + " " + vod.getInfo().getPlot() + " "
                + vod.getInfo().getReleasedate() + " " + vod.getMovieData().getStreamId() + " " + vod.getMovieData().getContainerExtension());
        // get_series_info is read as a raw Gson JsonObject rather than a model class, so fields
        // are reached by key; the series id is sent as a string, unlike the int ids of the VOD and
        // EPG calls.
        JsonObject series = api.getSeriesInfo(FORM, "demo", "demo-pass", "get_series_info", "701").execute().body().getAsJsonObject();
        assertEquals("Harbour Watch", series.getAsJsonObject("info").get("name").getAsString());
        // Under the episodes key "1", get(1) takes the second entry, since indexes start at 0.
        assertEquals("Fog", series.getAsJsonObject("episodes").getAsJsonArray("1").get(1).getAsJsonObject().get("title").getAsString());
        // get(1) takes the second listing.
        StreamInfo.Listing listing = api.getStreamInfo(FORM, "demo", "demo-pass", "get_short_epg", 101).execute().body().getEpgListings().get(1);
        // The title is compared exactly as the server sent it, with no decoding.
        assertEquals("RXZlbmluZyBSZXBvcnQ= 2026-12-12 19:00:00 2026-12-12 20:00:00", listing.getTitle() + " " + listing.getStart() + " " + listing.getEnd());

        // A wrong password gets 401.
        assertEquals(401, api.login(FORM, "demo", "wrong").execute().code());
    }

    @Test
    public void tmdbCallsReturnTheCataloguesShowsAndMovies() throws Exception {
        // The query in capitals still finds the show, so the server's match ignores case; search
        // calls take the key first, while the detail calls take the id first.
        TvShowDetails show = api.searchTvShows("demo-key", "HARBOUR").execute().body().getResults().get(0);
        assertEquals("9001 Harbour Watch 2020-01-15 /harbour.jpg", show.getId() + " " + show.getName() + " " + show.getFirstAirDate() + " " + show.getPosterPath());
        assertEquals("Detectives of a port town.", api.getTvShowDetails(9001, "demo-key").execute().body().getOverview());
        VideoList.Video video = api.getTvVideos(9001, "demo-key").execute().body().getResults().get(0);
        assertEquals("hw-trailer Season 1 Trailer YouTube", video.getKey() + " " + video.getName() + " " + video.getSite());
        // A search with no match must answer with an empty results list, not null, because size()
        // is called on it.
        assertEquals(0, api.searchMovies("demo-key", "harbour").execute().body().getResults().size());
        // The id 8001 found here is the one the next movie calls use.
        assertEquals(8001, api.searchMovies("demo-key", "long").execute().body().getResults().get(0).getId());
        MovieDetails movie = api.getMovieDetails(8001, "demo-key").execute().body();
        assertEquals("The Long Road 2019-04-12 /long-road.jpg Two brothers drive across the country.",
                movie.getTitle() + " " + movie.getReleaseDate() + " " + movie.getPosterPath() + " " + movie.getOverview());
        // get(1) reads the second cast member.
        MovieCredits.Cast cast = api.getMovieCredits(8001, "demo-key").execute().body().getCast().get(1);
        assertEquals("Ben Ortiz as Sam", cast.getName() + " as " + cast.getCharacter());
        assertEquals("lr-trailer", api.getMovieVideos(8001, "demo-key").execute().body().getResults().get(0).getKey());

        // A wrong key gets 401.
        assertEquals(401, api.getMovieDetails(8001, "wrong-key").execute().code());
        // The TV show id 9001 asked for as a movie gets 404, so movie and show ids are looked up
        // separately.
        assertEquals(404, api.getMovieDetails(9001, "demo-key").execute().code());
    }
}
