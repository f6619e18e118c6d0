package com.ateqi.http.utils;

/**
 * Stand-in for the private com.ateqi http library: the reply envelope of every API call.
 */
public class HttpBean<T> {
    public int errcode;
    public String errmsg;
    public T result;
}
