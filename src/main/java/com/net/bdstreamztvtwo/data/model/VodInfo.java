/*
 * Gson splits the answer into two nested objects: Info with the name, plot and release date, and
 * MovieData with the stream id and container extension.
 */
package com.net.bdstreamztvtwo.data.model;

import com.google.gson.annotations.SerializedName;

// The get_vod_info answer.
public class VodInfo {
    @SerializedName("info")
    private Info info;
    /**
     * Read apart from info, so either getter can return null on its own when its key is absent.
     */
    @SerializedName("movie_data")
    private MovieData movieData;

    public Info getInfo() {
        return info;
    }

    public MovieData getMovieData() {
        return movieData;
    }

    public static class Info {
        @SerializedName("name")
        private String name;
        @SerializedName("plot")
        private String plot;
        /**
         * The key is releasedate with no underscore, unlike release_date in MovieDetails, so the
         * two classes cannot share this field.
         */
        @SerializedName("releasedate")
        private String releasedate;

        public String getName() {
            return name;
        }

        public String getPlot() {
            return plot;
        }

        public String getReleasedate() {
            return releasedate;
        }
    }

    public static class MovieData {
        @SerializedName("stream_id")
        private int streamId;
        /**
         * Plain text, such as mkv in the test's catalogue.
         */
        @SerializedName("container_extension")
        private String containerExtension;

        public int getStreamId() {
            return streamId;
        }

        public String getContainerExtension() {
            return containerExtension;
        }
    }
}
