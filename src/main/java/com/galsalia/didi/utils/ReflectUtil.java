/*
 * Creates an instance of a generic type argument declared on an object's class hierarchy; o must
 * not be null.
 */
package com.galsalia.didi.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射工具：按父类泛型参数创建实例
 */
public class ReflectUtil {

    /**
     * 取 o 所属类的父类（向上找到第一个带泛型参数的父类）的第 i 个类型参数，用无参构造创建实例
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Class<?> clazz = o.getClass();
        // Walks up the superclasses to the first parameterized one and stops there. For class Foo
        // extends Bar<String, Integer>, getT(foo, 0) returns a new String, while getT(foo, 1)
        // fails because Integer has no no-arg constructor, prints the trace and returns null. An
        // index past the end, or an argument that is not a plain Class, also gives null.
        while (clazz != null) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i < args.length && args[i] instanceof Class) {
                    try {
                        return ((Class<T>) args[i]).newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
