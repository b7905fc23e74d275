/*
 * Callback reporting whether a push client ID was obtained, with attempt counts.
 */
package com.gallevio.osmanthus.utils;

public interface GetGetuiCIDListener {

    void onSuccess(String getuiID, int countNum);

    void onFail(int countNum);
}
