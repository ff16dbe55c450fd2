package com.net.bdstreamztvtwo.data.database;

/**
 * One row of an import-status table: which import (type and type id), its status and its date.
 */
public class ChannelRecord {
    /**
     * Type and typeId together pick a record. Nothing stops two records from sharing them.
     */
    private String type;
    private String typeId;
    private String status;
    /**
     * Free text. RefreshExample stores it as Utils.formatDate writes it, dd/MM/yyyy.
     */
    private String date;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
