package com.allelor.dl.local.account.entity;

/**
 * One row of CanvyProvider's accounts table.
 */
public class AccountEntity {
    private long id;
    private String name;
    private String type;
    private int syncServer;
    private int deleted;

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public int getSyncServer() { return syncServer; }

    public void setSyncServer(int syncServer) { this.syncServer = syncServer; }

    public int getDeleted() { return deleted; }

    public void setDeleted(int deleted) { this.deleted = deleted; }
}
