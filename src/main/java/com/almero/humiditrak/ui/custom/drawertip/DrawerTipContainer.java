package com.almero.humiditrak.ui.custom.drawertip;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

//−−Container class
public class DrawerTipContainer {
    //Member variables
    protected Context context = null;
    protected View container = null;
    protected PopupWindow popup = null;
    protected Drawable back = null;
    protected WindowManager manager = null;

    //Initialize the popup, with the
    //context of course
    public DrawerTipContainer(Context context) {
        // Wraps a PopupWindow that dismisses itself on an outside touch and that takes its content
        // from a view or a layout id.
        this.context = context;
        this.popup = new PopupWindow(context);
        this.popup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // ACTION_OUTSIDE reaches this listener only while the popup is outside touchable,
                // which both before methods set.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    //Touch outside make the popup
                    //vanish
                    DrawerTipContainer.this.dismiss(); return true;
                }
                return false;
            }
        });

        //Keep a reference to the view manager
        //no set up needed whatsover
        this.manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    } //end Container()

    /*Speed up the set up for the window*/ protected void before(int width, int height) {
           //Enable the touch functionality of popup
            this.popup.setOutsideTouchable(true);
            this.popup.setFocusable(true);
            this.popup.setTouchable(true);

           //set up the dimensions
            this.popup.setWidth(width); if(height == 0) {
                this.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } //end if
            else { this.popup.setHeight(height); } //end else

            //Draw the back drawable if it has
            //been set
            if(this.back == null) { this.popup.setBackgroundDrawable(new BitmapDrawable());  } //end if
            else { this.popup.setBackgroundDrawable(this.back); } //end else

            //assign the container view to it
            this.popup.setContentView(this.container);
    } //end before()

            /*Prepare the popup for display*/
            protected void before () {
                    //Enable the touch functionality of popup
                    this.popup.setTouchable(true);

                    //set up the dimensions
                    this.popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                    this.popup.setFocusable(true);

                    this.popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                    this.popup.setOutsideTouchable(true);

                    //Draw the back drawable if it has been set
                    if(this.back == null)
                    {
                            // When no background has been set, this variant uses a translucent
                            // black fill.
                            ColorDrawable drawRed = new ColorDrawable(0xB0000000);
                            this.popup.setBackgroundDrawable(drawRed);
                    } //end if
                    else { this.popup.setBackgroundDrawable(this.back); } //end else


                    //assign the container view to it
                    this.popup.setContentView(this.container);
            } //end before()

                    /*Hide the popup*/
                    public void dismiss() { this.popup.dismiss(); } //end dismiss()

                    //Setters
                    public void setBack(Drawable back) { this.back = back; } //end setBack()
                    /**
                     * Content is applied at once, so it is in place even if neither before method
                     * is called.
                     */
                    public void setContainer(View container) { this.container = container;  this.popup.setContentView(container); } //end setContainer()

                    /*Defines what to do when the popup is dismissed*/
                    public void setOnDismissListener(PopupWindow.OnDismissListener listener) { this.popup.setOnDismissListener(listener); } //end setOnDismissListener()

                    public void setContainer(int layoutid) {
                        //Create the inflater to render the layout
                        LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                        //Set the container to be the inflate result
                        this.setContainer(inflater.inflate(layoutid, null));
                    } //end setContainer

}
