/*
 * Dagger component built from WebModule and FontModule that supplies GreetingsService, AppPrefs
 * and BitmapFileStore. application() must be called before build() so that Application can be
 * injected.
 */
package fenrano.vpiitsolution

import android.app.Application

import dagger.BindsInstance
import dagger.Component

import fenrano.vpiitsolution.net.GreetingsService

@Component(modules = [WebModule::class, FontModule::class])
interface GreetingsComponent {

    @Component.Builder
    interface Builder {
        fun build(): GreetingsComponent

        // the application instance is passed in when the component is built
        @BindsInstance
        fun application(application: Application): Builder
    }

    fun greetingsService(): GreetingsService
    fun preferences(): AppPrefs
    fun bitmapStore() : BitmapFileStore
}
