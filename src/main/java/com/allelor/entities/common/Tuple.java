package com.allelor.entities.common;

public class Tuple<F, S> {
    public F f;
    public S s;

    public Tuple(F f, S s) {
        this.f = f;
        this.s = s;
    }
}
