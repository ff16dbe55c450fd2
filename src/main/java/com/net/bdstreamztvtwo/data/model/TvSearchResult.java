/*
 * Holds a TV search answer, its results array read by Gson as TvShowDetails; the list is null when
 * the key is absent.
 */
package com.net.bdstreamztvtwo.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TvSearchResult {
    @SerializedName("results")
    private List<TvShowDetails> results;

    public List<TvShowDetails> getResults() {
        return results;
    }
}
