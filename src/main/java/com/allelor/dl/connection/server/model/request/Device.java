package com.allelor.dl.connection.server.model.request;

public class Device {
    public String device;

    public Device(String device) {
        this.device = device;
    }
}
