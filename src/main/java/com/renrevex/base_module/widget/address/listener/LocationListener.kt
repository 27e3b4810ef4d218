/*
 * Receives a possibly null AMapLocation; requestGpsAddress hands one to LocationUtil.
 */
package com.renrevex.base_module.widget.address.listener

import com.amap.api.location.AMapLocation

interface LocationListener {
    fun onLocationChanged(location: AMapLocation?)
}
