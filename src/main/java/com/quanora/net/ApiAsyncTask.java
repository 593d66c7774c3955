/*
 * Base for a request thread that subclasses run and can cancel.
 */
package com.quanora.net;

public abstract class ApiAsyncTask extends Thread {
    public abstract void run();

    public abstract void cancel(boolean isNeedCancel);
}
