/*
 * Holds a credits answer as Gson reads it: a cast list, each member a name and the character
 * played.
 */
package com.net.bdstreamztvtwo.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieCredits {
    /**
     * Stays null rather than empty when the JSON has no cast key.
     */
    @SerializedName("cast")
    private List<Cast> cast;

    public List<Cast> getCast() {
        return cast;
    }

    public static class Cast {
        @SerializedName("name")
        private String name;
        @SerializedName("character")
        private String character;

        public String getName() {
            return name;
        }

        public String getCharacter() {
            return character;
        }
    }
}
