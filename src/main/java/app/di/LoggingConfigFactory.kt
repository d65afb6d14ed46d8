package app.di

import config.Initializer

object LoggingConfigFactory : (h9.a_2, e9.a_2) -> s4.b_2 {
    override fun invoke(scoped: h9.a_2, parametersHolder: e9.a_2): s4.b_2 {
        val builder = s4.b_2.b_3()
        // Tracing follows the loaded config; a missing config throws here.
        builder.a = Initializer.config!!.httpTracingAllowed
        builder.e = 2
        builder.b = 4
        builder.c = "Http Request"
        builder.d_4 = "Http Response"
        // The app version is added to every traced entry under the key "version".
        builder.f.e("version", Initializer.config!!.version)
        return s4.b_2(builder, null)
    }

}
