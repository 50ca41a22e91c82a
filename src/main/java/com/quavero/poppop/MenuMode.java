/*
 * Names the menu states; MenuActivity keeps one menu scene per value.
 */
package com.quavero.poppop;

public enum MenuMode {
    FIRST_TIME_START, FIRST_TIME_PAUSE, SECOND_TIME_START, SCARE_PAUSE, NORMAL_PAUSE, SCARE_SHOW

}
