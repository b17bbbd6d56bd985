/*
 * Static checks for values and classes that may be absent.
 */
package co.calnovik.game.core.helper;

public class Util {
    /**
     * True for null and "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * True when the class can be loaded; its static initialiser does not run.
     */
    public static boolean isClassAvailable(String className) {
        try {
            // Passing false as the second argument leaves a present class uninitialized, so
            // probing for it runs none of its static code.
            Class.forName(className, false, Util.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
