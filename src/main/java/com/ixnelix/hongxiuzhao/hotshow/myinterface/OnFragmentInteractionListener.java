/*
 * Callback through which a fragment hands a Bundle of data to its host.
 */
package com.ixnelix.hongxiuzhao.hotshow.myinterface;

import android.os.Bundle;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Bundle bundle);
}
