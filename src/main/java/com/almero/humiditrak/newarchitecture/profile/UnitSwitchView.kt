/*
 * Compound row that places a switch between two unit labels and reports the selected temperature
 * unit. When the switch is checked, the second label is black, the first is gray, and CELSIUS goes
 * to the listener; when unchecked, the colours swap and FAHRENHEIT goes to the listener. setUnit
 * sets the switch from outside.
 */
package com.almero.humiditrak.newarchitecture.profile

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.almero.humiditrak.R
import com.almero.humiditrak.newarchitecture.base.models.TempUnit
import com.kyleduo.switchbutton.SwitchButton

class UnitSwitchView : LinearLayout {

    interface Listener {
        fun onUnitSelected(unit: TempUnit)
    }

    /**
     * With no listener set, switch changes only recolour the labels.
     */
    var listener: Listener? = null

    constructor(context: Context) : super(context) {
        // All three constructors inflate the same layout into this view before init, because init
        // looks up the inflated children.
        View.inflate(getContext(), R.layout.view_unit_switch, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_unit_switch, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        View.inflate(getContext(), R.layout.view_unit_switch, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        init()
    }

    private fun init() {
        // The !! throws if the inflated layout lacks the switch id; the label lookups below do the
        // same.
        val unitSwitch = findViewById<SwitchButton>(R.id.unitSwitchButton)!!
        unitSwitch.setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.fistUnitTextView)!!.apply {
                setTextColor(
                        ContextCompat.getColor(
                                this@UnitSwitchView.context,
                                if (isChecked) R.color.common_gray else R.color.black
                        )
                )
            }
            findViewById<TextView>(R.id.secondUnitTextView)!!.apply {
                setTextColor(
                        ContextCompat.getColor(
                                this@UnitSwitchView.context,
                                if (isChecked) R.color.black else R.color.common_gray
                        )
                )
            }
            // For example, checking the switch makes the second label black and the first gray,
            // and reports CELSIUS.
            listener?.onUnitSelected(if (isChecked) TempUnit.CELSIUS else TempUnit.FAHRENHEIT)
        }
    }

    fun setUnit(unit: TempUnit) {
        // CELSIUS checks the switch; any other unit unchecks it.
        findViewById<SwitchButton>(R.id.unitSwitchButton)!!.isChecked = unit == TempUnit.CELSIUS
    }

}
