package com.raltelio.manager;

/*
 * Managers all extends {@link AbsNetManager} should have a related listener, must extend this interface. 
 */
public interface ResultListener {
}
