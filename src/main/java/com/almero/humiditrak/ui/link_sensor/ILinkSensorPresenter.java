/*
 * The host registers itself with setLinkSensorActivity before onStart is told which page to open,
 * as LinkSensorActivity does. Linking, reconnecting and cancelling report their outcome through
 * the LinkCallback they are given.
 */
package com.almero.humiditrak.ui.link_sensor;

import android.os.Handler;

import com.ralrovo.Container;
import com.almero.humiditrak.ui.base.IBasePresenter;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.link_sensor.LinkSensorPresenter.LinkCallback;

/**
 * Finds the nearest sensor, links it to a new or given container and reports to the link-sensor
 * pages through their callbacks.
 */
public interface ILinkSensorPresenter extends IBasePresenter {
    void setLinkSensorActivity(ILinkSensorActivity linkSensorActivity);

    /**
     * LinkSensorActivity passes 0 when it has a container id and 1 when it has none.
     */
    void onStart(int viewIndex);

    /**
     * Takes the same page indexes as ILinkSensorActivity.displayView, which asks for the branding
     * of the page it is about to show.
     */
    BrandingConfiguration getBrandingConfiguration(int viewIndex);

    Handler getBlinkingHandler();

    void startLinking(LinkCallback linkCallBack);

    void linkContainer(Container container, LinkCallback linkCallBack);

    void reconnect(Container container, LinkCallback linkCallBack);

    void cancelSearch();

    void cancelLinkingContainer(Container container, LinkCallback callback);

    void putContainerToServer(LinkCallback callback);

    Container getLinkingContainer();

    void clearLinkingContainer();

    String initUnlinkedContainer();

    Container onCustomizeSensor();

    void startBlinkingSensor();

    void stopBlinkingSensor();

    void onFailRetry();

    void onFailCancel();

    void onDestroy();
}
