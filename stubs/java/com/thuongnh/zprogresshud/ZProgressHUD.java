package com.thuongnh.zprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Stand-in for the ZProgressHUD library, which no reachable registry serves: a plain dialog that
 * shows a spinner.
 */
public class ZProgressHUD extends Dialog {

    private ZProgressHUD(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }

    /**
     * A spinner dialog for the given screen; this stand-in has one look, so style is not used.
     */
    public static ZProgressHUD getInstance(Context context, int style) {
        return new ZProgressHUD(context);
    }

    /**
     * This stand-in has one spinner, so the type is not used.
     */
    public void setSpinnerType(int type) {
    }
}
