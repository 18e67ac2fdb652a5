/*
 * Callback base whose hooks do nothing; subclasses override just the events they handle.
 */
package com.lanbenia.idiom.utils;

//自定义回调
public abstract class MyCallBack<T> {
    public void onStart() {

    }

    public void onSuccess( T data) {

    }

    public  void onFinish() {

    }

    public void onFail(String errMsg) {

    }


}
