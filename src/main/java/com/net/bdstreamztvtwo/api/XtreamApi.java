/*
 * Declares the Retrofit calls for two kinds of endpoint. The form-encoded POST methods all go to
 * player_api.php with a username and password, and every one except login also sends an action
 * field that picks what the server returns. The Java return type is what the converter turns that
 * reply into. The GET methods put a numeric id into the path and send an api_key query parameter.
 * Each method only builds a Call: nothing is sent until the caller executes or enqueues it, and
 * the relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.net.bdstreamztvtwo.api;

import com.google.gson.JsonElement;
import com.net.bdstreamztvtwo.data.model.LiveCategory;
import com.net.bdstreamztvtwo.data.model.LiveStream;
import com.net.bdstreamztvtwo.data.model.MovieCredits;
import com.net.bdstreamztvtwo.data.model.MovieDetails;
import com.net.bdstreamztvtwo.data.model.MovieSearchResult;
import com.net.bdstreamztvtwo.data.model.SeriesCategory;
import com.net.bdstreamztvtwo.data.model.SeriesItem;
import com.net.bdstreamztvtwo.data.model.SeriesStream;
import com.net.bdstreamztvtwo.data.model.StreamInfo;
import com.net.bdstreamztvtwo.data.model.TvSearchResult;
import com.net.bdstreamztvtwo.data.model.TvShowDetails;
import com.net.bdstreamztvtwo.data.model.UserInfo;
import com.net.bdstreamztvtwo.data.model.VideoList;
import com.net.bdstreamztvtwo.data.model.VodCategory;
import com.net.bdstreamztvtwo.data.model.VodInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * login is the only form call with no action field, so the server sees just the credentials; its
 * reply is mapped to UserInfo.
 */
public interface XtreamApi {

    // Xtream Codes API
    @FormUrlEncoded
    @POST("player_api.php")
    Call<UserInfo> login(
            @Header("Content-Type") String contentType,
            @Field("username") String username,
            @Field("password") String password
    );

    /**
     * The category and stream list calls from here through getSeriesStreams differ only in their
     * declared list type. Because one endpoint serves them all, the caller's action string must
     * ask for the matching shape, or the reply fails to convert.
     */
    @FormUrlEncoded
    @POST("player_api.php")
    Call<List<LiveCategory>> getLiveCategories(
            @Header("Content-Type") String contentType,
            @Field("username") String username,
            @Field("password") String password,
            @Field("action") String action
    );

    @FormUrlEncoded
    @POST("player_api.php")
    Call<List<VodCategory>> getVodCategories(
            @Header("Content-Type") String contentType,
            @Field("username") String username,
            @Field("password") String password,
            @Field("action") String action
    );

    @FormUrlEncoded
    @POST("player_api.php")
    Call<List<SeriesCategory>> getSeriesCategories(
            @Header("Content-Type") String contentType,
            @Field("username") String username,
            @Field("password") String password,
            @Field("action") String action
    );

    @FormUrlEncoded
    @POST("player_api.php")
    Call<List<LiveStream>> getLiveStreams(
            @Header("Content-Type") String contentType,
            @Field("username") String username,
            @Field("password") String password,
            @Field("action") String action
    );

    @FormUrlEncoded
    @POST("player_api.php")
    Call<List<SeriesStream>> getSeriesStreams(
            @Header("Content-Type") String contentType,
            @Field("username") String username,
            @Field("password") String password,
            @Field("action") String action
    );

    // Movies Info data API
    @FormUrlEncoded
    @POST("player_api.php")
    Call<VodInfo> getVodInfo(
            @Header("Content-Type") String contentType,
            @Field("username") String username,
            @Field("password") String password,
            @Field("action") String action,
            @Field("vod_id") int vodId
    );

    // Series Info data API
    @FormUrlEncoded
    @POST("player_api.php")
    Call<JsonElement> getSeriesInfo(
            @Header("Content-Type") String contentType,
            @Field("username") String username,
            @Field("password") String password,
            @Field("action") String action,
            @Field("series_id") String seriesId
    );

    /**
     * Returns a typed flat list, unlike getSeriesInfo above, which keeps the reply as an untyped
     * JsonElement that the caller walks itself.
     */
    @FormUrlEncoded
    @POST("player_api.php")
    Call<List<SeriesItem>> getSeriesItems(
            @Header("Content-Type") String contentType,
            @Field("username") String username,
            @Field("password") String password,
            @Field("action") String action
    );

    /**
     * The stream id travels as a form field, like vod_id in getVodInfo; Retrofit writes the int as
     * its decimal text in the body.
     */
    @FormUrlEncoded
    @POST("player_api.php")
    Call<StreamInfo> getStreamInfo(
            @Header("Content-Type") String contentType,
            @Field("username") String username,
            @Field("password") String password,
            @Field("action") String action,
            @Field("stream_id") int streamId
    );

    // TV Shows
    @GET("search/tv")
    Call<TvSearchResult> searchTvShows(
            @Query("api_key") String apiKey,
            @Query("query") String query
    );

    /**
     * The id fills the {show_id} segment and the key is appended as a query parameter, so id 42
     * gives tv/42?api_key=<key> relative to the base URL.
     */
    @GET("tv/{show_id}")
    Call<TvShowDetails> getTvShowDetails(
            @Path("show_id") int showId,
            @Query("api_key") String apiKey
    );

    /**
     * Same id and key as getTvShowDetails with /videos appended; the reply uses the VideoList type
     * that getMovieVideos also returns.
     */
    @GET("tv/{show_id}/videos")
    Call<VideoList> getTvVideos(
            @Path("show_id") int showId,
            @Query("api_key") String apiKey
    );

    // Movies
    @GET("search/movie")
    Call<MovieSearchResult> searchMovies(
            @Query("api_key") String apiKey,
            @Query("query") String query
    );

    /**
     * Movie lookups mirror the TV ones: searchMovies above sends free text, which Retrofit
     * URL-encodes into the query string, and these calls take a numeric id in the path.
     */
    @GET("movie/{movie_id}")
    Call<MovieDetails> getMovieDetails(
            @Path("movie_id") int movieId,
            @Query("api_key") String apiKey
    );

    /**
     * Credits have their own reply type, MovieCredits, and this interface has no TV counterpart to
     * it.
     */
    @GET("movie/{movie_id}/credits")
    Call<MovieCredits> getMovieCredits(
            @Path("movie_id") int movieId,
            @Query("api_key") String apiKey
    );

    /**
     * Returns the same VideoList shape as getTvVideos, so one parser can handle videos for both
     * shows and movies.
     */
    @GET("movie/{movie_id}/videos")
    Call<VideoList> getMovieVideos(
            @Path("movie_id") int movieId,
            @Query("api_key") String apiKey
    );
}
