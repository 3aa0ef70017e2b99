package fenrano.vpiitsolution

import dagger.Provides

import fenrano.vpiitsolution.net.GreetingsService

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@dagger.Module
class WebModule {
    /**
     * Unscoped, so every injection builds a new Retrofit client. Gson parses the JSON responses.
     * The system property greetings.base_url replaces the Blogger address, e.g. with a local feed.
     */
    @Provides
    fun providesGreetingsService() : GreetingsService{
        return Retrofit.Builder()
            .baseUrl(System.getProperty("greetings.base_url", "https://www.blogger.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GreetingsService::class.java)
    }
}
