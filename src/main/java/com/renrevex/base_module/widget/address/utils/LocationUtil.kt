/*
 * Makes a single location request through the AMap SDK and hands the result to a LocationListener.
 * startLocation builds a new client set to battery-saving mode with location caching and once-only
 * location. The first callback stops, unregisters, destroys and clears that client before it
 * forwards the location, which may be null, to the listener.
 */
package com.renrevex.base_module.widget.address.utils

import android.app.Activity

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.renrevex.base_module.widget.address.listener.LocationListener

class LocationUtil(private val activity: Activity, private val listener: LocationListener?) : AMapLocationListener {

    //声明AMapLocationClient类对象
    private var mLocationClient: AMapLocationClient? = null

    fun startLocation(time: Long) {
        //初始化定位
        mLocationClient = AMapLocationClient(activity)
        //初始化AMapLocationClientOption对象
        val option = AMapLocationClientOption()
        //设置定位回调监听
        mLocationClient?.setLocationListener(this)
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        option.locationMode = (AMapLocationClientOption.AMapLocationMode.Battery_Saving)
        option.isLocationCacheEnable = true
        //设置是否只定位一次
        //设置定位间隔,单位毫秒
        option.isOnceLocation = true
        option.interval = time
        //给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(option)
        //启动定位
        mLocationClient?.startLocation()
    }

    override fun onLocationChanged(location: AMapLocation?) {
        // Inside run, this is the client, so the listener has to be named as this@LocationUtil.
        mLocationClient?.run {
            stopLocation()//停止定位
            unRegisterLocationListener(this@LocationUtil) //注销AMapLocationListener
            onDestroy()//销毁AMapLocationClient对象

            // Clearing the field means a later callback skips this cleanup but still reaches the
            // listener.
            mLocationClient = null
        }
        listener?.onLocationChanged(location)
    }
}
