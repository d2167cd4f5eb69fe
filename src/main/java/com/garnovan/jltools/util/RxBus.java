/*
 * A singleton maps each event class to a list of subjects, one for each register call. Callers
 * pair register with unregister, passing the same class and the observable that register returned.
 * unregister completes that subject and drops the class entry once its list is empty. post runs on
 * the caller's thread and reaches only registrations for the event's exact getClass(), so
 * registrations for a supertype receive nothing.
 */
package com.garnovan.jltools.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: an event goes to every observable registered for its exact runtime class.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<Class<?>, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Class<T> clazz) {
        List<Subject<Object>> list = subjects.get(clazz);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(clazz, list);
        }
        // toSerialized serializes onNext calls that arrive from several posting threads at once.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        list.add(subject);
        return (Observable<T>) (Observable<?>) subject;
    }

    public synchronized void unregister(Class<?> clazz, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(clazz);
        if (list != null && list.remove(observable)) {
            ((Subject<?>) observable).onComplete();
            if (list.isEmpty()) {
                subjects.remove(clazz);
            }
        }
    }

    /**
     * This is not synchronized: it reads the concurrent map and loops over a copy-on-write
     * snapshot, so a register or unregister during a post does not disturb the loop.
     */
    public void post(Object event) {
        List<Subject<Object>> list = subjects.get(event.getClass());
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onNext(event);
            }
        }
    }
}
