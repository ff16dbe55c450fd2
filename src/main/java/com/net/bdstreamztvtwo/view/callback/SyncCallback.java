/*
 * ChannelLoader pairs each of its six load methods with one Loaded and one Failed method here. The
 * Loaded methods take the parsed list, and the Failed methods take text such as "404 Not Found" or
 * an exception message.
 */
package com.net.bdstreamztvtwo.view.callback;

import com.net.bdstreamztvtwo.data.model.LiveCategory;
import com.net.bdstreamztvtwo.data.model.LiveStream;
import com.net.bdstreamztvtwo.data.model.SeriesCategory;
import com.net.bdstreamztvtwo.data.model.SeriesItem;
import com.net.bdstreamztvtwo.data.model.SeriesStream;
import com.net.bdstreamztvtwo.data.model.VodCategory;

import java.util.List;

/**
 * What ChannelLoader reports back: each load starts with onStartLoading and ends in its Loaded or
 * Failed method.
 */
public interface SyncCallback {
    /**
     * Called once per load before its request goes out; it does not say which list is being
     * loaded.
     */
    void onStartLoading();

    /**
     * The list may be null when a 2xx answer carries no body.
     */
    void onLiveCategoriesLoaded(List<LiveCategory> liveCategories);

    void onLiveCategoriesFailed(String error);

    void onLiveStreamsLoaded(List<LiveStream> liveStreams);

    void onLiveStreamsFailed(String error);

    void onVodCategoriesLoaded(List<VodCategory> vodCategories);

    void onVodCategoriesFailed(String error);

    void onSeriesStreamsLoaded(List<SeriesStream> seriesStreams);

    void onSeriesStreamFailed(String error);

    void onSeriesCategoriesLoaded(List<SeriesCategory> series);

    void onSeriesCategoryFailed(String error);

    void onSeriesItemsLoaded(List<SeriesItem> seriesItems);

    void onSeriesItemsFailed(String error);
}
