/*
 * Retrofit calls whose full URL is supplied per call and whose raw body comes back as a String
 * Observable. POST sends the map as form fields, and GET sends it as query parameters.
 */
package com.renrevex.bbw.merchants

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AppModuleApiService {

    @FormUrlEncoded
    @POST
    fun flutterPost(@Url url: String,
                     @FieldMap fields: Map<String, String>): Observable<String>

    @GET
    fun flutterGet(@Url url: String,
                    @QueryMap querys: Map<String, String>): Observable<String>
}
