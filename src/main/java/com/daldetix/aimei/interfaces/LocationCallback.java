/*
 * Reports a location lookup as either a LocationBean or an error message.
 */
package com.daldetix.aimei.interfaces;

import com.daldetix.aimei.bean.LocationBean;

public interface LocationCallback {

    void onFailure(String errorMessage);

    void onSuccess(LocationBean locationBean);
}
