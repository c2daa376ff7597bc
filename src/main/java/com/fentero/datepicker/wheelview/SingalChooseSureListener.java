/*
 * Callback that receives the chosen entry's index and the clicked view.
 */
package com.fentero.datepicker.wheelview;

import android.view.View;

public interface SingalChooseSureListener {

    void onSureClick(int index, View view);
}
