/*
 * Holds a movie search answer, its results array read by Gson as MovieDetails; the list is null
 * when the key is absent.
 */
package com.net.bdstreamztvtwo.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieSearchResult {
    @SerializedName("results")
    private List<MovieDetails> results;

    public List<MovieDetails> getResults() {
        return results;
    }
}
