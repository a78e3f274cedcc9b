/*
 * Declares the history presenter. It chooses humidity, temperature or impact data at hourly, daily
 * or monthly granularity, loads more data and refreshes, and handles chart item clicks and draw
 * completion. It also has resume and uninit, and supplies impact data along with placeholder
 * string ids.
 */
package com.almero.humiditrak.ui.history;

import com.ralrovo.Container;
import com.ralrovo.database.ImpactData;
import com.almero.humiditrak.ui.base.IBasePresenter;

import java.util.List;

public interface IHistoryPresenter extends IBasePresenter {
    List<ImpactData> getImpactData();

    String getImpactPlaceholderId();

    String getImpactPlaceholderTitleId();

    String getImpactPlaceholderDescriptionId();

    void setType(int selectType, int leftScrollDays);

    void setMonthly();

    void setHumidity();

    void setTemperature();

    void setDaily();

    void setImpact();

    void getMore();

    void refresh();

    void onChartItemClick(int seletedItem);

    void resume();

    void setContainer(Container container);

    void uninit();

    void drawChartFinish();

    void setHourly();
}
