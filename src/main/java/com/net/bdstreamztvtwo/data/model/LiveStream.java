/*
 * Gson fills one stream from the named JSON keys, and ImportDatabase.streamRow stores its four
 * fields in declaration order; SeriesStream inherits every field.
 */
package com.net.bdstreamztvtwo.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveStream {
    /**
     * When the JSON has no stream_id, this stays 0, since an int cannot be null.
     */
    @SerializedName("stream_id")
    private int streamId;
    @SerializedName("name")
    private String name;
    @SerializedName("stream_icon")
    private String streamIcon;
    @SerializedName("category_id")
    private String categoryId;

    public int getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
