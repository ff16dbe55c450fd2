/*
 * Holds one movie as Gson reads it; both the search results list and the details call use this
 * class.
 */
package com.net.bdstreamztvtwo.data.model;

import com.google.gson.annotations.SerializedName;

public class MovieDetails {
    /**
     * When the JSON has no id, this stays 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("overview")
    private String overview;
    /**
     * Kept as text; nothing here parses it into a date.
     */
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("poster_path")
    private String posterPath;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOverview() {
        return overview;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getPosterPath() {
        return posterPath;
    }
}
