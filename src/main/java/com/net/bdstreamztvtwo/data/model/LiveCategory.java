/*
 * Gson fills a category's id and name from the JSON keys named in @SerializedName; SeriesCategory
 * and VodCategory reuse the class, and ImportDatabase.categoryRow stores both fields.
 */
package com.net.bdstreamztvtwo.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveCategory {
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
