/*
 * Looks up a public method by its name and the parameter types added with withParam, then invokes
 * it with the matching arguments in the same order.
 */
package com.dallero.common.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls a public method by name, on the target or, with forClass, a static one of that class.
 */
public class ReflectiveCall {
    private final Object target;
    private final String methodName;
    private Class<?> targetClass;
    private final List<Class<?>> parameterTypes = new ArrayList<>();
    private final List<Object> parameters = new ArrayList<>();

    public ReflectiveCall(Object target, String methodName) {
        this.target = target;
        this.methodName = methodName;
        // A null target leaves no class known, so forClass must be called before invoke.
        this.targetClass = target == null ? null : target.getClass();
    }

    public ReflectiveCall forClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public ReflectiveCall withParam(Class<?> parameterType, Object parameter) {
        parameterTypes.add(parameterType);
        parameters.add(parameter);
        return this;
    }

    public Object invoke() throws Exception {
        // getMethod needs the exact declared parameter types and finds only public methods,
        // inherited ones included; if nothing matches, it throws NoSuchMethodException.
        Method method = targetClass.getMethod(methodName, parameterTypes.toArray(new Class<?>[0]));
        return method.invoke(target, parameters.toArray());
    }
}
