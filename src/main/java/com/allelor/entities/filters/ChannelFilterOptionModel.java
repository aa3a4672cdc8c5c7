package com.allelor.entities.filters;

public class ChannelFilterOptionModel {
    private final ChannelFilterOption option;
    private final String name;
    private boolean active;

    public ChannelFilterOptionModel(ChannelFilterOption option, String name, boolean active) {
        this.option = option;
        this.name = name;
        this.active = active;
    }

    public ChannelFilterOption getOption() {
        return option;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
