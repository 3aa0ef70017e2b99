package fenrano.vpiitsolution.net

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The blog's posts that carry a label, as Blogger's JSON feed.
 */
interface GreetingsService {

    @GET("feeds/$BLOG_ID/posts/default/-/{label}?alt=json")
    fun listGreetings(@Path("label") label: String): Call<GreetingBlog>

    companion object {
        // the Blogger blog whose posts are the greetings
        const val BLOG_ID = "1000000000000000000"
    }
}
