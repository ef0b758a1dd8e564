/*
 * Broadcasts app events to listeners through one shared instance. Components register an
 * ObjCallback, and notifyObj hands an ObjType with an optional payload to each registered
 * callback, while the one-argument form sends null.
 */
package com.yc.fit.observer;

import java.util.HashSet;

public class ObjObserver {
    private static final ObjObserver ourInstance = new ObjObserver();
    /**
     * A HashSet drops duplicates and keeps no order, so callbacks run in no fixed order.
     * Registering or unregistering from inside a callback during notifyObj throws
     * ConcurrentModificationException.
     */
    private HashSet<ObjCallback> objCallbacks = new HashSet<>();

    public static ObjObserver getInstance() {
        return ourInstance;
    }

    private ObjObserver() {
    }

    public void registerCallback(ObjCallback callback) {
        if (!objCallbacks.contains(callback)) {
            objCallbacks.add(callback);
        }
    }

    public void unRegisterCallback(ObjCallback callback) {
        if (objCallbacks.contains(callback)) {
            objCallbacks.remove(callback);
        }
    }

    public void notifyObj(ObjType type, Object obj) {
        for (ObjCallback objCallback : objCallbacks) {
            objCallback.onObserver(type, obj);
        }
    }

    public void notifyObj(ObjType type) {
        notifyObj(type, null);
    }

    public interface ObjCallback {
        void onObserver(ObjType type, Object obj);
    }
}
