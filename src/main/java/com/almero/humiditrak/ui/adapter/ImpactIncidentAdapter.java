/*
 * Lists impacts as single text rows built from the magnitude and a formatted date through the
 * impact_alert string. setData sorts the rows by reversing ImpactData's natural order. Each time
 * getView binds a row, it marks that impact read on its container, which it finds by identifier
 * among the containers SystemManager knows.
 */
package com.almero.humiditrak.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.database.ImpactData;
import com.almero.humiditrak.R;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.DateFormat;
import com.almero.humiditrak.utils.ImpactUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ImpactIncidentAdapter extends CustomBaseAdapter<ImpactData>{

    private String containerName = null;


    public ImpactIncidentAdapter(Context cxt) {
        super(cxt);
    }

    @Nullable
    private Container getContainer(String identifier){
        Container container = null;

        for(Container c : SystemManager.shared().getContainerManager().getContainers()){
            if(c.getIdentifier().equals(identifier)){
                container = c;
                break;
            }
        }
        return container;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ImpactData impactData = getItemData(position);
        ViewHolder holder = null;
        if (view == null) {
            view = getItemView(R.layout.item_impact_incident, viewGroup);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The stored date string is parsed with DATE_HOUR_FORMAT and reformatted for display
        // before it goes into the alert text.
        Date date = CalendarUtil.getDateByFormat(impactData.getDate(), DateFormat.DATE_HOUR_FORMAT);
        String dateStr = CalendarUtil.getUIStringByFormat(mContext, date, DateFormat.BASE_INCIDENT_DATE_FORMAT);
        String impactStr = mContext.getString(R.string.impact_alert, impactData.getG(), dateStr);
        holder.tv_impact_incident.setText(impactStr);

        // Runs on every bind, including rebinds of recycled views, and passes null when no
        // container has the impact's identifier.
        ImpactUtils.setImpactReadStatus(getContainer(impactData.getIdentifier()), impactData.getDate());
        return view;
    }

    @Override
    public void setData(List<ImpactData> values) {
        super.setData(values);
        Collections.sort(datas, Collections.reverseOrder());
    }

    static class ViewHolder {
        @BindView(R.id.tv_impact_incident)
        TextView tv_impact_incident;

        public ViewHolder(View v){
            ButterKnife.bind(this, v);
        }
    }

}
