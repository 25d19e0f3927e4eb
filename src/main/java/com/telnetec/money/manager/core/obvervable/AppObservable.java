/*
 * A single process-wide java.util.Observable that tells every registered Observer which kind of
 * app data changed, using one of the four int codes below.
 */
package com.telnetec.money.manager.core.obvervable;

import java.util.Observable;

public class AppObservable extends Observable {

    private static AppObservable instance;

    private AppObservable() {
    }

    public static AppObservable getInstance() {
        if (instance == null) {
            instance = new AppObservable();
        }
        return instance;
    }

    public final static int TRANSACTION_SET = 1;
    public final static int RANGEDATE = 2;
    public final static int CURRENCY_STYLE = 3;
    public final static int CURRENCY_CHANGE = 4;

    /**
     * setChanged must come first, because notifyObservers does nothing unless the changed flag is
     * set. Observers receive the code as the arg.
     */
    public void notifyChanged(int set) {
        setChanged();
        notifyObservers(set);
    }

}
