/*
 * An empty Dagger module listed in GreetingsComponent; it adds no bindings.
 */
package fenrano.vpiitsolution

import dagger.Module

@Module
class FontModule {
}
