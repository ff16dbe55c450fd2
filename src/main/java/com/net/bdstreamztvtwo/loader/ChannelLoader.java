/*
 * Builds one Retrofit client from the stored server URL, and each load method sends an
 * asynchronous player API request whose action string picks the list. Every load method goes
 * through load, which calls onStartLoading first and then routes the answer to one Loaded or
 * Failed method of SyncCallback. Retrofit calls exactly one of onResponse and onFailure per
 * request, so each start is matched by exactly one end. Loads do not wait for one another; several
 * can be in flight at once, and their callbacks arrive in the order the answers do.
 */
package com.net.bdstreamztvtwo.loader;

import android.content.Context;

import com.net.bdstreamztvtwo.api.XtreamApi;
import com.net.bdstreamztvtwo.view.callback.SyncCallback;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Loads the catalogue lists from the Xtream server whose URL the login stored ("loginPrefs",
 * "serverUrl") and hands each result or error to the SyncCallback.
 */
public class ChannelLoader {
    /**
     * Every request passes this form content type as its first argument.
     */
    private static final String FORM = "application/x-www-form-urlencoded";
    private final SyncCallback callback;
    private final XtreamApi api;

    public ChannelLoader(Context context, SyncCallback callback) {
        this.callback = callback;
        // Read once here, so a URL stored later does not reach this loader; an empty URL, or one
        // whose path does not end in a slash, makes baseUrl throw IllegalArgumentException while
        // the object is being built.
        String serverUrl = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getString("serverUrl", "");
        api = new Retrofit.Builder().baseUrl(serverUrl).addConverterFactory(GsonConverterFactory.create()).build().create(XtreamApi.class);
    }

    public void loadLiveCategories(String username, String password) {
        load(api.getLiveCategories(FORM, username, password, "get_live_categories"), callback::onLiveCategoriesLoaded, callback::onLiveCategoriesFailed);
    }

    public void loadLiveStreams(String username, String password) {
        load(api.getLiveStreams(FORM, username, password, "get_live_streams"), callback::onLiveStreamsLoaded, callback::onLiveStreamsFailed);
    }

    public void loadVodCategories(String username, String password) {
        load(api.getVodCategories(FORM, username, password, "get_vod_categories"), callback::onVodCategoriesLoaded, callback::onVodCategoriesFailed);
    }

    public void loadSeriesStreams(String username, String password) {
        // Fetches get_vod_streams and passes the list on as SeriesStream objects, which
        // ChannelDatabase stores in series_streams.
        load(api.getSeriesStreams(FORM, username, password, "get_vod_streams"), callback::onSeriesStreamsLoaded, callback::onSeriesStreamFailed);
    }

    public void loadSeriesCategories(String username, String password) {
        load(api.getSeriesCategories(FORM, username, password, "get_series_categories"), callback::onSeriesCategoriesLoaded, callback::onSeriesCategoryFailed);
    }

    public void loadSeriesItems(String username, String password) {
        // get_series returns SeriesItem records with series_id and cover instead of stream fields.
        load(api.getSeriesItems(FORM, username, password, "get_series"), callback::onSeriesItemsLoaded, callback::onSeriesItemsFailed);
    }

    // A 2xx body goes to loaded; a non-2xx answer or a failed request goes to failed.
    private <T> void load(Call<T> call, Consumer<T> loaded, Consumer<String> failed) {
        // Called before the request is queued, so a listener sees the start before any result of
        // this load.
        callback.onStartLoading();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful covers codes 200 to 299; a body that is null, as on a 204, is
                // passed on as it is.
                if (response.isSuccessful())
                    loaded.accept(response.body());
                else
                    failed.accept(response.code() + " " + response.message());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // getMessage can be null, as for an exception built without a message;
                // String.valueOf turns that into the text "null", so failed never receives a null
                // string.
                failed.accept(String.valueOf(t.getMessage()));
            }
        });
    }
}
