/*
 * Declares Retrofit calls: wallGet sends wall.get with owner, offset, count, filter, access token
 * and API version as query parameters. getBanner fetches a Banner from a full URL passed at call
 * time.
 */
package ru.almefen.firstappalice.util;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import ru.almefen.firstappalice.Banner;
import ru.almefen.firstappalice.model.Post;

public interface Api {

    @GET("wall.get")
    Call<Post> wallGet(@Query("owner_id") int ownerId,
                       @Query("offset") int offset,
                       @Query("count") int count,
                       @Query("filter") String filter,
                       @Query("access_token") String accessToken,
                       @Query("v") double version);

    @GET
    Call<Banner> getBanner(@Url String url);
}
