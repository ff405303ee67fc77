/*
 * Synchronous publish-subscribe hub: listeners register under a string name, with an optional
 * sender filter, and posting that name calls each matching listener in registration order on the
 * caller's thread. Registrations are stored as ObserverObject entries in observerMap keyed by
 * name, while observerList keeps one entry per addObserver call. Every method reuses the
 * observerObjectList field as scratch state. The only synchronized member is defaultCenter.
 */
package com.dravotix.android.mcore.core.notificationcenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 消息中心
 */
public class SCNotificationCenter {
    public static final String TAG = "SCNotificationCenter";
    /**
     * Name to registrations, in insertion order; adding the same listener twice gives two entries,
     * so it is called twice per post.
     */
    Map<String, ArrayList<ObserverObject>> observerMap;

    /**
     * Scratch reference overwritten by each method; it holds no lasting state of its own.
     */
    ArrayList<ObserverObject> observerObjectList;
    ArrayList<NotificationListener> observerList;
    /**
     * Lazily created shared instance; the public constructor still allows separate centers.
     */
    static SCNotificationCenter center = null;

    public SCNotificationCenter() {
        observerMap = new HashMap<String, ArrayList<ObserverObject>>();
        observerList = new ArrayList<NotificationListener>();
    }

    public static synchronized SCNotificationCenter defaultCenter() {

        if (SCNotificationCenter.center == null) {
            center = new SCNotificationCenter();
        }

        return SCNotificationCenter.center;
    }

    public void addObserver(NotificationListener observer, String name,
                            Object notificationSender) {
        ObserverObject reflectObject = null;
        // A null observer makes the constructor throw; the exception is printed and the
        // registration is dropped.
        try {
            reflectObject = new ObserverObject(observer, notificationSender);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (reflectObject == null) {
            return;
        }
        this.observerObjectList = this.observerMap.get(name);
        if (this.observerObjectList == null) {
            this.observerObjectList = new ArrayList<ObserverObject>();
        }
        this.observerObjectList.add(reflectObject);
        this.observerMap.put(name, this.observerObjectList);

        this.observerList.add(observer);
    }

    public void postNotification(String name, Object notificationSender) {
        this.postNotification(name, notificationSender, null);
    }

    public void postNotification(String name, Object notificationSender,
                                 Map<?, ?> userInfo) {

        // A name with no registrations delivers nothing.
        this.observerObjectList = this.observerMap.get(name);

        if (this.observerObjectList != null) {
            Iterator<ObserverObject> iterator = this.observerObjectList
                    .iterator();
            while (iterator.hasNext()) {
                ObserverObject reflectObject = iterator.next();

                NotificationListener observer = reflectObject.observer;

                // With a null sender every registration under the name is notified. With sender A,
                // only entries registered with A match, so an entry registered with a null sender
                // is skipped.
                if (notificationSender != null
                        && !notificationSender
                        .equals(reflectObject.notificationSender)) {
                    continue;
                }

                // Each listener gets its own notification object, but all of them share the same
                // userInfo map reference.
                DravotixNotification notification = new DravotixNotification();
                notification.name = name;
                notification.object = notificationSender;
                notification.userInfo = userInfo;

                // The live list is being iterated, so listeners must not add or remove
                // registrations under this name during the callback.
                observer.onNotificationReceived(notification);
            }
        }
    }

    /**
     * Removes every registration of the listener under every name, whatever its sender, using the
     * listener's equals.
     */
    public void removeObserver(NotificationListener observer) {
        Iterator<String> iterator = this.observerMap.keySet().iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();

            this.observerObjectList = this.observerMap.get(name);

            // Iterates a copy so that entries can be removed from the stored list without breaking
            // the iterator.
            ArrayList<ObserverObject> list = new ArrayList<ObserverObject>();
            list.addAll(this.observerObjectList);

            Iterator<ObserverObject> moIterator = list.iterator();
            while (moIterator.hasNext()) {
                ObserverObject reflectObject = moIterator.next();

                NotificationListener oldObserver = reflectObject.observer;

                if (oldObserver.equals(observer)) {
                    this.observerObjectList.remove(reflectObject);
                    // Removes one observerList occurrence per matching registration.
                    this.observerList.remove(observer);
                }
            }

            // Re-stores the same list; names left with an empty list stay in the map.
            this.observerMap.put(name, this.observerObjectList);
        }
    }

    public void removeObserver(NotificationListener observer, String name,
                               Object notificationSender) {

        int registedObservers = 0;
        int removedObservers = 0;

        this.observerObjectList = this.observerMap.get(name);
        // nothing registered under this name
        if (this.observerObjectList == null) {
            return;
        }

        ArrayList<ObserverObject> list = new ArrayList<ObserverObject>();
        list.addAll(this.observerObjectList);

        Iterator<ObserverObject> moIterator = list.iterator();
        while (moIterator.hasNext()) {
            ObserverObject reflectObject = moIterator.next();

            NotificationListener oldObserver = reflectObject.observer;

            if (oldObserver.equals(observer)) {
                registedObservers++;

                // Example: registered under "x" with senders A and B, removing with A counts 2
                // registered and 1 removed, so the B entry stays.
                if (notificationSender != null
                        && !notificationSender
                        .equals(reflectObject.notificationSender)) {
                    continue;
                }

                this.observerObjectList.remove(reflectObject);
                removedObservers++;
            }
        }

        this.observerMap.put(name, this.observerObjectList);

        // Only when every entry for this name was removed does the listener lose one observerList
        // occurrence; entries under other names are not counted.
        if (registedObservers == removedObservers) {
            this.observerList.remove(observer);
        }
    }

    /**
     * Pairs a listener with the sender it wants to hear from, where null means any sender.
     */
    class ObserverObject {
        NotificationListener observer;
        Object notificationSender;

        public ObserverObject(NotificationListener observer,
                              Object notificationSender) throws NullPointerException {
            if (observer == null) {
                throw new NullPointerException("observer cannot be null");
            }
            this.observer = observer;
            this.notificationSender = notificationSender;
        }
    }

    /**
     * Built by postNotification: object is the sender passed to the post, and both it and userInfo
     * may be null.
     */
    public class DravotixNotification {
        public String name;
        public Object object;
        public Map<?, ?> userInfo;
    }
}
