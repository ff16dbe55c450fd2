/*
 * Gson reads the nested user_info object into User, so callers reach the account through
 * getUserInfo, which returns null when that key is missing.
 */
package com.net.bdstreamztvtwo.data.model;

import com.google.gson.annotations.SerializedName;

// The login answer of player_api.php.
public class UserInfo {
    @SerializedName("user_info")
    private User userInfo;

    public User getUserInfo() {
        return userInfo;
    }

    public static class User {
        @SerializedName("username")
        private String username;
        @SerializedName("status")
        private String status;
        /**
         * Kept as a string; nothing here turns it into a time.
         */
        @SerializedName("exp_date")
        private String expDate;
        /**
         * Read as a number, unlike the other fields; the test expects 1 for a good login.
         */
        @SerializedName("auth")
        private int auth;

        public String getUsername() {
            return username;
        }

        public String getStatus() {
            return status;
        }

        public String getExpDate() {
            return expDate;
        }

        public int getAuth() {
            return auth;
        }
    }
}
