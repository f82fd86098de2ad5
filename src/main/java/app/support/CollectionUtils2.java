/*
 * Small search helpers over lists and arrays, driven by a caller-supplied Predicate. filter
 * collects every match in order, index gives the position of the first match, and find returns
 * that element. A null list or array is treated as empty. The predicate is applied to null
 * elements as they are.
 */
package app.support;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtils2 {
    public interface Predicate<T> {
        public boolean match(T value);
    }

    public static <T> ArrayList<T> filter(List<T> list, Predicate<T> predicate) {
        ArrayList<T> res = new ArrayList<T>();

        if (list == null) { return res; }

        for (T obj : list) {
            if (predicate.match(obj)) { res.add(obj); }
        }

        return res;
    }

    public static <T> T find(List<T> list, Predicate<T> predicate) {
        int idx = index(list, predicate);
        // A negative index means there was no match, so null is returned. A matching null element
        // also gives null, so the two cases look the same to the caller.
        if (idx < 0) {
            return null;
        }

        return list.get(idx);
    }

    public static <T> int index(List<T> list, Predicate<T> predicate) {
        if (list == null) { return -1; }

        for (int i = 0; i < list.size(); i++) {
            if (predicate.match(list.get(i))) { return i; }
        }

        return -1;
    }

    public static <T> T find(T[] list, Predicate<T> predicate) {
        int idx = index(list, predicate);
        if (idx < 0) {
            return null;
        }

        return list[idx];
    }

    public static <T> int index(T[] list, Predicate<T> predicate) {
        if (list == null) { return -1; }

        for (int i = 0; i < list.length; i++) {
            if (predicate.match(list[i])) { return i; }
        }

        return -1;
    }

    public static <T> ArrayList<T> filter(T[] list, Predicate<T> predicate) {
        ArrayList<T> res = new ArrayList<T>();

        if (list == null) { return res; }

        for (T obj : list) {
            if (predicate.match(obj)) { res.add(obj); }
        }

        return res;
    }
}
