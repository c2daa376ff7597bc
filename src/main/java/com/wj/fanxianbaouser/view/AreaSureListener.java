/*
 * Callback that receives the chosen area label, its two codes and the clicked view.
 */
package com.wj.fanxianbaouser.view;

import android.view.View;

public interface AreaSureListener {
    public void onSureClick(String area, String provincesid, String citysid,View view);
}
