/*
 * Extends BaseObserver so that every network outcome is reported to NetworkErrorAnalyse under the
 * tag given to the constructor. Each onNext response goes on with the cache key, so cached
 * responses can be checked. Each error is reported as its toString text, except a
 * CompositeException that holds at least one inner exception.
 */
package com.ralbetec.jalnoren.core.service.network;

import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.exceptions.CompositeException;

/**
 * 
 * @desc 简单包装以便处理错误
 * 
 * 
 */
public abstract class BaseNetObserver<T> extends BaseObserver<T>{
 private String tag;
 private String cacheKey;

 public BaseNetObserver(String tag,String cacheKey){
  this.tag=tag;
  this.cacheKey=cacheKey;
 }

 @Override
 public void onError(Throwable e) {
  // The base handling runs first, so reporting comes after it and cannot stop it.
  super.onError(e);

  if (e instanceof CompositeException){
   CompositeException compositeException = (CompositeException) e;
   if (compositeException.getExceptions().size() > 0) {
    //组合异常不再上报
    return;
   }
  }
  NetworkErrorAnalyse.reportError(tag, e.toString());
 }

 @Override
 public void onNext(BaseResponse response) {
  super.onNext(response);

  NetworkErrorAnalyse.reportResponse(tag,cacheKey,response);
 }
}
