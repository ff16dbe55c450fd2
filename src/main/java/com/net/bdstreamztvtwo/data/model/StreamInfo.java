/*
 * Gson reads the epg_listings array into Listing objects, each a title with start and end kept as
 * plain strings. Any decoding of the title or parsing of the times is left to whoever reads them.
 */
package com.net.bdstreamztvtwo.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// The get_short_epg answer; titles stay as the server sends them (base64 on most panels).
public class StreamInfo {
    /**
     * Null when the answer has no epg_listings key.
     */
    @SerializedName("epg_listings")
    private List<Listing> epgListings;

    public List<Listing> getEpgListings() {
        return epgListings;
    }

    public static class Listing {
        @SerializedName("title")
        private String title;
        /**
         * Start and end stay the server's text, not parsed times.
         */
        @SerializedName("start")
        private String start;
        @SerializedName("end")
        private String end;

        public String getTitle() {
            return title;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }
}
