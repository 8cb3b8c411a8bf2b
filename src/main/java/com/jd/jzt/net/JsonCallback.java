/*
 * Parses a success body with Gson into the subclass's type argument and hands the result to
 * onParsed. Parse failures, and exceptions thrown by onParsed, go to onError instead.
 */
package com.jd.jzt.net;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

public abstract class JsonCallback<Bean> implements HttpCallback {

    @Override
    public void onSuccess(String data) {
        try {
            Bean bean = (Bean) new Gson().fromJson(data, JsonCallback.resolveBeanClass(this));
            onParsed(bean);
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }

    public abstract void onParsed(Bean bean);

    // The bean class is the first type argument of the subclass's generic superclass.
    public static Class<?> resolveBeanClass(Object obj) {
        // new JsonCallback<User>(){…} yields User.class. A parameterized argument such as
        // List<User>, or an intermediate non-generic subclass, makes a cast fail, and onSuccess
        // then reports it through onError.
        return (Class) ((ParameterizedType) obj.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

}
