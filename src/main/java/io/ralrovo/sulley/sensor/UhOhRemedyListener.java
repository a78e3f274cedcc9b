/*
 * A callback contract with one method per remedy, and no required call order.
 */
package io.ralrovo.sulley.sensor;

public interface UhOhRemedyListener {

    void onWaitAndSee();

    void onRestartPhone();

    void onRecycleConnection();

    void onResetBle();
}
