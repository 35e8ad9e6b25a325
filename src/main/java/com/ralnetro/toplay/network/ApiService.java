/*
 * Retrofit call that fetches the root path of the base URL with the package name as its package
 * query parameter, and parses the reply into Rss.
 */
package com.ralnetro.toplay.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("/")
    Call<Rss> getServerResponse(@Query("package") String packageName);
}
