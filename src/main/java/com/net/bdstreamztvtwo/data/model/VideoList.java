/*
 * Gson reads the results array into Video entries, each holding key, name and site as the server
 * sends them.
 */
package com.net.bdstreamztvtwo.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// The videos of a TV show or a movie.
public class VideoList {
    /**
     * Null when the answer has no results key; the test reads entry 0 directly, so an empty list
     * there would throw IndexOutOfBoundsException.
     */
    @SerializedName("results")
    private List<Video> results;

    public List<Video> getResults() {
        return results;
    }

    public static class Video {
        @SerializedName("key")
        private String key;
        @SerializedName("name")
        private String name;
        @SerializedName("site")
        private String site;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getSite() {
            return site;
        }
    }
}
