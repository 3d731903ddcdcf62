/*
 * An RxJava DefaultObserver base that leaves onNext, onError and onComplete abstract; onStart just
 * calls the DefaultObserver default.
 */
package com.brileto.jc.download;

import io.reactivex.observers.DefaultObserver;

/**
 * 创建下载任务（签名 oss 地址）的观察者，调用方实现 onStart/onNext/onError/onComplete
 */
public abstract class CreateOOSUrlObserver<T> extends DefaultObserver<T> {

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public abstract void onError(Throwable e);

    @Override
    public abstract void onComplete();
}
