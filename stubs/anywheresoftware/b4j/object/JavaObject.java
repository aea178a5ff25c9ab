// Stand-in for the JavaObject library: calls methods and constructors by name through reflection.
package anywheresoftware.b4j.object;

import android.content.Context;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] params) throws Exception {
        params = params == null ? new Object[0] : params;
        for (Constructor<?> c : Class.forName(className).getConstructors()) {
            if (matches(c, params)) {
                setObject(c.newInstance(params));
                return this;
            }
        }
        throw new NoSuchMethodException(className + " constructor");
    }

    /** The current activity, else the running service, else the application. */
    public JavaObject InitializeContext(BA ba) {
        BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        Context c = ba.activity != null ? ba.activity : current != null ? current.activity
                : ba.service != null ? ba.service : BA.applicationContext;
        setObject(c);
        return this;
    }

    /** On a class the method is static; on an object it is one of its public methods. */
    public Object RunMethod(String name, Object[] params) throws Exception {
        params = params == null ? new Object[0] : params;
        Object o = getObject();
        Class<?> cls = o instanceof Class ? (Class<?>) o : o.getClass();
        // A platform class that isn't exported is called through its nearest public superclass.
        while (!Modifier.isPublic(cls.getModifiers()) || !cls.getModule().isExported(cls.getPackageName())) {
            cls = cls.getSuperclass();
        }
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && matches(m, params)) {
                try {
                    return m.invoke(o instanceof Class ? null : o, params);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    public JavaObject RunMethodJO(String name, Object[] params) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, params));
        return jo;
    }

    private static boolean matches(Executable e, Object[] params) {
        Class<?>[] types = e.getParameterTypes();
        if (types.length != params.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i].isPrimitive() ? boxed(types[i]) : types[i];
            if (params[i] == null ? types[i].isPrimitive() : !t.isInstance(params[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> p) {
        return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(p, 1), 0).getClass();
    }
}
