/*
 * Callback through which a list adapter reports row taps, with the tapped item, to the screen
 * hosting it.
 */
package com.obvivia.yeshu.obvivia.PD;

import android.view.View;

public interface OnCLickInterface {
    void onButtonClick(int cropId, View view, Object data, String from);

    void onStagesClick(int cropId, View view, Object data);
}
