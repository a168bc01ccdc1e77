package com.lanlevik.perfectmusic;

import android.view.View;

/**
 * Row callbacks from the adapters to the screen that shows them. The view's tag holds the row
 * position.
 */
public interface AdapterInterface {
    void buttonPressed(View view);

    void OnitemLongclick(View view);
}
