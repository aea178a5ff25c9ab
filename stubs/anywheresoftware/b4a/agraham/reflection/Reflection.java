// Stand-in for the Reflection library: runs a method of Target with the parameter types named.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Object Target;

    /** Type names such as java.lang.float name the primitive types. */
    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        Class<?>[] classes = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++) {
            classes[i] = type(types[i]);
        }
        return Target.getClass().getMethod(method, classes).invoke(Target, args);
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        switch (name) {
            case "java.lang.boolean": return boolean.class;
            case "java.lang.byte": return byte.class;
            case "java.lang.char": return char.class;
            case "java.lang.short": return short.class;
            case "java.lang.int": return int.class;
            case "java.lang.long": return long.class;
            case "java.lang.float": return float.class;
            case "java.lang.double": return double.class;
            default: return Class.forName(name);
        }
    }
}
