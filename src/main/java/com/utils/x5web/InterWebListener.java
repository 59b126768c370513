package com.utils.x5web;

// what the page tells the screen that shows it
public interface InterWebListener {

    /**
     * newProgress runs from 0 to 100.
     */
    void startProgress(int newProgress);

    void hindProgressBar();

    /**
     * type is the error code that onReceivedError was given.
     */
    void showErrorView(int type);

    void showTitle(String title);
}
