/*
 * Callback that receives the loaded shayari list on completion of a load.
 */
package com.dorraro.util;

import com.dorraro.model.Shayari;

import java.util.List;

public interface ILoadListener {
    void onLoadCompleted(List<Shayari> sayaris);
}
