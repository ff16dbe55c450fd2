/*
 * Holds one series from get_series as Gson reads it; SeriesDatabase.addSeriesItems stores its four
 * fields into series_items in this order.
 */
package com.net.bdstreamztvtwo.data.model;

import com.google.gson.annotations.SerializedName;

public class SeriesItem {
    /**
     * Keyed by series_id rather than stream_id; when the key is absent, the value stays 0.
     */
    @SerializedName("series_id")
    private int seriesId;
    @SerializedName("name")
    private String name;
    @SerializedName("cover")
    private String cover;
    @SerializedName("category_id")
    private String categoryId;

    public int getSeriesId() {
        return seriesId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
