package com.daldetix.imlibrary.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}
